package com.miretia.freeslots.fragments;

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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		tournamentList = new ListView(getActivity());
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
			tournamentList.setAdapter(new TournamentCustomAdapter(getActivity(), (List<Tournaments>) result));
		} else {
			Toast.makeText(getActivity(), "Couldn't connect to server",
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
