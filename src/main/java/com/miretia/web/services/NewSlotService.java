/*
 * Reads the newslot object from the casino games feed and copies seven of its string fields into
 * one NewSlot; TopSlotService reads the topslot object of the same feed in the same way.
 */
package com.miretia.web.services;

import com.miretia.models.NewSlot;

import org.json.JSONObject;

public class NewSlotService {
	
	private static final String NEW_SLOT_TAG = "newslot";
	private static final String HEADING_TAG = "heading";
	private static final String IMG_SRC_TAG = "imgsrc";
	private static final String IMG_URL_TAG = "imgurl";
	private static final String LINK_TO_GAME_TAG = "linktogame";
	private static final String LINK_TO_SLOT_SCREEN = "link2SlotsScreen";
	private static final String GAME_CODE_TAG = "gameCode";
	private static final String GAME_LOGO_TAG = "gameLogo";
	private static final String LAST_UPDATE_TAG = "lastUpdate";
	
	public static NewSlot getNewSlot()
	{
		NewSlot newslot = null;
		try 
		{

			String response = WebServiceHandler.getJSONData("http://www.slotsfeed.example/android-app/casino-games.php");		
			if (response != null)
			{				
				JSONObject jsonObject = new JSONObject(response);
				// get throws if newslot is absent, and the cast throws if newslot is not an
				// object; both are caught below and the method returns null.
				JSONObject object  = (JSONObject) jsonObject.get(NEW_SLOT_TAG);							
				newslot = new NewSlot(object.getString(HEADING_TAG),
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
		// Null on a null response or any failure; there is never a partial NewSlot.
		return newslot;
	}
}
