/*
 * Lists software groups, each row showing the group's type as text and its type image loaded from
 * a URL. getView inflates a row only when no recycled view is offered, caches the two child views
 * in a ViewHolder tag and rebinds them to the item at the given position. The inflate path also
 * creates the ImageLoader and display options kept in fields, which the later image call depends
 * on.
 */
package com.miretia.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretia.freeslots.R;
import com.miretia.models.SoftwareGroup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class SoftwareCustomAdapter extends ArrayAdapter<SoftwareGroup> {

	/**
	 * Row being built by the current call; reassigned every time.
	 */
	View view = null;
	Typeface font;

	private final Activity context;
	/**
	 * Same list given to super, indexed directly by position.
	 */
	private final List<SoftwareGroup> list;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	private int lastPosition = -1;

	public SoftwareCustomAdapter(Activity context, List<SoftwareGroup> objects) {
		super(context, R.layout.software_list_item, objects);
		this.context = context;
		list = objects;
	}

	/**
	 * Caches the title and image views of one row.
	 */
	static class ViewHolder {
		protected TextView tType;
		protected ImageView imgType;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			 view = inflater.inflate(R.layout.software_list_item, null);
			

			// Loader and options are set here only, so the displayImage call further down relies
			// on at least one earlier inflate.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration
					.createDefault(context.getApplicationContext()));
			// A null or empty URI shows the launcher icon; RGB_565 halves bitmap memory against
			// ARGB_8888.
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.ic_launcher)
					.cacheInMemory(true).cacheOnDisc(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			final ViewHolder viewHolder = new ViewHolder();

			viewHolder.tType = (TextView) view
					.findViewById(R.id.software_type_title);
			viewHolder.imgType = (ImageView) view.findViewById(R.id.imgtype);

			view.setTag(viewHolder);
			// Tags both child views with the group they now show; the reuse branch repeats this so
			// the tags follow recycling.
			viewHolder.tType.setTag(list.get(position));
			viewHolder.imgType.setTag(list.get(position));

		} else {
			view = convertView;
			((ViewHolder) view.getTag()).tType.setTag(list.get(position));
			((ViewHolder) view.getTag()).imgType.setTag(list.get(position));
		}

		ViewHolder holder = (ViewHolder) view.getTag();
		// getType supplies the row title.
		holder.tType.setText(list.get(position).getType());
		// Log.i rejects a null message, so a null type image is logged as "null".
		Log.i("image", String.valueOf(list.get(position).getTypeimage()));
		// A null type image falls back to the launcher icon through showImageForEmptyUri.
		imageLoader.displayImage(list.get(position).getTypeimage(),
				holder.imgType, options);

		return view;
	}

}
