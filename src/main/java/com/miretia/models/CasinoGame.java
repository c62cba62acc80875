/*
 * Holds a game's code and logo. The code is the value CasinoGamesSoftware passes to ShowWeb as its
 * "url" extra.
 */
package com.miretia.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One game of a software group. Parcelable, because lists of games travel in Intent and Bundle
 * extras.
 */
public class CasinoGame implements Parcelable {

	private String gameCode;
	private String gameLogo;

	public CasinoGame() {
	}

	/**
	 * Reads in the same order writeToParcel writes, code then logo; changing one order without the
	 * other swaps the two values.
	 */
	private CasinoGame(Parcel in) {
		gameCode = in.readString();
		gameLogo = in.readString();
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getGameLogo() {
		return gameLogo;
	}

	public void setGameLogo(String gameLogo) {
		this.gameLogo = gameLogo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(gameCode);
		dest.writeString(gameLogo);
	}

	/**
	 * Parcelable requires this public static CREATOR; it is used to rebuild each game when a
	 * Bundle is read back.
	 */
	public static final Parcelable.Creator<CasinoGame> CREATOR = new Parcelable.Creator<CasinoGame>() {
		public CasinoGame createFromParcel(Parcel in) {
			return new CasinoGame(in);
		}

		public CasinoGame[] newArray(int size) {
			return new CasinoGame[size];
		}
	};
}
