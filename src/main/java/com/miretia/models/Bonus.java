package com.miretia.models;

/**
 * One bonus entry; all three values are fixed at construction.
 */
public class Bonus {

	private String name;
	private String des;
	private String image;

	public Bonus(String name, String des, String image) {
		super();
		this.name = name;
		this.des = des;
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public String getDes() {
		return des;
	}

	public String getImage() {
		return image;
	}
}
