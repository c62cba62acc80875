/*
 * Mutable record of one featured tournament: a heading, a loadTournamentScreen string, a
 * tournament URL and two image strings, tournamentImage and mobileImage. Values come in through
 * the constructor and can be replaced by setters.
 */
package com.miretia.models;

public class TopTournament {
	
	private String heading;
	private String loadTournamentScreen;
	private String tournamentUrl;
	private String tournamentImage;
	private String mobileImage;
	/**
	 * Five strings in fixed order; loadTournamentScreen is kept as text and never parsed here, so
	 * any value, including null, is accepted.
	 */
	public TopTournament(String heading, String loadTournamentScreen,
			String tournamentUrl, String tournamentImage, String mobileImage) {
		super();
		this.heading = heading;
		this.loadTournamentScreen = loadTournamentScreen;
		this.tournamentUrl = tournamentUrl;
		this.tournamentImage = tournamentImage;
		this.mobileImage = mobileImage;
	}
	public String getHeading() {
		return heading;
	}
	/**
	 * Each setter overwrites its field without validation.
	 */
	public void setHeading(String heading) {
		this.heading = heading;
	}
	public String getLoadTournamentScreen() {
		return loadTournamentScreen;
	}
	public void setLoadTournamentScreen(String loadTournamentScreen) {
		this.loadTournamentScreen = loadTournamentScreen;
	}
	public String getTournamentUrl() {
		return tournamentUrl;
	}
	public void setTournamentUrl(String tournamentUrl) {
		this.tournamentUrl = tournamentUrl;
	}
	public String getTournamentImage() {
		return tournamentImage;
	}
	public void setTournamentImage(String tournamentImage) {
		this.tournamentImage = tournamentImage;
	}
	public String getMobileImage() {
		return mobileImage;
	}
	public void setMobileImage(String mobileImage) {
		this.mobileImage = mobileImage;
	}
	
	
	

}
