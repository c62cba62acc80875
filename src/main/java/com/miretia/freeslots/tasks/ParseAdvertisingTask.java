/*
 * Loads the advertising list off the UI thread and reports it to an optional listener.
 * onPreExecute and onPostExecute run on the UI thread and forward to the listener. doInBackground
 * runs on a worker thread and reads a static cache shared by all instances, calling
 * AdvertisingServiceManager only when that cache is null or empty.
 */
package com.miretia.freeslots.tasks;

import android.os.AsyncTask;

import com.miretia.models.Advertising;
import com.miretia.web.services.AdvertisingServiceManager;

import java.util.List;

public class ParseAdvertisingTask extends AsyncTask<Void, Void, List<Advertising>> {
    private OnParseTaskListener mOnParseTaskListener;
    private static List<Advertising> advertisings;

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
    protected List<Advertising> doInBackground(Void... params) {
        List<Advertising> advertisings = null;
        // An empty cached list counts as missing, so a fetch that returned zero items is repeated
        // on the next run.
        if (ParseAdvertisingTask.advertisings != null && ParseAdvertisingTask.advertisings.size() > 0) {
            advertisings = ParseAdvertisingTask.advertisings;
        } else {
            ParseAdvertisingTask.advertisings = AdvertisingServiceManager.getAdvertisingList();
            advertisings = ParseAdvertisingTask.advertisings;
        }
        return advertisings;
    }

    @Override
    protected void onPostExecute(List<Advertising> result) {
        super.onPostExecute(result);
        if (mOnParseTaskListener != null) {
            // The declared type List<Advertising> selects the List<?> overload at compile time,
            // even for a null result.
            mOnParseTaskListener.onPostExecute(result);
        }
    }
}
