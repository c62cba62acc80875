/*
 * Shows a grid of casino game logos, one CasinoGame per cell. The constructor grabs the layout
 * inflater and sets up the singleton ImageLoader once. getView then inflates a cell only when no
 * recycled view is given, keeps its views in a ViewHolder tag, and hands the game's logo URL to
 * the loader.
 */
package com.miretia.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretia.freeslots.R;
import com.miretia.models.CasinoGame;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

// The adapter for displaying a grid of games logos
public class GamesGridAdapter extends ArrayAdapter<CasinoGame> {

	/**
	 * Built once per adapter: a missing logo URI shows the launcher icon, and RGB_565 stores 2
	 * bytes per pixel.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.ic_launcher)
	.cacheInMemory(true)
	.cacheOnDisc(true)
	.considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	ImageLoader imageLoader;
	

	LayoutInflater inflater;
	
	// Constructor
	public GamesGridAdapter(Context context, List<CasinoGame> objects) {
		// The layout resource is 0 because getView inflates its own layout and never relies on the
		// one given to super.
		super(context, 0, objects);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader= ImageLoader.getInstance();
		// Set up here, before any getView call, so every cell can use the loader.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getContext()));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		ViewHolder holder;

		// getItem reads from the list passed to the constructor.
		final CasinoGame casinoGame = getItem(position);
		
		if (view == null) {

			// attachToRoot is false and no parent is given, so the grid attaches the cell itself.
			view = inflater.inflate(R.layout.games_grid_column_item, null, false);

			holder = new ViewHolder();
			
			holder.ivGameLogo = (ImageView) view.findViewById(R.id.ivGameLogo);
			holder.tvGameCode = (TextView) view.findViewById(R.id.tvGameCode);

			view.setTag(holder);

		} else {
			// A recycled cell already carries the holder set on the inflate path.
			holder = (ViewHolder) view.getTag();
		}

		// The loader fetches the logo asynchronously and puts it in the cell's image view.
		imageLoader.displayImage(casinoGame.getGameLogo(), holder.ivGameLogo, options);

	

		return view;
	}

	private class ViewHolder {
		
		ImageView ivGameLogo;
		TextView tvGameCode;
	}
}
