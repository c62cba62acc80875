/*
 * Shows news items in a full-screen carousel. onCreate starts a parse task with this activity as
 * listener; onPreExecute opens a progress dialog, and onPostExecute(List) closes it and builds the
 * carousel from the News items. Tapping a page opens that item's link in a browser.
 */
package com.miretia.freeslots;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretia.carosal.CarosalViewPager;
import com.miretia.freeslots.tasks.OnParseTaskListener;
import com.miretia.freeslots.tasks.ParseNewsTask;
import com.miretia.models.NewSlot;
import com.miretia.models.News;
import com.miretia.models.TopSlot;
import com.miretia.models.TopTournament;

import java.util.List;

public class NewsScreen extends Activity implements OnParseTaskListener{
    private ProgressDialog mProgressDialog;
	ViewPager viewPager;
    TextView tvText;

	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.news_screen);
        viewPager = (ViewPager)findViewById(R.id.viewPager);

		ParseNewsTask task = new ParseNewsTask();
        task.setOnParseTaskListener(this);
        task.execute();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A load still running must not leave its dialog behind the closed screen.
		mProgressDialog.dismiss();
	}

	private void loadNewsData() {
    }

    @Override
    public void onPreExecute() {
        // Dismissed in onPostExecute(List), or in onDestroy when the screen closes first.
        mProgressDialog = ProgressDialog.show(this,"Loading","News data is loading...");
    }

    @Override
    public void onPostExecute(List<?> result) {
        // With a null result the dialog still closes and the pager stays empty.
        mProgressDialog.dismiss();
        if(result != null){
            // The carousel takes over the pager; the unchecked cast expects the task to deliver
            // News items.
            new NewsCarosal(this,viewPager,R.layout.news_carosuel,(List<News>)result);
        }
    }

    /**
     * Only the list callback is used; the other three do nothing in this screen.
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

    /**
     * Binds each News item to its inflated page and turns a page tap into a browser view.
     */
    private class NewsCarosal extends CarosalViewPager<News>{

        public NewsCarosal(Context context, ViewPager viewPager, int pageLayout, List<News> items) {
            super(context, viewPager, pageLayout, items);
        }

        @Override
        protected void onPageClick(View inflatedView, int position) {
            // get(position) is the News on the tapped page; its link is parsed as the URI for
            // ACTION_VIEW.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(get(position).getLink()));
            NewsScreen.this.startActivity(intent);
        }

        @Override
        protected void setUpViewConfiguration(View inflatedView, int position) {
            News news = get(position);
            ImageView cardImageView = (ImageView) inflatedView.findViewById(R.id.ivImage);
            // The launcher icon is shown until the image loader fills in the item's image with the
            // carousel's options.
            cardImageView.setImageDrawable(NewsScreen.this.getResources().getDrawable(R.drawable.ic_launcher));
            getImageLoader().displayImage(news.getImage(), cardImageView,getOptions());
            TextView tvText = (TextView)inflatedView.findViewById(R.id.tvText);
            tvText.setText(news.getText());
            // The font is created from the asset again for each page that gets bound.
            Typeface type = Typeface.createFromAsset(NewsScreen.this.getAssets(), "ROCK.TTF");
            tvText.setTypeface(type);

        }
    }
}
