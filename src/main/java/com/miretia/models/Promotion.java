package com.miretia.models;

/**
 * Fixed record of one promotion: link, image, promotion link and heading, all set by the
 * constructor with no setters, so they never change afterwards.
 */
public class Promotion {

	private String link;
	private String image;
	private String linktopromotion;
	private String heading;
	
	public Promotion(String link, String image,String linktopromotion, String heading) {
		super();
		this.link = link;
		this.image = image;
		this.linktopromotion=linktopromotion;
		this.heading=heading;
	}

	

	public String getLinktopromotion() {
		return linktopromotion;
	}



	public String getLink() {
		return link;
	}

	public String getImage() {
		return image;
	}

	public String getHeading() {
		return heading;
	}
	
	
	
}
