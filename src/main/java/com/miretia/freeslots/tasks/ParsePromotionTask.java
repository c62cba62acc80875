/*
 * Fetches promotions in the background and reports them to an optional listener through
 * onPreExecute and the List<?> onPostExecute callback, both run on the UI thread. The list is
 * cached in a static field shared by every instance. PromotionServiceManager is called whenever
 * that field is null or empty, and its result replaces the field.
 */
package com.miretia.freeslots.tasks;

import android.os.AsyncTask;

import com.miretia.models.Promotion;
import com.miretia.web.services.PromotionServiceManager;

import java.util.List;

public class ParsePromotionTask extends AsyncTask<Void, Void, List<Promotion>> {
    private OnParseTaskListener mOnParseTaskListener;
    private static List<Promotion> promotions;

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
    protected List<Promotion> doInBackground(Void... params) {
        List<Promotion> promotions = null;
        // A null or zero-size cache both fall through to the service call.
        if (ParsePromotionTask.promotions != null && ParsePromotionTask.promotions.size() > 0) {
            promotions = ParsePromotionTask.promotions;
        } else {
            ParsePromotionTask.promotions = PromotionServiceManager.getPromotionsList();
            promotions = ParsePromotionTask.promotions;
        }
        return promotions;
    }

    @Override
    protected void onPostExecute(List<Promotion> result) {
        super.onPostExecute(result);
        if (mOnParseTaskListener != null) {
            mOnParseTaskListener.onPostExecute(result);
        }
    }
}
