/*
 * Loads news items with ParseNewsTask and shows them in a carousel on the layout's ViewPager.
 * onPreExecute opens a progress dialog. The list overload of onPostExecute closes that dialog and,
 * when the result is non-null, hands the items to a NewsCarosal. The carousel's two hooks fill
 * each page with an image, text and font, and open the item's link when the page is tapped. A null
 * result leaves the pager empty with no message.
 */
package com.miretia.freeslots.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretia.carosal.CarosalViewPager;
import com.miretia.freeslots.R;
import com.miretia.freeslots.tasks.OnParseTaskListener;
import com.miretia.freeslots.tasks.ParseNewsTask;
import com.miretia.models.NewSlot;
import com.miretia.models.News;
import com.miretia.models.TopSlot;
import com.miretia.models.TopTournament;

import java.util.List;

public class NewsScreen extends Fragment implements OnParseTaskListener {

	ViewPager viewPager;
	TextView tvText;
	private ProgressDialog mProgressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.news_screen, container, false);
		viewPager = (ViewPager) v.findViewById(R.id.viewPager);
		ParseNewsTask newsTask = new ParseNewsTask();
		newsTask.setOnParseTaskListener(this);
		newsTask.execute();
		return v;
	}

	private void loadNewsData() {
	}

	/**
	 * Supplies the per-page setup and tap handling. get, getImageLoader and getOptions are
	 * inherited from CarosalViewPager.
	 */
	private class NewsCarosal extends CarosalViewPager<News> {

		public NewsCarosal(Context context, ViewPager viewPager,
				int resourceId, List<News> items) {
			super(context, viewPager, resourceId, items);
		}

		@Override
		protected void onPageClick(View inflatedView, int position) {
			News news = get(position);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(news
					.getLink()));
			startActivity(intent);

		}

		@Override
		protected void setUpViewConfiguration(View inflatedView, int position) {
			News news = get(position);
			ImageView cardImageView = (ImageView) inflatedView
					.findViewById(R.id.ivImage);
			// Puts the launcher icon in place first, so the page shows it until the remote image
			// finishes loading.
			cardImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_launcher));
			getImageLoader().displayImage(news.getImage(), cardImageView,
					getOptions());
			TextView tvText = (TextView) inflatedView.findViewById(R.id.tvText);
			tvText.setText(news.getText());
			// Loads the ROCK.TTF font from assets again for every page that is set up.
			Typeface type = Typeface.createFromAsset(getActivity().getAssets(),
					"ROCK.TTF");
			tvText.setTypeface(type);
		}
	}

	@Override
	public void onPreExecute() {
		mProgressDialog = ProgressDialog.show(getActivity(), "Loading",
				"News data is loading...");
	}

	/**
	 * The listener has one callback per result type, and only the list overload is used here.
	 */
	@Override
	public void onPostExecute(TopTournament topTournament) {

	}

	@Override
	public void onPostExecute(List<?> result) {
		// The dialog is dismissed before the null check, so it closes on a failed load too.
		mProgressDialog.dismiss();
		if (result != null) {
			// The carousel object is not kept in a field. The pager is passed to its constructor.
			new NewsCarosal(getActivity(), viewPager, R.layout.news_carosuel,
					(List<News>) result);
		}
	}

	@Override
	public void onPostExecute(TopSlot topSlot) {

	}

	@Override
	public void onPostExecute(NewSlot newSlot) {

	}
}
