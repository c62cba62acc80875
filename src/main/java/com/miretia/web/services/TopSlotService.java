/*
 * Reads the topslot object of the casino games feed and builds a single TopSlot from seven string
 * fields, handling it the same way NewSlotService handles newslot.
 */
package com.miretia.web.services;

import com.miretia.models.TopSlot;

import org.json.JSONObject;

public class TopSlotService {
	
	private static final String TOP_SLOT_TAG = "topslot";
	private static final String HEADING_TAG = "heading";
	private static final String IMG_SRC_TAG = "imgsrc";
	private static final String IMG_URL_TAG = "imgurl";
	private static final String LINK_TO_GAME_TAG = "linktogame";
	private static final String LINK_TO_SLOT_SCREEN = "link2SlotsScreen";
	private static final String GAME_CODE_TAG = "gameCode";
	private static final String GAME_LOGO_TAG = "gameLogo";
	private static final String LAST_UPDATE_TAG = "lastUpdate";
	
	public static TopSlot getTopSlot()
	{
		TopSlot topslot = null;
		try 
		{

			String response = WebServiceHandler.getJSONData("http://www.slotsfeed.example/android-app/casino-games.php");		
			if (response != null)
			{				
				JSONObject jsonObject = new JSONObject(response);
				// get throws if topslot is absent, and the cast throws if it is not an object;
				// either is caught below, leaving topslot null.
				JSONObject object  = (JSONObject) jsonObject.get(TOP_SLOT_TAG);				
				// Every field is required: one missing key drops the whole TopSlot, and the method
				// returns null.
				topslot = new TopSlot(object.getString(HEADING_TAG),
						object.getString(IMG_SRC_TAG),
						object.getString(IMG_URL_TAG),
						object.getString(LINK_TO_GAME_TAG),
						object.getString(GAME_CODE_TAG),
						object.getString(GAME_LOGO_TAG),
						object.getString(LINK_TO_SLOT_SCREEN));	
			}	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}		
		return topslot;
	}

}
