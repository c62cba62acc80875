package com.miretia.freeslots;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretia.adapters.GamesGridAdapter;
import com.miretia.models.CasinoGame;
import com.miretia.models.SoftwareGroup;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One software group: its heading, its image (a tap opens the group's link in a browser) and its
 * games in a grid. Arguments: games, head, image, link.
 */
public class CasinoGamesSoftware extends Fragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	List<CasinoGame> games;

	/**
	 * The screen of one group, with its games, heading, image and link as arguments.
	 */
	public static Fragment newInstance(SoftwareGroup group) {
		Fragment fr = new CasinoGamesSoftware();
		Bundle args = new Bundle();
		// The cast requires getCasinoGames to return an ArrayList of Parcelable items; any other
		// list type throws ClassCastException.
		args.putParcelableArrayList("games", (ArrayList<? extends Parcelable>) group.getCasinoGames());
		args.putString("head", group.getHeading());
		args.putString("image", group.getLinkimage());
		args.putString("link", group.getLink());
		Log.i("linkimage", group.getLink());
		fr.setArguments(args);
		return fr;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.casino_games_software, container, false);
		Bundle args = getArguments();
		games = args.getParcelableArrayList("games");
		((TextView) v.findViewById(R.id.tvHeading)).setText(args.getString("head"));
		GridView gamesGrid = (GridView) v.findViewById(R.id.gvGames);
		// The adapter initialises the shared image loader before the group image asks for it.
		gamesGrid.setAdapter(new GamesGridAdapter(getActivity(), games));
		gamesGrid.setOnItemClickListener(this);
		ImageView image = (ImageView) v.findViewById(R.id.ivSoftwareImage);
		ImageLoader.getInstance().displayImage(args.getString("image"), image);
		image.setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getArguments().getString("link"))));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), ShowWeb.class);
		// ShowWeb receives the game code under the "url" extra, as from the slot panels.
		intent.putExtra("url", games.get(position).getGameCode());
		startActivity(intent);
	}
}
