/*
 * Shows a featured tournament fetched by a ParseTopTournament task, as a heading and an image.
 * Tapping the image opens either an external link or a TournamentFragment. onCreateView binds the
 * views, sets up the ImageLoader and its display options, starts the task and registers the image
 * click. onPreExecute shows the progress bar, and onPostExecute(TopTournament) hides it, keeps the
 * result and loads its image. The topTournament field stays null until a result arrives, and it
 * gates both the restart in onResume and the handling of clicks.
 */
package com.miretia.freeslots.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.miretia.freeslots.R;
import com.miretia.freeslots.tasks.OnParseTaskListener;
import com.miretia.freeslots.tasks.ParseTopTournament;
import com.miretia.models.NewSlot;
import com.miretia.models.TopSlot;
import com.miretia.models.TopTournament;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class TopTournamentsScreen extends Fragment implements
		OnParseTaskListener,View.OnClickListener {
	
	ImageView imgTopTournament;
	TextView txtTopTournament;
	ProgressBar pgTopTournament;
	ParseTopTournament task;
	TopTournament topTournament;
	
	ImageLoader imageLoader;
	DisplayImageOptions options;
	private float MIN_SCALE = 6f / 7f;
	private float MAX_SCALE = 1f;
	private int mPosition = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.top_tournaments_layout, container, false);
		txtTopTournament = (TextView) v.findViewById(R.id.tvTopTournamentName);
		imgTopTournament = (ImageView) v.findViewById(R.id.ivTopTournament);
		pgTopTournament = (ProgressBar) v.findViewById(R.id.progressBarToptournament);
		imageLoader = ImageLoader.getInstance();
		// The application context is passed so the process-wide loader does not hold on to the
		// activity.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity().getApplicationContext()));
		
		  // The options use the launcher icon for an empty URI, cache in memory and on disk, and
		  // honour EXIF orientation. RGB_565 stores 2 bytes per pixel instead of 4.
		  options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.ic_launcher)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		
		// Started on every view creation and cancelled in onPause; onResume starts it again when
		// the pause cut it short.
		task = new ParseTopTournament();
		task.setOnParseTaskListener(this);
		task.execute();
		imgTopTournament.setOnClickListener(this);
		
		return v;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// cancel(true) allows the running thread to be interrupted, and it makes isCancelled
		// report true for the check in onResume.
		task.cancel(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// On the first resume the task is not cancelled, so nothing restarts. After a pause that
		// came before the result, topTournament is null and a new task starts. After a pause that
		// came once the result had arrived, the shown tournament is kept.
		if (task.isCancelled() && topTournament == null) {
			task = new ParseTopTournament();
			task.setOnParseTaskListener(this);
			task.execute();
		}
	}
	
	@Override
	public void onPostExecute(TopSlot topSlot) {

	}

	@Override
	public void onPreExecute() {
		pgTopTournament.setVisibility(View.VISIBLE);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(List<?> result) {
		/* do nothing */		
	}

	@Override
	public void onPostExecute(TopTournament topTournament) {
		pgTopTournament.setVisibility(View.INVISIBLE);
		// A null result means the load failed, so a toast is shown and any earlier tournament is
		// kept.
		if(topTournament!=null){
			this.topTournament = topTournament;
			txtTopTournament.setText(topTournament.getHeading());
			imageLoader.displayImage(topTournament.getTournamentImage(), imgTopTournament,options);
		}else{
			Toast.makeText(getActivity(), "Couldn't connect to server", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onPostExecute(NewSlot newSlot) {
		/* do nothing */		
	}

	@Override
	public void onClick(View v) {
		if(topTournament!=null){
			// Only the exact lowercase "no" opens the tournament URL in a browser. Any other value
			// replaces the content with a TournamentFragment without a back stack entry, so the
			// back button does not return to this screen.
			if(topTournament.getLoadTournamentScreen().contentEquals("no")){
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(topTournament.getTournamentUrl()));
				startActivity(intent);
			}else{
				Fragment fr = new TournamentFragment();
				getFragmentManager().beginTransaction().replace(R.id.fl_content, fr).commit();
			}
		}			
	}
	/**
	 * Replaces the content fragment and adds the transaction to the back stack.
	 */
	private void addFragment(Fragment fragment){

		// The manager comes from the host activity, so the replace targets fl_content in the
		// activity's layout.
		FragmentManager manager = getActivity().getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.fl_content, fragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}
}
