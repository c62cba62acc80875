/*
 * Callback contract for the parse tasks: onPreExecute fires before loading, then the onPostExecute
 * overload matching the result's static type.
 */
package com.miretia.freeslots.tasks;

import com.miretia.models.NewSlot;
import com.miretia.models.TopSlot;
import com.miretia.models.TopTournament;

import java.util.List;

public interface OnParseTaskListener {
    void onPreExecute();

    void onPostExecute(List<?> result);

    void onPostExecute(TopSlot topSlot);

    void onPostExecute(NewSlot newSlot);

    void onPostExecute(TopTournament topTournament);
}
