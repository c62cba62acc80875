/*
 * Shows one featured slot as a heading and an image fetched by ParseNewSlot. The fetch starts when
 * the view is created and is cancelled in onPause. The stored newSlot field serves as the "already
 * loaded" mark that stops onResume from fetching again. onPostExecute(NewSlot) stores the result
 * and uses its linktogame flag to pick the image URL. onClick checks the same flags to choose
 * between swapping in MobileSlotFragment, opening ShowWeb with the game code, or viewing the image
 * link in another app.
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
import com.miretia.freeslots.tasks.ParseNewSlot;
import com.miretia.models.NewSlot;
import com.miretia.models.TopSlot;
import com.miretia.models.TopTournament;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class NewSlotScreen extends Fragment implements OnParseTaskListener,
		View.OnClickListener {
	TextView txtNewSlot;
	ImageView imgNewSlot;
	ProgressBar pgNewSlot;
	private float MIN_SCALE = 6f / 7f;
	private float MAX_SCALE = 1f;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	ParseNewSlot task;
	/**
	 * Null until a slot arrives. onResume and onClick both test it.
	 */
	NewSlot newSlot;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.new_slot, container, false);
		txtNewSlot = (TextView) v.findViewById(R.id.txtnewslot);
		imgNewSlot = (ImageView) v.findViewById(R.id.imgNewSlot);
		pgNewSlot = (ProgressBar) v.findViewById(R.id.progressBarNewSlot);
		imageLoader = ImageLoader.getInstance();
		// Initialises the shared ImageLoader each time the view is created. The options show
		// ic_launcher when the image URI is empty.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()
				.getApplicationContext()));
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// The load starts each time the view is created; onResume starts it again when onPause
		// cancelled it before a slot arrived.
		task = new ParseNewSlot();
		task.setOnParseTaskListener(this);
		task.execute();
		imgNewSlot.setOnClickListener(this);
		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancels the fetch whether or not it has finished. The stored slot, not the task state,
		// decides whether onResume reloads.
		task.cancel(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (task.isCancelled() && newSlot == null) {
			task = new ParseNewSlot();
			task.setOnParseTaskListener(this);
			task.execute();
		}
	}

	/**
	 * The listener has one callback per result type, and only the NewSlot overload is used here.
	 */
	@Override
	public void onPostExecute(List<?> result) {

	}

	@Override
	public void onPreExecute() {
		pgNewSlot.setVisibility(View.VISIBLE);

	}

	@Override
	public void onPostExecute(TopTournament topTournament) {

	}

	@Override
	public void onPostExecute(TopSlot topSlot) {

	}

	@Override
	public void onPostExecute(NewSlot newSlot) {
		pgNewSlot.setVisibility(View.INVISIBLE);
		if (newSlot != null) {
			this.newSlot = newSlot;
			txtNewSlot.setText(newSlot.getHeading());
			// contentEquals is exact and case-sensitive. A value of "Yes", or anything other than
			// "yes" or "no", leaves the image view as the layout set it.
			if (newSlot.getLinktogame().contentEquals("yes"))
				imageLoader.displayImage(newSlot.getGameLogo(), imgNewSlot,
						options);
			else if (newSlot.getLinktogame().contentEquals("no"))
				imageLoader.displayImage(newSlot.getImgsrc(), imgNewSlot,
						options);
		} else {
			Toast.makeText(getActivity(), "Couldn't connect to server",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		if (newSlot != null) {
			// A "yes" in linktoslotscreen takes precedence over linktogame. A tap before any slot
			// has arrived does nothing.
			if (newSlot.getLinktoslotscreen().contentEquals("yes")) {
				getFragmentManager()
						.beginTransaction()
						.replace(R.id.fl_content, new MobileSlotFragment())
						.commit();
			} else {
				if (newSlot.getLinktogame().contentEquals("yes")) {
					Intent intent = new Intent(getActivity(), ShowWeb.class);
					// ShowWeb receives the game code under the "url" extra.
					intent.putExtra("url", newSlot.getGameCode());
					startActivity(intent);
				} else if (newSlot.getLinktogame().contentEquals("no"))
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(newSlot.getImgurl())));
			}
		}
	}
}
