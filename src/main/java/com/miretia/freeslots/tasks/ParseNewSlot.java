/*
 * Loads a single NewSlot in the background and hands it to an optional listener on the UI thread.
 * A static field caches the object for all instances; NewSlotService is called only while that
 * field is null.
 */
package com.miretia.freeslots.tasks;

import android.os.AsyncTask;

import com.miretia.models.NewSlot;
import com.miretia.web.services.NewSlotService;

public class ParseNewSlot extends AsyncTask<Void, Void, NewSlot> {
    private OnParseTaskListener mOnParseTaskListener;
    private static NewSlot newSlot;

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
    protected NewSlot doInBackground(Void... params) {
        NewSlot newSlot = null;
        // Only null is checked here, so a null service result leaves the cache empty and the next
        // task fetches again.
        if (ParseNewSlot.newSlot != null) {
            newSlot = ParseNewSlot.newSlot;
        } else {
            ParseNewSlot.newSlot = NewSlotService.getNewSlot();
            newSlot = ParseNewSlot.newSlot;
        }
        return newSlot;
    }

    @Override
    protected void onPostExecute(NewSlot result) {
        super.onPostExecute(result);
        if (mOnParseTaskListener != null) {
            // The NewSlot overload is chosen by the declared type, so a null result still reaches
            // it.
            mOnParseTaskListener.onPostExecute(result);
        }
    }
}
