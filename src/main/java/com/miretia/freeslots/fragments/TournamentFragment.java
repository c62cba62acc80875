package com.miretia.freeslots.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.miretia.adapters.TournamentCustomAdapter;
import com.miretia.freeslots.tasks.OnParseTaskListener;
import com.miretia.freeslots.tasks.ParseTournamentsTask;
import com.miretia.models.NewSlot;
import com.miretia.models.TopSlot;
import com.miretia.models.TopTournament;
import com.miretia.models.Tournaments;

import java.util.List;

/**
 * List of tournaments loaded by ParseTournamentsTask, one row per casino through TournamentCustomAdapter.
 */
public class TournamentFragment extends Fragment implements OnParseTaskListener {

	ListView tournamentList;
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
		tournamentList = new ListView(mActivity);
		ParseTournamentsTask task = new ParseTournamentsTask();
		task.setOnParseTaskListener(this);
		task.execute();
		return tournamentList;
	}

	@Override
	public void onPreExecute() {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(List<?> result) {
		if (result != null) {
			tournamentList.setAdapter(new TournamentCustomAdapter(mActivity, (List<Tournaments>) result));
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
