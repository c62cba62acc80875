/*
 * Fetches the tournaments feed and builds a TopTournament from the first element of its
 * toptournament array; TournamentService reads the tournaments array of the same feed.
 */
package com.miretia.web.services;

import com.miretia.models.TopTournament;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopTournamentService {
	
	private static final String TOP_TOURNAMENT_TAG = "toptournament";
	private static final String HEADING_TAG = "heading";
	private static final String TOURNAMENT_IMAGE_TAG = "tournamentimage";
	private static final String TOURNAMENT_URL_TAG = "tournamenturl";
	private static final String LOAD_TOURNAMENT_SCREEN_TAG = "loadtournamentscreen";
	private static final String MOBILE_IMAGE_TAG = "mobileimage";
	private static final String LAST_UPDATE_TAG = "lastUpdate";
	
	public static TopTournament getTopTournament()
	{
		TopTournament topTournament = null;
		try 
		{
			String response = WebServiceHandler.getJSONData("http://www.slotsfeed.example/android-app/tournaments.php");		
			if (response != null)
			{				
				JSONObject jsonObject = new JSONObject(response);
				JSONArray topTournamentArray = jsonObject.getJSONArray(TOP_TOURNAMENT_TAG);					
				
				// Only index 0 is used and later elements are ignored. An empty array makes
				// getJSONObject throw, so the method returns null.
				JSONObject topTournamentObject = topTournamentArray.getJSONObject(0);					
				// The arguments go in the order heading, loadtournamentscreen, tournamenturl,
				// tournamentimage, mobileimage, which is not the order of the constants above.
				topTournament = new TopTournament(topTournamentObject.getString(HEADING_TAG), 
						topTournamentObject.getString(LOAD_TOURNAMENT_SCREEN_TAG),
						topTournamentObject.getString(TOURNAMENT_URL_TAG),
						topTournamentObject.getString(TOURNAMENT_IMAGE_TAG),
						topTournamentObject.getString(MOBILE_IMAGE_TAG));									
			}	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}		
		return topTournament;
	}
}
