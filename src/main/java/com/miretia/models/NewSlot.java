/*
 * Mutable record of one new slot game: heading, two image strings, a game link, game code, logo
 * and slot screen link. The constructor sets all seven, and each has a plain getter and setter
 * with no checks, so any value may be null.
 */
package com.miretia.models;

public class NewSlot {

	private String heading;
	private String imgsrc;
	private String imgurl;
	private String linktogame;
	private String gameCode;
	private String gameLogo;
	private String linktoslotscreen;
	
	
	/**
	 * All seven parameters are strings, so a swapped pair still compiles; the order ends gameCode,
	 * gameLogo, linktoslotscreen.
	 */
	public NewSlot(String heading, String imgsrc, String imgurl,
			String linktogame,String gameCode,String gameLogo, String linktoslotscreen) {
		super();
		this.heading = heading;
		this.imgsrc = imgsrc;
		this.imgurl = imgurl;
		this.linktogame = linktogame;
		this.gameCode=gameCode;
		this.gameLogo = gameLogo;
		this.linktoslotscreen=linktoslotscreen;
	}
	
	public String getLinktoslotscreen() {
		return linktoslotscreen;
	}

	public void setLinktoslotscreen(String linktoslotscreen) {
		this.linktoslotscreen = linktoslotscreen;
	}

	public String getHeading() {
		return heading;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public String getImgsrc() {
		return imgsrc;
	}

	public void setImgsrc(String imgsrc) {
		this.imgsrc = imgsrc;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getLinktogame() {
		return linktogame;
	}

	public void setLinktogame(String linktogame) {
		this.linktogame = linktogame;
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
	
	
	
	
}
