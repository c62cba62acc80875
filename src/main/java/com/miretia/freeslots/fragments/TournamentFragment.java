/*
 * Gives ParsedListScreen the tournaments task and the tournament adapter. startTask runs when the
 * list view is built, and createAdapter receives only a non-null list result; a null one shows a
 * toast instead.
 */
package com.miretia.freeslots.fragments;

import android.widget.ListAdapter;

import com.miretia.adapters.TournamentCustomAdapter;
import com.miretia.freeslots.tasks.ParseTournamentsTask;
import com.miretia.models.Tournaments;

import java.util.List;

/**
 * List of tournaments loaded by ParseTournamentsTask, one row per casino through
 * TournamentCustomAdapter.
 */
public class TournamentFragment extends ParsedListScreen {

	@Override
	protected void startTask() {
		ParseTournamentsTask task = new ParseTournamentsTask();
		task.setOnParseTaskListener(this);
		task.execute();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ListAdapter createAdapter(List<?> result) {
		// The cast is unchecked and relies on ParseTournamentsTask delivering Tournaments items.
		return new TournamentCustomAdapter(mActivity, (List<Tournaments>) result);
	}
}
