/*
 * A full-screen activity that loads software groups with a background parse task, showing a modal
 * progress dialog meanwhile, then fills a grid. It registers itself as the task's listener before
 * execute, so the task's onPreExecute and onPostExecute callbacks reach it. Only the list overload
 * acts. Tapping a grid cell swaps in a CasinoGamesSoftware fragment for that group.
 */
package com.miretia.freeslots;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.miretia.adapters.SoftwareCustomAdapter;
import com.miretia.freeslots.tasks.OnParseTaskListener;
import com.miretia.freeslots.tasks.ParseCasinoGamesTask;
import com.miretia.models.NewSlot;
import com.miretia.models.SoftwareGroup;
import com.miretia.models.TopSlot;
import com.miretia.models.TopTournament;

import java.util.List;

public class CasinoGamesTypes extends Activity implements OnParseTaskListener,
		AdapterView.OnItemClickListener {

	GridView softwareList;
	ProgressDialog mProgressDialog;
	List<SoftwareGroup> groups;
	ArrayAdapter<SoftwareGroup> softwareGroupAdapter;
	RelativeLayout rl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.casio_games_software_types);
		softwareList = (GridView) findViewById(R.id.sotware_list);
		ParseCasinoGamesTask gamesTask = new ParseCasinoGamesTask();
		gamesTask.setOnParseTaskListener(this);
		gamesTask.execute();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A load still running must not leave its dialog behind the closed screen.
		mProgressDialog.dismiss();
	}

	private void startAssociatedGamesIntent(SoftwareGroup group) {
		Fragment fr = CasinoGamesSoftware.newInstance(group);
		// Shown over the grid and added to the back stack, so Back returns to the grid.
		getFragmentManager().beginTransaction().replace(android.R.id.content, fr).addToBackStack(null).commit();
	}

	@Override
	public void onPreExecute() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setTitle("Loading");
		// Not cancelable, so the dialog stays up until onPostExecute or onDestroy dismisses it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();

	}

	@Override
	public void onPostExecute(List<?> result) {
		mProgressDialog.dismiss();
		// On a null result the grid stays empty and gets no click listener.
		if (result != null) {
			// The cast is unchecked, so the element type is not verified at this point.
			groups = (List<SoftwareGroup>) result;
			softwareGroupAdapter = new SoftwareCustomAdapter(this, groups);
			softwareList.setAdapter(softwareGroupAdapter);
			softwareList.setOnItemClickListener(this);

		}

	}

	/**
	 * The task's other result types have no use on this screen and are ignored.
	 */
	@Override
	public void onPostExecute(TopTournament topTournament) {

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
		// The grid position indexes the adapter built from groups.
		SoftwareGroup group = softwareGroupAdapter.getItem(position);
		startAssociatedGamesIntent(group);
	}
}
