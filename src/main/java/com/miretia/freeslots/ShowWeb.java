package com.miretia.freeslots;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Plays a game: a web view showing the "url" extra.
 */
public class ShowWeb extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
