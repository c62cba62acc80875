/*
 * Shows promotions as a carousel of scaled cards, with a heading that follows the current page and
 * a timer that turns the pages automatically. ParsePromotionTask starts in onCreateView, is
 * cancelled in onPause, and is restarted in onResume while promotions is still null.
 * onPostExecute(List) installs CardsPagerAdapter, whose constructor stores the list in this
 * fragment's promotions field for onPageSelected and the heading. It then shows the first heading
 * and, when there is more than one card, starts the turning timer, which onDestroyView cancels. A
 * tap on a card either opens the promotion's link or swaps in MobileSlotFragment.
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
import android.widget.TextView;
import android.widget.Toast;

import com.miretia.freeslots.R;
import com.miretia.freeslots.tasks.OnParseTaskListener;
import com.miretia.freeslots.tasks.ParsePromotionTask;
import com.miretia.models.NewSlot;
import com.miretia.models.Promotion;
import com.miretia.models.TopSlot;
import com.miretia.models.TopTournament;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PromotionScreen extends Fragment implements
		ViewPager.OnPageChangeListener, OnParseTaskListener {

	ViewPager viewPager;
	ProgressBar pgPromotion;
	TextView theading;
	/**
	 * Set only by the adapter's constructor and null until the first successful load. onResume and
	 * onPageSelected test it for null.
	 */
	private List<Promotion> promotions;

	private float MIN_SCALE = 6f / 7f;
	private float MAX_SCALE = 1f;
	Activity mActivity;
	ParsePromotionTask task;
	/**
	 * Turns the carousel; cancelled with the view, so a reload does not add a second one.
	 */
	Timer timer;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.promotion_layout, container, false);
		viewPager = (ViewPager) v.findViewById(R.id.viewPagerPromotion);
		pgPromotion = (ProgressBar) v.findViewById(R.id.progressBarPromotion);
		theading = (TextView) v.findViewById(R.id.txtpromotion);
		viewPager.setPageMargin(0);
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);
		task = new ParsePromotionTask();
		task.setOnParseTaskListener(this);
		task.execute();
		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancels only the load; onResume starts it again if no promotions had arrived. The
		// carousel timer scheduled in onPostExecute is cancelled in onDestroyView.
		task.cancel(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (task.isCancelled() && promotions == null) {
			task = new ParsePromotionTask();
			task.setOnParseTaskListener(this);
			task.execute();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The timer stays null unless a load returned more than one card.
		if (timer != null)
			timer.cancel();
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

			// The Integer position tag comes from instantiateItem. Each child must carry one for
			// this cast to succeed.
			int itemPosition = (Integer) cardView.getTag();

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
	public void onPageSelected(final int position) {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Keeps the heading in step with the page the user or the timer lands on.
				if (promotions != null)
					theading.setText(promotions.get(position).getHeading());
			}
		});
	}

	private class CardsPagerAdapter extends PagerAdapter {

		private boolean mIsDefaultItemSelected = false;
		ImageLoader imageLoader;
		DisplayImageOptions options;

		public CardsPagerAdapter(List<Promotion> promotions) {
			// Writes the outer field, so the fragment and the adapter read the same list.
			PromotionScreen.this.promotions = promotions;
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration
					.createDefault(mActivity.getApplicationContext()));
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.ic_launcher)
					.cacheInMemory(true).cacheOnDisc(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final Promotion promotion = promotions.get(position);
			ImageView cardImageView = (ImageView) View.inflate(
					container.getContext(), R.layout.imageview_card, null);
			// The launcher icon shows until the remote image replaces it.
			cardImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_launcher));
			imageLoader.displayImage(promotion.getImage(), cardImageView,
					options);
			cardImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The value is lowercased, so "No" and "NO" also open the link. Any other
					// value, including a null-free "yes", replaces fl_content with
					// MobileSlotFragment.
					if (promotion.getLinktopromotion().toLowerCase()
							.contentEquals("no")) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse(promotion.getLink()));
						startActivity(intent);
					} else {
						getFragmentManager()
								.beginTransaction()
								.replace(R.id.fl_content,
										new MobileSlotFragment()).commit();
					}
				}
			});

			cardImageView.setTag(position);

			// Only the first card built starts at full scale. Later and rebuilt pages start at
			// 6/7.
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
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return promotions.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * The next page the timer will turn to. It starts at 1 because page 0 is already showing. It
	 * counts timer ticks only, so a manual swipe does not move it.
	 */
	int viewPagerPosition = 1;

	@Override
	public void onPreExecute() {
		pgPromotion.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPostExecute(TopTournament topTournament) {

	}

	@Override
	public void onPostExecute(List<?> result) {
		pgPromotion.setVisibility(View.INVISIBLE);
		if (result != null) {
			viewPager.setAdapter(new CardsPagerAdapter((List<Promotion>) result));
			// The guard stops an empty list from reaching promotions.get(0).
			if (viewPager.getAdapter().getCount() != 0)
				theading.setText(promotions.get(0).getHeading());
			// With a single card the timer is never created.
			if (viewPager.getAdapter().getCount() > 1) {
				// Advance the carousel every 5 seconds, wrapping to the start
				timer = new Timer();
				// The first turn comes after 5000 ms and each later turn 5000 ms after that, on
				// the Timer's own thread.
				timer.scheduleAtFixedRate(new TimerTask() {
					@Override
					public void run() {
						// The turn is posted to the UI thread, as the pager's views live there.
						mActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// With 3 cards, the ticks show pages 1, 2, 0, 1 and so on. When
								// the counter reaches 3, which equals the count, it resets to 0.
								viewPager.setCurrentItem(viewPagerPosition, true);
								viewPagerPosition++;
								if (viewPagerPosition == viewPager.getAdapter()
										.getCount())
									viewPagerPosition = 0;
							}
						});
					}
				}, 5000, 5000);
			}
		} else {
			Toast.makeText(mActivity, "Couldn't connect to server",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The listener has one callback per result type, and only the list overload is used here.
	 */
	@Override
	public void onPostExecute(TopSlot topSlot) {

	}

	@Override
	public void onPostExecute(NewSlot newSlot) {

	}
}
