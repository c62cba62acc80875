/*
 * Fills each row of a list with one Bonus: its name and description joined into one text, and its
 * image fetched by the shared ImageLoader. getView inflates a row only when no recycled view is
 * offered and keeps the child views in a ViewHolder stored as the row's tag, so reused rows skip
 * the lookups. The loader and display options are fields set on the inflate path and reused by
 * later calls.
 */
package com.miretia.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretia.freeslots.R;
import com.miretia.models.Bonus;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class BonusCustomAdapter extends ArrayAdapter<Bonus> {

	/**
	 * Holds the row being built by the current getView call; it is overwritten on every call.
	 */
	View view = null;
	Typeface font;
	
	private final Activity context;
	/**
	 * Same list handed to super, read here by position instead of through getItem.
	 */
	private final List<Bonus> list;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	private int lastPosition = -1;

	public BonusCustomAdapter(Activity context, List<Bonus> objects) {
		super(context, R.layout.bonus_custom_screen, objects);
		this.context = context;
		list = objects;

	}

	/**
	 * Caches the row's two child views so findViewById runs once per inflated row.
	 */
	static class ViewHolder {
		protected TextView tBonusdes;
		protected ImageView imgBonus;
		
		
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			// With a null parent the layout's root attributes are not applied from a parent view.
			view = inflater.inflate(R.layout.bonus_custom_screen, null);
			
			imageLoader = ImageLoader.getInstance();
			 imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
			  // An empty or null image URI shows the launcher icon; RGB_565 uses 2 bytes per pixel
			  // instead of 4, halving bitmap memory.
			  options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

			final ViewHolder viewHolder = new ViewHolder();
			
			viewHolder.tBonusdes = (TextView) view.findViewById(R.id.txtBonusDes);
			
			viewHolder.imgBonus = (ImageView) view.findViewById(R.id.imgBonus);
		
		
			view.setTag(viewHolder);
			// Tags each child view with the row's current item; the reuse branch redoes this so
			// tags follow the recycled row.
			viewHolder.tBonusdes.setTag(list.get(position));
			viewHolder.imgBonus.setTag(list.get(position));
			
		} else {
			view = convertView;
			((ViewHolder) view.getTag()).tBonusdes.setTag(list.get(position));
			((ViewHolder) view.getTag()).imgBonus.setTag(list.get(position));
		}
		
		ViewHolder holder = (ViewHolder) view.getTag();
		// For a bonus named "Welcome" with description "100% match", the text reads "Welcome :
		// 100% match".
		holder.tBonusdes.setText(list.get(position).getName()+ " : " + list.get(position).getDes());
		 // Uses the loader and options set on the inflate path by an earlier call.
		 imageLoader.displayImage(list.get(position).getImage(), holder.imgBonus, options);

		return view;
	}

	
}
