package com.miretia.freeslots.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miretia.freeslots.R;
import com.miretia.models.Advertising;

/**
 * The ad carousel of MobileAdvertisingScreen above the top slot, new slot and top tournament
 * panels. A card tap goes to the listener instead of the browser.
 */
public class LobbyScreen extends MobileAdvertisingScreen {

	public interface OnLobbyScreenAdClickListener {
		void onLobbyScreenAdClick(String linktopromotion, String link, boolean isRegistered);
	}

	private OnLobbyScreenAdClickListener mOnLobbyScreenAdClickListener;

	public void setOnLobbyScreenAdClickListener(OnLobbyScreenAdClickListener listener) {
		mOnLobbyScreenAdClickListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lobby_screen, container, false);
		((ViewGroup) v.findViewById(R.id.ll_lobby)).addView(
				super.onCreateView(inflater, container, savedInstanceState), 0);
		// The activity's manager, so a panel's own replace of R.id.fl_content swaps the whole lobby.
		getFragmentManager().beginTransaction()
				.replace(R.id.fl_top_slot, new TopSlotsScreen())
				.replace(R.id.fl_new_slot, new NewSlotScreen())
				.replace(R.id.fl_top_tournament, new TopTournamentsScreen())
				.commit();
		return v;
	}

	@Override
	protected void onCardClick(Advertising advertising, boolean isRegistered) {
		mOnLobbyScreenAdClickListener.onLobbyScreenAdClick(advertising.getLinktopromotion(),
				advertising.getLink(), isRegistered);
	}
}
