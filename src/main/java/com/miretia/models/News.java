package com.miretia.models;

/**
 * One news card; all three values are fixed at construction.
 */
public class News {

	private String image;
	private String link;
	private String text;

	public News(String image, String link, String text) {
		super();
		this.image = image;
		this.link = link;
		this.text = text;
	}

	public String getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}

	public String getText() {
		return text;
	}
}
