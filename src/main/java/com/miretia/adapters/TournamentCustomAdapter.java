/*
 * Fills each row of a tournaments list with one casino: its name, its logo, and seven more images,
 * one for each tournament kind such as freerolls, sit and go, or daily. getView inflates a row
 * only when no recycled view is offered, keeps the nine child views in a ViewHolder set as the row
 * tag, and rebinds them to the item at the given position. The ImageLoader and display options are
 * created on the inflate path and stored in fields, and every later call uses them for all eight
 * images. Each image URL comes from its own getter on the Tournaments item.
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
import com.miretia.models.Tournaments;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class TournamentCustomAdapter extends ArrayAdapter<Tournaments> {

	/**
	 * Row being built by the current call; reassigned on every call.
	 */
	View view = null;
	Typeface font;

	private final Activity context;
	/**
	 * Same list handed to super, read here by position rather than through getItem.
	 */
	private final List<Tournaments> list;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	private int lastPosition = -1;

	public TournamentCustomAdapter(Activity context, List<Tournaments> objects) {
		super(context, R.layout.tournaments_row, objects);
		this.context = context;
		list = objects;
	}

	/**
	 * Holds the casino name view and eight image views so the lookups run once per inflated row.
	 */
	static class ViewHolder {
		protected TextView tCasino;
		protected ImageView imgcasino, imgfreerolls, imgscheduled, imgsitango,
				imgwagers, imgweekly, imgmonthly, imgdaily;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			// No parent is given, so the root's layout attributes are not resolved against the
			// list.
			view = inflater.inflate(R.layout.tournaments_row, null);

			// The loader and options exist only once this branch has run, so reused rows depend on
			// an earlier inflate.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration
					.createDefault(context.getApplicationContext()));
			// A null or empty URL in any of the eight image fields shows the launcher icon;
			// RGB_565 stores 2 bytes per pixel.
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.ic_launcher)
					.cacheInMemory(true).cacheOnDisc(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			final ViewHolder viewHolder = new ViewHolder();

			// Each field is paired with its id in tournaments_row; a renamed id would leave that
			// field null and the later setTag or displayImage would throw.
			viewHolder.tCasino = (TextView) view.findViewById(R.id.txtcasino);
			viewHolder.imgcasino = (ImageView) view.findViewById(R.id.imgCasino);
			viewHolder.imgfreerolls = (ImageView) view.findViewById(R.id.imgfreerolls);
			viewHolder.imgscheduled = (ImageView) view.findViewById(R.id.imgScheduled);
			viewHolder.imgsitango = (ImageView) view.findViewById(R.id.imgSitango);
			viewHolder.imgwagers = (ImageView) view.findViewById(R.id.imgWagers);
			viewHolder.imgweekly = (ImageView) view.findViewById(R.id.imgWeekly);
			viewHolder.imgmonthly = (ImageView) view.findViewById(R.id.imgMonthly);
			viewHolder.imgdaily = (ImageView) view.findViewById(R.id.imgDaily);
			
			view.setTag(viewHolder);
			// All nine child views are tagged with the same item so any of them leads back to the
			// row's tournament.
			viewHolder.tCasino.setTag(list.get(position));
			viewHolder.imgcasino.setTag(list.get(position));
			viewHolder.imgfreerolls.setTag(list.get(position));
			viewHolder.imgscheduled.setTag(list.get(position));
			viewHolder.imgsitango.setTag(list.get(position));
			viewHolder.imgwagers.setTag(list.get(position));
			viewHolder.imgweekly.setTag(list.get(position));
			viewHolder.imgmonthly.setTag(list.get(position));
			viewHolder.imgdaily.setTag(list.get(position));

		} else {
			// The reuse branch retags all nine views so none keeps the item the row showed before.
			view = convertView;
			((ViewHolder) view.getTag()).tCasino.setTag(list.get(position));
			((ViewHolder) view.getTag()).imgcasino.setTag(list.get(position));
			((ViewHolder) view.getTag()).imgfreerolls.setTag(list.get(position));
			((ViewHolder) view.getTag()).imgscheduled.setTag(list.get(position));
			((ViewHolder) view.getTag()).imgsitango.setTag(list.get(position));
			((ViewHolder) view.getTag()).imgwagers.setTag(list.get(position));
			((ViewHolder) view.getTag()).imgweekly.setTag(list.get(position));
			((ViewHolder) view.getTag()).imgmonthly.setTag(list.get(position));
			((ViewHolder) view.getTag()).imgdaily.setTag(list.get(position));
		}

		ViewHolder holder = (ViewHolder) view.getTag();

		// getCasino gives the row title.
		holder.tCasino.setText(list.get(position).getCasino());
		
		// The casino logo goes to the first image; the seven below each take the URL from the
		// matching tournament getter.
		imageLoader.displayImage(list.get(position).getImage(), holder.imgcasino,
				options);

		// Each image loads asynchronously, so the row can appear before its icons do.
		imageLoader.displayImage(list.get(position).getFreerolls(), holder.imgfreerolls,
				options);
		imageLoader.displayImage(list.get(position).getScheduled(), holder.imgscheduled,
				options);
		imageLoader.displayImage(list.get(position).getSitandgo(), holder.imgsitango,
				options);
		imageLoader.displayImage(list.get(position).getWagers(), holder.imgwagers,
				options);
		imageLoader.displayImage(list.get(position).getWeekly(), holder.imgweekly,
				options);
		imageLoader.displayImage(list.get(position).getMonthly(), holder.imgmonthly,
				options);
		imageLoader.displayImage(list.get(position).getDaily(), holder.imgdaily,
				options);
		// The same view object is returned whether it was inflated or recycled.
		return view;
	}

}
