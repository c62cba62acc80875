/*
 * Loads one TopSlot on a worker thread and delivers it to an optional listener on the UI thread. A
 * static field caches the object across instances; TopSlotService is called only while that field
 * is null.
 */
package com.miretia.freeslots.tasks;

import android.os.AsyncTask;

import com.miretia.models.TopSlot;
import com.miretia.web.services.TopSlotService;

public class ParseTopSlot extends AsyncTask<Void, Void, TopSlot> {
    private OnParseTaskListener mOnParseTaskListener;
    private static TopSlot topSlot;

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
    protected TopSlot doInBackground(Void... params) {
        TopSlot topSlot = null;
        // Because only null is tested, a null service result is fetched again on the next run.
        if (ParseTopSlot.topSlot != null) {
            topSlot = ParseTopSlot.topSlot;
        } else {
            ParseTopSlot.topSlot = TopSlotService.getTopSlot();
            topSlot = ParseTopSlot.topSlot;
        }
        return topSlot;
    }

    @Override
    protected void onPostExecute(TopSlot result) {
        super.onPostExecute(result);
        if (mOnParseTaskListener != null) {
            // The declared TopSlot type selects the TopSlot overload, even when the result is
            // null.
            mOnParseTaskListener.onPostExecute(result);
        }
    }
}
