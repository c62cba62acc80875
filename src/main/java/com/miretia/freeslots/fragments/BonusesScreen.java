package com.miretia.freeslots.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.miretia.adapters.BonusCustomAdapter;
import com.miretia.freeslots.tasks.OnParseTaskListener;
import com.miretia.freeslots.tasks.ParseBonus;
import com.miretia.models.Bonus;
import com.miretia.models.NewSlot;
import com.miretia.models.TopSlot;
import com.miretia.models.TopTournament;

import java.util.List;

/**
 * List of bonuses loaded by ParseBonus, one row each through BonusCustomAdapter.
 */
public class BonusesScreen extends Fragment implements OnParseTaskListener {

	ListView bonusList;
	Activity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept, so a result that arrives after the screen was left still has a context.
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		bonusList = new ListView(mActivity);
		ParseBonus task = new ParseBonus();
		task.setOnParseTaskListener(this);
		task.execute();
		return bonusList;
	}

	@Override
	public void onPreExecute() {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(List<?> result) {
		if (result != null) {
			bonusList.setAdapter(new BonusCustomAdapter(mActivity, (List<Bonus>) result));
		} else {
			Toast.makeText(mActivity, "Couldn't connect to server",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onPostExecute(TopSlot topSlot) {

	}

	@Override
	public void onPostExecute(NewSlot newSlot) {

	}

	@Override
	public void onPostExecute(TopTournament topTournament) {

	}
}
