/*
 * Fetches the bonus list in the background and delivers it to an optional listener on the UI
 * thread. One static cache is shared by every ParseBonus instance: the first non-empty result from
 * BonusService is reused by later tasks, and other tasks never repeat that fetch.
 */
package com.miretia.freeslots.tasks;

import android.os.AsyncTask;

import com.miretia.models.Bonus;
import com.miretia.web.services.BonusService;

import java.util.List;

public class ParseBonus extends AsyncTask<Void, Void, List<Bonus>> {
    private OnParseTaskListener mOnParseTaskListener;
    private static List<Bonus> bonuses;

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
    protected List<Bonus> doInBackground(Void... params) {
        List<Bonus> bonuses = null;
        // A null or empty cache triggers a fetch; an empty service result is stored but fetched
        // again next time.
        if (ParseBonus.bonuses != null && ParseBonus.bonuses.size() > 0) {
            bonuses = ParseBonus.bonuses;
        } else {
            ParseBonus.bonuses = BonusService.getBonusList();
            bonuses = ParseBonus.bonuses;
        }
        return bonuses;
    }

    @Override
    protected void onPostExecute(List<Bonus> result) {
        super.onPostExecute(result);
        if (mOnParseTaskListener != null) {
            mOnParseTaskListener.onPostExecute(result);
        }
    }
}
