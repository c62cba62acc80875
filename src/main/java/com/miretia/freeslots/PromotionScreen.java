/*
 * Builds its content frame in code rather than from a layout, then places the promotions fragment
 * in it.
 */
package com.miretia.freeslots;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Full-screen host of the promotions carousel fragment in R.id.fl_content.
 */
public class PromotionScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		FrameLayout content = new FrameLayout(this);
		// The id gives the fragment manager a container to fill now and to restore into after
		// recreation.
		content.setId(R.id.fl_content);
		setContentView(content);
		// After recreation the fragment manager restores the fragment by itself, and a replace
		// here would throw it away for a new one.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.replace(R.id.fl_content, new com.miretia.freeslots.fragments.PromotionScreen())
					.commit();
		}
	}
}
