/*
 * Fixed record of an advertisement's link, image and promotion link, set once by the constructor
 * and exposed only through getters.
 */
package com.miretia.models;

public class Advertising {

	private String link;
	private String image;
	private String linktopromotion;
	
	public Advertising(String link, String image,String linktopromotion) {
		super();
		this.link = link;
		this.image = image;
		this.linktopromotion=linktopromotion;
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
	
	
	
}
