package com.miretia.freeslots.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.miretia.freeslots.tasks.OnParseTaskListener;
import com.miretia.models.NewSlot;
import com.miretia.models.TopSlot;
import com.miretia.models.TopTournament;

import java.util.List;

/**
 * A list filled from the list result of the parse task that startTask runs. A null result shows
 * "Couldn't connect to server".
 */
public abstract class ParsedListScreen extends Fragment implements OnParseTaskListener {

	ListView list;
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
		list = new ListView(mActivity);
		list.setBackgroundColor(Color.WHITE);
		startTask();
		return list;
	}

	/** Starts the parse task with this screen as its listener. */
	protected abstract void startTask();

	protected abstract ListAdapter createAdapter(List<?> result);

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onPostExecute(List<?> result) {
		if (result != null) {
			list.setAdapter(createAdapter(result));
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
