/*
 * Mutable record of one casino's tournament listing: casino name, image, link and seven more
 * string fields from freerolls to monthly. The ten-argument constructor sets every field, and each
 * has a plain getter and setter.
 */
package com.miretia.models;

public class Tournaments {


	private String casino;
	private String image;
	private String link;
	/**
	 * Freerolls through monthly are held as strings; nothing here parses or checks them, so any
	 * numeric use falls to callers.
	 */
	private String freerolls;
	private String scheduled;
	private String sitandgo;
	private String wagers;
	private String daily;
	private String weekly;
	private String monthly;
	
	/**
	 * Ten string parameters in the order of the fields; a swapped pair still compiles, so callers
	 * must match this order exactly.
	 */
	public Tournaments(String casino, String image, String link,
			String freerolls, String scheduled, String sitandgo,
			String wagers, String daily, String weekly, String monthly) {
		super();
		this.casino = casino;
		this.image = image;
		this.link = link;
		this.freerolls = freerolls;
		this.scheduled = scheduled;
		this.sitandgo = sitandgo;
		this.wagers = wagers;
		this.daily = daily;
		this.weekly = weekly;
		this.monthly = monthly;
	}

	public String getCasino() {
		return casino;
	}

	/**
	 * Setters overwrite without checks, keeping null as given.
	 */
	public void setCasino(String casino) {
		this.casino = casino;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getFreerolls() {
		return freerolls;
	}

	public void setFreerolls(String freerolls) {
		this.freerolls = freerolls;
	}

	public String getScheduled() {
		return scheduled;
	}

	public void setScheduled(String scheduled) {
		this.scheduled = scheduled;
	}

	public String getSitandgo() {
		return sitandgo;
	}

	public void setSitandgo(String sitandgo) {
		this.sitandgo = sitandgo;
	}

	public String getWagers() {
		return wagers;
	}

	public void setWagers(String wagers) {
		this.wagers = wagers;
	}

	public String getDaily() {
		return daily;
	}

	public void setDaily(String daily) {
		this.daily = daily;
	}

	public String getWeekly() {
		return weekly;
	}

	public void setWeekly(String weekly) {
		this.weekly = weekly;
	}

	public String getMonthly() {
		return monthly;
	}

	public void setMonthly(String monthly) {
		this.monthly = monthly;
	}
	

	
}
