/*
 * Mutable record of one top slot game with the same seven string fields as the new slot model:
 * heading, two image strings, game link, game code, logo and slot screen link.
 */
package com.miretia.models;

public class TopSlot {

	private String heading;
	private String imgsrc;
	private String imgurl;
	private String linktogame;
	private String gameCode;
	private String gameLogo;
	private String linktoslotscreen;
	
	/**
	 * Seven string parameters in fixed order; the compiler cannot catch a swapped pair, so callers
	 * must match heading through linktoslotscreen exactly.
	 */
	public TopSlot(String heading, String imgsrc, String imgurl,
			String linktogame,String gameCode,String gameLogo,String linktoslotscreen) {
		super();
		this.heading = heading;
		this.imgsrc = imgsrc;
		this.imgurl = imgurl;
		this.linktogame = linktogame;
		this.gameCode=gameCode;
		this.gameLogo=gameLogo;
		this.linktoslotscreen=linktoslotscreen;
		
	}

	public String getLinktoslotscreen() {
		return linktoslotscreen;
	}

	/**
	 * Setters replace a value with no checks; null or empty strings pass through unchanged.
	 */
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
