/*
 * A generic card carousel over a ViewPager. The constructor registers a scroll listener and an
 * adapter that inflates the same layout for each item, tags the view with its position and passes
 * it to the subclass to fill and to handle clicks. During a swipe the listener scales the current
 * card down and the next card up between 6/7 and full size, giving a perspective look. It also
 * sets up the Universal Image Loader singleton and display options, which subclasses read through
 * the getters.
 */
package com.miretia.carosal;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miretia.freeslots.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public abstract class CarosalViewPager<T> {
	private ViewPager mViewPager;
	private Context mContext;
	private List<T> mItems;
	private int mResourceId;
	private float MIN_SCALE = 6f / 7f;
	private float MAX_SCALE = 7f / 7f;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			for (int i = 0; i < mViewPager.getChildCount(); i++) {
				View cardView = mViewPager.getChildAt(i);

				// Each page view is tagged with its Integer position in instantiateItem; a child
				// without a tag would fail to unbox here.
				int itemPosition = (Integer) cardView.getTag();
				// Scale the current and the next card to get perspective mode
				if (itemPosition == position) {
					// The current card shrinks and the next grows as the offset goes 0 to 1. At
					// offset 0.5 both are 1 - 0.5/7 = 6/7 + 0.5/7 ≈ 0.929, and at 1 they have
					// swapped sizes.
					cardView.setScaleX(MAX_SCALE - positionOffset / 7);
					cardView.setScaleY(MAX_SCALE - positionOffset / 7);
				}
				if (itemPosition == (position + 1)) {
					cardView.setScaleX(MIN_SCALE + positionOffset / 7);
					cardView.setScaleY(MIN_SCALE + positionOffset / 7);

				}

			}

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	public CarosalViewPager(Context context, ViewPager viewPager,
			int resourceId, List<T> items) {
		mViewPager = viewPager;
		mContext = context;
		mResourceId = resourceId;
		mItems = items;
		// The listener is set before the adapter, so it is already in place when the first pages
		// are laid out.
		mViewPager.setOnPageChangeListener(mOnPageChangeListener);
		mViewPager.setAdapter(new CardsPagerAdapter(mItems));
		initImageLoader();
		createOptions();

	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
	}

	private void createOptions() {
		// An empty URI shows the launcher icon, and RGB_565 stores two bytes per pixel with no
		// alpha.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public DisplayImageOptions getOptions() {

		return options;
	}

	/**
	 * The constructor already fills both fields, so this branch only runs if imageLoader is still
	 * null.
	 */
	public ImageLoader getImageLoader() {
		if (imageLoader == null) {
			initImageLoader();
			createOptions();
		}
		return imageLoader;

	}

	protected abstract void setUpViewConfiguration(View view, int position);

	protected abstract void onPageClick(View view, int position);

	/**
	 * Valid positions run from 0 to size - 1, and the list is the same one the adapter counts.
	 */
	public T get(int position) {
		return mItems.get(position);
	}

	private class CardsPagerAdapter extends PagerAdapter {
		private List<T> mItems;
		private LayoutInflater inflater;
		private boolean mIsDefaultItemSelected = false;

		public CardsPagerAdapter(List<T> items) {
			mItems = items;
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			// Select a default item as a max scale item
			final View view = inflater.inflate(mResourceId, null);

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onPageClick(v, position);

				}
			});
			// The tag lets onPageScrolled match child views to page positions.
			view.setTag(position);
			// The flag is never cleared, so only the first view this adapter creates starts at
			// full size. Every later view, including a recreated first page, starts at 6/7 until a
			// scroll rescales it.
			if (!mIsDefaultItemSelected) {

				view.setScaleX(MAX_SCALE);
				view.setScaleY(MAX_SCALE);
				mIsDefaultItemSelected = true;

			} else {
				view.setScaleX(MIN_SCALE);
				view.setScaleY(MIN_SCALE);

			}

			container.addView(view);

			setUpViewConfiguration(view, position);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			container.removeView((View) obj);
		}

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// instantiateItem returns the view itself as the page key, so identity is the match.
			return view == obj;
		}
	}
}
