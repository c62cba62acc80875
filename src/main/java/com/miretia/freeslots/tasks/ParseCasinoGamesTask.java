package com.miretia.freeslots.tasks;

import android.os.AsyncTask;

import com.miretia.models.SoftwareGroup;
import com.miretia.web.services.CasinoGameWebServiceManager;

import java.util.List;

/**
 * Loads the software groups of casino games on a worker thread and passes them to an optional
 * listener. The listener gets onPreExecute before the background work and the List<?> callback
 * afterwards, both on the UI thread. Results are kept in a static field, so once a non-empty list
 * is loaded, every later task returns it without calling CasinoGameWebServiceManager.
 */
public class ParseCasinoGamesTask extends AsyncTask<Void, Void, List<SoftwareGroup>> {
    private OnParseTaskListener mOnParseTaskListener;
    private static List<SoftwareGroup> groups;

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
    protected List<SoftwareGroup> doInBackground(Void... params) {
        List<SoftwareGroup> groups;
        // Size zero is treated like null, so only a non-empty list ends the refetching.
        if (ParseCasinoGamesTask.groups != null && ParseCasinoGamesTask.groups.size() > 0) {
            groups = ParseCasinoGamesTask.groups;
        } else {
            ParseCasinoGamesTask.groups = CasinoGameWebServiceManager.getCasinoGamesGroups();
            groups = ParseCasinoGamesTask.groups;
        }
        return groups;
    }

    @Override
    protected void onPostExecute(List<SoftwareGroup> result) {
        super.onPostExecute(result);
        if (mOnParseTaskListener != null) {
            mOnParseTaskListener.onPostExecute(result);
        }
    }
}
