package com.miretia.web.services;

import android.util.Log;

import com.miretia.models.CasinoGame;
import com.miretia.models.SoftwareGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CasinoGameWebServiceManager {
	
	private static final String SOFTWARE_TYPES_TAG = "softwareTypes";
	private static final String CASINO_GAMES_TAG = "casinoGames";
	private static final String HEADING_TAG = "heading";
	private static final String TYPE_TAG = "type";
	private static final String LINK_TAG = "link";
	private static final String TYPE_IMAGE = "typeImg";
	private static final String GAME_LOGO_TAG = "gameLogo";
	private static final String GAME_CODE_TAG = "gameCode";
	private static final String IMAGE_TAG = "image";
	
	/**
	 * Fetches software groups with their games. Returns null when there is no response, the fetch
	 * throws or the feed can't be read whole. A softwareTypes value of any other type leaves the
	 * list empty.
	 */
	public static List<SoftwareGroup> getCasinoGamesGroups()
	{
		List<SoftwareGroup> groups = null;
		try 
		{
			String response = WebServiceHandler.getJSONData("http://www.slotsfeed.example/android-app/casino-games.php");	
			Log.i("response is: ",response);
			if (response != null)
			{				
				groups = new ArrayList<SoftwareGroup>();
				JSONObject jsonObject = new JSONObject(response);
				// softwareTypes is either a single group object or an array of groups
				Object  obj = jsonObject.get(SOFTWARE_TYPES_TAG);
				if (obj instanceof JSONObject) {
					JSONObject lObject = (JSONObject)obj;
					JSONArray array = lObject.getJSONArray(CASINO_GAMES_TAG);
					SoftwareGroup aGroup = new SoftwareGroup();
					aGroup.setType(lObject.getString(TYPE_TAG));
					aGroup.setHeading(lObject.getString(HEADING_TAG));
					aGroup.setTypeimage(lObject.getString(TYPE_IMAGE));
					aGroup.setLinkimage(lObject.getString(IMAGE_TAG));
					aGroup.setLink(lObject.getString(LINK_TAG));

					// Each game needs both gameCode and gameLogo. A missing key fails the whole
					// feed, so no partial list is returned.
					for (int j = 0; j < array.length(); j++)
					{
						CasinoGame aCasinoGame = new CasinoGame();					
						aCasinoGame.setGameCode(array.getJSONObject(j).getString(GAME_CODE_TAG));
						aCasinoGame.setGameLogo(array.getJSONObject(j).getString(GAME_LOGO_TAG));
						aGroup.addGame(aCasinoGame);	
					}
					groups.add(aGroup);
				}
				else if(obj instanceof JSONArray) {
					// Uses the same keys as the single-object branch, so keep both branches in
					// step when the feed format changes.
					JSONArray jArray = (JSONArray)obj;
					for (int i = 0; i < jArray.length(); i++)
					{
						SoftwareGroup aGroup = new SoftwareGroup();					
						JSONArray array = jArray.getJSONObject(i).getJSONArray(CASINO_GAMES_TAG);
						aGroup.setType(jArray.getJSONObject(i).getString(TYPE_TAG));
						aGroup.setHeading(jArray.getJSONObject(i).getString(HEADING_TAG));
						aGroup.setTypeimage(jArray.getJSONObject(i).getString(TYPE_IMAGE));
						aGroup.setLinkimage(jArray.getJSONObject(i).getString(IMAGE_TAG));
						aGroup.setLink(jArray.getJSONObject(i).getString(LINK_TAG));	
						
						for (int j = 0; j < array.length(); j++)
						{
							CasinoGame aCasinoGame = new CasinoGame();					
							aCasinoGame.setGameCode(array.getJSONObject(j).getString(GAME_CODE_TAG));
							aCasinoGame.setGameLogo(array.getJSONObject(j).getString(GAME_LOGO_TAG));
							aGroup.addGame(aCasinoGame);	
						}
						groups.add(aGroup);
					}
				}
			}	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			groups = null;
		}		
		return groups;
	}

}
