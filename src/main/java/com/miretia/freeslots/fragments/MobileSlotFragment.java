/*
 * Shows a grid of software groups loaded by a background parse task, and opens the games for a
 * tapped group. onCreateView inflates the layout and starts ParseCasinoGamesTask with this
 * fragment as its listener. onPreExecute shows a blocking progress dialog, and the List overload
 * of onPostExecute dismisses it and binds the returned groups through SoftwareCustomAdapter. A tap
 * looks the group up by position in that adapter and swaps in CasinoGamesSoftware for it. The
 * TopTournament, TopSlot and NewSlot callbacks are empty.
 */
package com.miretia.freeslots.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.miretia.adapters.SoftwareCustomAdapter;
import com.miretia.freeslots.CasinoGamesSoftware;
import com.miretia.freeslots.R;
import com.miretia.freeslots.tasks.OnParseTaskListener;
import com.miretia.freeslots.tasks.ParseCasinoGamesTask;
import com.miretia.models.NewSlot;
import com.miretia.models.SoftwareGroup;
import com.miretia.models.TopSlot;
import com.miretia.models.TopTournament;

import java.util.List;

public class MobileSlotFragment extends Fragment implements
		OnParseTaskListener,AdapterView.OnItemClickListener {

	GridView softwareList;
	ProgressDialog mProgressDialog;
	ArrayAdapter<SoftwareGroup> softwareGroupAdapter;
	List<SoftwareGroup> groups;
	/**
	 * Kept from onAttach because the progress dialog and the adapter need a context.
	 */
	Activity mActivity;
	RelativeLayout rl;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.casio_games_software_types,container, false);
		softwareList = (GridView) v.findViewById(R.id.sotware_list);	
		
		// A new task starts on every view creation, so recreating the view reloads the groups.
		ParseCasinoGamesTask gamesTask = new ParseCasinoGamesTask();
		gamesTask.setOnParseTaskListener(this);
		gamesTask.execute();
		return v;
	}
	private void startAssociatedGamesIntent(SoftwareGroup group){
		Fragment fr = CasinoGamesSoftware.newInstance(group);
		// The back stack entry lets the back button return to this grid.
		getFragmentManager().beginTransaction().replace(R.id.fl_content, fr).addToBackStack(null).commit();
	}
	@Override
	public void onPostExecute(TopTournament topTournament) {
		
	}

	@Override
	public void onPreExecute() {
		mProgressDialog = new ProgressDialog(mActivity);
		mProgressDialog.setTitle("Loading");
		// Not cancellable, so the user cannot dismiss it before onPostExecute(List) runs.
		mProgressDialog.setCancelable(false);		
		mProgressDialog.show();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(List<?> result) {
		// Dismissed before the null check, so a failed load with a null result still clears the
		// dialog.
		mProgressDialog.dismiss();
		
		if(result != null){
			
			// The unchecked cast relies on the task delivering SoftwareGroup elements; a wrong
			// element type would only fail later, when the adapter reads an item.
			groups = (List<SoftwareGroup>) result;
			
			softwareGroupAdapter = new SoftwareCustomAdapter(mActivity,groups);
			softwareList.setAdapter(softwareGroupAdapter);
			
			// The click listener is set only after a successful load, so onItemClick never runs
			// while softwareGroupAdapter is still null.
			softwareList.setOnItemClickListener(this);
			
		}
		
	}

	@Override
	public void onPostExecute(TopSlot topSlot) {
		
	}

	@Override
	public void onPostExecute(NewSlot newSlot) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		SoftwareGroup group = softwareGroupAdapter.getItem(position);
		startAssociatedGamesIntent(group);
		
	}
}
