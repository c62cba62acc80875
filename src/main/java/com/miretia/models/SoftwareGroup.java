/*
 * Groups casino games under one software type, with a heading, type, two image strings and a link
 * set through setters. Games are collected one at a time by addGame into a list made at
 * construction.
 */
package com.miretia.models;

import java.util.ArrayList;
import java.util.List;

public class SoftwareGroup {

	private String heading;
	private String type;
	private String typeimage;
	private String linkimage;
	private String link;
	private List<CasinoGame> casinoGames;

	/**
	 * The list starts empty, so addGame and getCasinoGames never meet null; the other fields stay
	 * null until set.
	 */
	public SoftwareGroup(){

		this.casinoGames = new ArrayList<CasinoGame>();

	}
	public String getHeading() {
		return heading;
	}
	public void setHeading(String heading) {
		this.heading = heading;
	}
	public String getType() {
		return type;
	}
	public void addGame(CasinoGame casinogame){
		this.casinoGames.add(casinogame);
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Returns the group's own list, so a caller's changes show up in the group.
	 */
	public List<CasinoGame> getCasinoGames() {
		return casinoGames;
	}
	
	/**
	 * Returns the type alone, which is null if setType was never called.
	 */
	@Override
	public String toString() {
		return this.type;
	}
	public String getTypeimage() {
		return typeimage;
	}
	public void setTypeimage(String typeimage) {
		this.typeimage = typeimage;
	}
	public String getLinkimage() {
		return linkimage;
	}
	public void setLinkimage(String linkimage) {
		this.linkimage = linkimage;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}





}
