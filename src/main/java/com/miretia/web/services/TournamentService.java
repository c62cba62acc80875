/*
 * Fetches the tournaments feed and builds one Tournaments per entry of its tournaments array,
 * reading ten string fields from each entry; TopTournamentService reads the toptournament array of
 * the same feed.
 */
package com.miretia.web.services;

import com.miretia.models.Tournaments;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TournamentService {
	
	private static final String TOURNAMENTS_TAG = "tournaments";
	private static final String LAST_UPDATE_TAG = "lastUpdate";
	private static final String CASINO_TAG = "casino";
	private static final String IMAGE_TAG = "image";
	private static final String LINK_TAG = "link";
	
	/**
	 * These seven keys are read from every entry alongside casino, image and link, and each must
	 * be present or parsing stops at that entry.
	 */
	private static final String FREEROLLS_TAG = "freerolls";
	private static final String SCHEDULED_TAG = "scheduled";
	private static final String SITANDGO_TAG = "sitandgo";
	private static final String WAGERS_TAG = "wagers";
	private static final String DAILY_TAG = "daily";
	private static final String WEEKLY_TAG = "weekly";
	private static final String MONTHLY_TAG = "monthly";
	
	public static List<Tournaments> getTournamentsList()
	{

		List<Tournaments> tournaments = null;
		try 
		{

			String response = WebServiceHandler.getJSONData("http://www.slotsfeed.example/android-app/tournaments.php");		
			if (response != null)
			{				
				// The list is made before parsing, so if entry three lacks a key the result holds
				// entries one and two; a missing tournaments array yields an empty list.
				tournaments = new ArrayList<Tournaments>();
				JSONObject jsonObject = new JSONObject(response);
				JSONArray tournamentsArray = jsonObject.getJSONArray(TOURNAMENTS_TAG);					
				for (int i = 0; i < tournamentsArray.length(); i++)
				{					
					
					JSONObject tournamentsObject = tournamentsArray.getJSONObject(i);					
					// The constructor order is casino, image, link, then freerolls, scheduled,
					// sitandgo, wagers, daily, weekly, monthly.
					Tournaments aTournaments = new Tournaments(tournamentsObject.getString(CASINO_TAG),
							tournamentsObject.getString(IMAGE_TAG),
							tournamentsObject.getString(LINK_TAG),
							tournamentsObject.getString(FREEROLLS_TAG),
							tournamentsObject.getString(SCHEDULED_TAG),
							tournamentsObject.getString(SITANDGO_TAG),
							tournamentsObject.getString(WAGERS_TAG),
							tournamentsObject.getString(DAILY_TAG),
							tournamentsObject.getString(WEEKLY_TAG),
							tournamentsObject.getString(MONTHLY_TAG));	
					tournaments.add(aTournaments);
				}
			}	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}		
		// Null only when the response was null or the fetch threw.
		return tournaments;
	}

}
