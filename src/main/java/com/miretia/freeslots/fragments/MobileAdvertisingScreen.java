/*
 * Shows a carousel of ad cards loaded in the background and scales the cards as the user swipes.
 * onCreateView starts ParseAdvertisingTask with this fragment as its listener. onPreExecute shows
 * the progress bar. The list overload of onPostExecute hides the bar and then either installs
 * CardsPagerAdapter or shows a toast. The adapter tags each card with its position, and
 * onPageScrolled reads that tag to resize the two cards on either side of the swipe. A tap on a
 * card goes to onCardClick along with the stored registration flag.
 */
package com.miretia.freeslots.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.miretia.freeslots.R;
import com.miretia.freeslots.tasks.OnParseTaskListener;
import com.miretia.freeslots.tasks.ParseAdvertisingTask;
import com.miretia.models.Advertising;
import com.miretia.models.NewSlot;
import com.miretia.models.TopSlot;
import com.miretia.models.TopTournament;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class MobileAdvertisingScreen extends Fragment implements
		ViewPager.OnPageChangeListener, OnParseTaskListener {
	ViewPager viewPager;
	ProgressBar pgAdd;
	ImageView imenu;

	/**
	 * 6/7, about 0.857. This is the scale of every card that is not the current one.
	 */
	private float MIN_SCALE = 6f / 7f;
	/**
	 * The current card's scale. The swipe math takes positionOffset/7 off it, and since 1 - 1/7
	 * equals MIN_SCALE, a finished swipe leaves the old card exactly at 6/7.
	 */
	private float MAX_SCALE = 1f;
	/**
	 * Kept from onAttach so the task callback can show its toast and the adapter can reach the
	 * application context.
	 */
	Activity mActivity;
	/**
	 * Preferences file and key read by the adapter's isRegistered. A missing key reads as false.
	 */
	public static final String PREFS_NAME = "prefs";
	public static final String IS_REGISTERED = "isRegistered";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mobile_add, container, false);
		viewPager = (ViewPager) v.findViewById(R.id.viewPagerMobileAdvertising);
		pgAdd = (ProgressBar) v.findViewById(R.id.progressBarAdd);
		viewPager.setPageMargin(0);
		// Keeps up to three pages on each side alive as children of the pager, so onPageScrolled
		// can find and scale them.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);
		// A new load starts every time the view is created. Its result arrives in
		// onPostExecute(List).
		ParseAdvertisingTask task = new ParseAdvertisingTask();
		task.setOnParseTaskListener(this);
		task.execute();
		return v;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Shrink the current card and grow the next one while swiping
		for (int i = 0; i < viewPager.getChildCount(); i++) {
			View cardView = viewPager.getChildAt(i);

			// Every pager child must carry the Integer position set in instantiateItem, or this
			// cast fails.
			int itemPosition = (Integer) cardView.getTag();

			// At positionOffset 0.5, the current card is at 1 - 0.5/7 ≈ 0.929 and the next card is
			// at 0.857 + 0.071 ≈ 0.929, so the two meet halfway.
			if (itemPosition == position) {
				cardView.setScaleX(MAX_SCALE - (positionOffset / 7));
				cardView.setScaleY(MAX_SCALE - (positionOffset / 7));
			}

			if (itemPosition == position + 1) {
				cardView.setScaleX(MIN_SCALE + (positionOffset / 7));
				cardView.setScaleY(MIN_SCALE + (positionOffset / 7));
			}
		}
	}

	@Override
	public void onPageSelected(int position) {

	}

	/**
	 * One page per Advertising entry, each a single card ImageView whose tap goes to onCardClick.
	 */
	private class CardsPagerAdapter extends PagerAdapter {

		private List<Advertising> advertisings;
		private boolean mIsDefaultItemSelected = false;
		ImageLoader imageLoader;
		DisplayImageOptions options;

		/**
		 * Also initialises the shared ImageLoader from the application context. Its options show
		 * ic_launcher for an empty image URI and cache each image in memory and on disc.
		 */
		public CardsPagerAdapter(List<Advertising> advertisings) {
			this.advertisings = advertisings;
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration
					.createDefault(mActivity.getApplicationContext()));
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.ic_launcher)
					.cacheInMemory(true).cacheOnDisc(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		/**
		 * Read when the card is tapped, not when it is built, so a change to the stored flag shows
		 * up on the next tap.
		 */
		private boolean isRegistered() {
			return getActivity()
					.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE)
					.getBoolean(IS_REGISTERED, false);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final Advertising advertising = advertisings.get(position);
			ImageView cardImageView = (ImageView) View.inflate(
					container.getContext(), R.layout.imageview_card, null);
			imageLoader.displayImage(advertising.getImage(), cardImageView,
					options);
			cardImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onCardClick(advertising, isRegistered());
				}
			});

			// onPageScrolled reads this tag to find the current and next cards.
			cardImageView.setTag(position);

			// Only the first card built starts at full scale. Every later page starts at 6/7,
			// including page 0 if it is destroyed and rebuilt.
			if (!mIsDefaultItemSelected) {

				// This must run only once
				cardImageView.setScaleX(MAX_SCALE);
				cardImageView.setScaleY(MAX_SCALE);

				mIsDefaultItemSelected = true;
			} else {
				cardImageView.setScaleX(MIN_SCALE);
				cardImageView.setScaleY(MIN_SCALE);

			}

			container.addView(cardImageView);
			return cardImageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page key is the view itself, which matches isViewFromObject's identity test.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return advertisings.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * Opens the ad's link in a browser; LobbyScreen hands the tap to its listener instead.
	 */
	protected void onCardClick(Advertising advertising, boolean isRegistered) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri
				.parse(advertising.getLink()));
		startActivity(intent);
	}

	@Override
	public void onPreExecute() {
		pgAdd.setVisibility(View.VISIBLE);
	}

	/**
	 * The listener has one callback per result type, and only the list overload is used here.
	 */
	@Override
	public void onPostExecute(TopTournament topTournament) {

	}

	@Override
	public void onPostExecute(List<?> result) {
		pgAdd.setVisibility(View.INVISIBLE);
		if (result != null) {
			// The result is expected to hold Advertising items. A null result means the load
			// failed and leads to the toast below.
			viewPager.setAdapter(new CardsPagerAdapter((List<Advertising>) result));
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
}
