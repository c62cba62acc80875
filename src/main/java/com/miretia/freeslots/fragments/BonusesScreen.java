/*
 * Gives ParsedListScreen the bonus task and the bonus adapter. That class calls startTask when it
 * builds its list and passes a non-null list result to createAdapter.
 */
package com.miretia.freeslots.fragments;

import android.widget.ListAdapter;

import com.miretia.adapters.BonusCustomAdapter;
import com.miretia.freeslots.tasks.ParseBonus;
import com.miretia.models.Bonus;

import java.util.List;

/**
 * List of bonuses loaded by ParseBonus, one row each through BonusCustomAdapter.
 */
public class BonusesScreen extends ParsedListScreen {

	@Override
	protected void startTask() {
		ParseBonus task = new ParseBonus();
		task.setOnParseTaskListener(this);
		task.execute();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ListAdapter createAdapter(List<?> result) {
		// The cast is unchecked and relies on ParseBonus delivering Bonus items.
		return new BonusCustomAdapter(mActivity, (List<Bonus>) result);
	}
}
