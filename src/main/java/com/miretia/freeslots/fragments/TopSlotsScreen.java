/*
 * Shows a single featured slot fetched by a ParseTopSlot task, as a heading and an image. Tapping
 * the image leads to the slot grid, an in-app web page or an external link. onCreateView binds the
 * views, sets up the ImageLoader and its display options, starts the task and registers the image
 * click. onPreExecute shows the progress bar, and onPostExecute(TopSlot) hides it, stores the slot
 * and chooses which image to load. The topSlot field stays null until a result arrives, and it is
 * shared by that callback, onResume and onClick.
 */
package com.miretia.freeslots.fragments;

import android.app.Fragment;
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
import com.miretia.freeslots.ShowWeb;
import com.miretia.freeslots.tasks.OnParseTaskListener;
import com.miretia.freeslots.tasks.ParseTopSlot;
import com.miretia.models.NewSlot;
import com.miretia.models.TopSlot;
import com.miretia.models.TopTournament;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class TopSlotsScreen extends Fragment implements OnParseTaskListener,View.OnClickListener {
	TopSlot topSlot;
	ProgressBar pgTopSlot;	
	TextView txtTopSlot;
	ImageView imgTopSlot;
	ParseTopSlot task;
	
	ImageLoader imageLoader;
	DisplayImageOptions options;
	private float MIN_SCALE = 6f / 7f;
	private float MAX_SCALE = 1f;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.top_slot, container, false);
		
		txtTopSlot = (TextView) v.findViewById(R.id.txttopslot);
		imgTopSlot = (ImageView) v.findViewById(R.id.imgTopSlot);
		pgTopSlot = (ProgressBar) v.findViewById(R.id.progressBarTopSlot);
		
		imageLoader = ImageLoader.getInstance();
		// ImageLoader.getInstance returns a process-wide instance, and the application context is
		// passed so the loader does not hold on to the activity.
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
		
		task = new ParseTopSlot();
		task.setOnParseTaskListener(this);
		task.execute();
		// Registered at once; onClick ignores taps until a slot has been stored.
		imgTopSlot.setOnClickListener(this);
		
		return v;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops the background load when the fragment leaves the foreground; onResume starts a
		// new one if no slot had arrived.
		task.cancel(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// On the first resume after creation the task is not cancelled, so nothing starts twice.
		// After a pause that interrupted the load, topSlot is null and a fresh task runs. After a
		// pause that came once a slot had arrived, the slot is kept and nothing reloads.
		if (task.isCancelled() && topSlot == null) {
			task = new ParseTopSlot();
			task.setOnParseTaskListener(this);
			task.execute();
		}
	}
	@Override
	public void onPostExecute(TopTournament topTournament) {
	 /* do nothing*/		
	}

	@Override
	public void onPreExecute() {
		pgTopSlot.setVisibility(View.VISIBLE);		
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(List<?> result) {
		/* Do nothing */			
	}

	@Override
	public void onPostExecute(TopSlot topSlot) {
		
		pgTopSlot.setVisibility(View.INVISIBLE);
		// A null result means the load failed, so a toast is shown and any earlier slot is kept.
		if(topSlot!=null){
			this.topSlot = topSlot;
			txtTopSlot.setText(topSlot.getHeading());
			// A value of "yes" shows the game logo and "no" shows imgsrc. Any other value leaves
			// the image view unchanged.
			if(topSlot.getLinktogame().contentEquals("yes")){
				imageLoader.displayImage(topSlot.getGameLogo(), imgTopSlot,options);
			}else if(topSlot.getLinktogame().contentEquals("no")){
				imageLoader.displayImage(topSlot.getImgsrc(), imgTopSlot,options);
			}
			
			
		}else{
			Toast.makeText(getActivity(), "Couldn't connect to server", Toast.LENGTH_LONG).show();
		}
		
	}

	@Override
	public void onPostExecute(NewSlot newSlot) {
		/* Do nothing */	
		
	}

	@Override
	public void onClick(View v) {
		if(topSlot!=null){
			// Order matters here: linktoslotscreen "yes" wins over linktogame, so a slot with both
			// set to "yes" opens the grid. Otherwise "yes" opens ShowWeb with the game code as its
			// "url" extra, and "no" opens imgurl in a browser. Other values do nothing.
			if(topSlot.getLinktoslotscreen().contentEquals("yes")){
				getFragmentManager().beginTransaction().replace(R.id.fl_content, new MobileSlotFragment()).commit();
			}else if(topSlot.getLinktogame().contentEquals("yes")){
				Intent intent = new Intent(getActivity(),ShowWeb.class);
				intent.putExtra("url", topSlot.getGameCode());
				startActivity(intent);
			}else if(topSlot.getLinktogame().contentEquals("no")){
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(topSlot.getImgurl()));
				startActivity(intent);
			}
		}
	}	
}
