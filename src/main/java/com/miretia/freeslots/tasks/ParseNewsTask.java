/*
 * Loads the news list on a worker thread and notifies an optional listener before and after, on
 * the UI thread. A static cache shared across instances serves later runs; NewsServiceManager is
 * queried only while the cache is null or empty. A listener set after execute() has started misses
 * the onPreExecute call.
 */
package com.miretia.freeslots.tasks;

import android.os.AsyncTask;

import com.miretia.models.News;
import com.miretia.web.services.NewsServiceManager;

import java.util.List;

public class ParseNewsTask extends AsyncTask<Void, Void, List<News>> {
    private OnParseTaskListener mOnParseTaskListener;
    private static List<News> newsList;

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
    protected List<News> doInBackground(Void... params) {
        List<News> newsList = null;
        // An empty list is not kept as final, so a run that finds no news retries the service next
        // time.
        if (ParseNewsTask.newsList != null && ParseNewsTask.newsList.size() > 0) {
            newsList = ParseNewsTask.newsList;
        } else {
            ParseNewsTask.newsList = NewsServiceManager.getNewsList();
            newsList = ParseNewsTask.newsList;
        }
        return newsList;
    }

    @Override
    protected void onPostExecute(List<News> result) {
        super.onPostExecute(result);
        if (mOnParseTaskListener != null) {
            mOnParseTaskListener.onPostExecute(result);
        }
    }
}
