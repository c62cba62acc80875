/*
 * Loads the tournament list on a worker thread and reports it to an optional listener.
 * onPreExecute and the List<?> onPostExecute callback run on the UI thread. A static cache shared
 * by every instance supplies later runs, and TournamentService is queried only while the cache is
 * null or empty.
 */
package com.miretia.freeslots.tasks;

import android.os.AsyncTask;

import com.miretia.models.Tournaments;
import com.miretia.web.services.TournamentService;

import java.util.List;

public class ParseTournamentsTask extends AsyncTask<Void, Void, List<Tournaments>> {
    private OnParseTaskListener mOnParseTaskListener;
    private static List<Tournaments> tournaments;

    public void setOnParseTaskListener(OnParseTaskListener onParseTaskListener) {
        mOnParseTaskListener = onParseTaskListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mOnParseTaskListener != null) {
            mOnParseTaskListener.onPreExecute();
        }
    }

    @Override
    protected List<Tournaments> doInBackground(Void... params) {
        List<Tournaments> tournaments;
        // Emptiness counts as a miss: a zero-item result is stored, then replaced by the next
        // run's fetch.
        if (ParseTournamentsTask.tournaments != null && ParseTournamentsTask.tournaments.size() > 0) {
            tournaments = ParseTournamentsTask.tournaments;
        } else {
            ParseTournamentsTask.tournaments = TournamentService.getTournamentsList();
            tournaments = ParseTournamentsTask.tournaments;
        }
        return tournaments;
    }

    @Override
    protected void onPostExecute(List<Tournaments> result) {
        super.onPostExecute(result);
        if (mOnParseTaskListener != null) {
            mOnParseTaskListener.onPostExecute(result);
        }
    }
}
