/*
 * Fetches one TopTournament off the UI thread and forwards it to an optional listener. The
 * listener receives onPreExecute first and then the TopTournament overload of onPostExecute, both
 * on the UI thread. A static field holds the object for all instances, so TopTournamentService is
 * called only until a non-null value is stored.
 */
package com.miretia.freeslots.tasks;

import android.os.AsyncTask;

import com.miretia.models.TopTournament;
import com.miretia.web.services.TopTournamentService;

public class ParseTopTournament extends AsyncTask<Void, Void, TopTournament> {
    private OnParseTaskListener mOnParseTaskListener;
    private static TopTournament topTournament;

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
    protected TopTournament doInBackground(Void... params) {
        TopTournament topTournament = null;
        // A null result leaves the cache null, so the next task repeats the fetch.
        if (ParseTopTournament.topTournament != null) {
            topTournament = ParseTopTournament.topTournament;
        } else {
            ParseTopTournament.topTournament = TopTournamentService.getTopTournament();
            topTournament = ParseTopTournament.topTournament;
        }
        return topTournament;
    }

    @Override
    protected void onPostExecute(TopTournament result) {
        super.onPostExecute(result);
        if (mOnParseTaskListener != null) {
            mOnParseTaskListener.onPostExecute(result);
        }
    }
}
