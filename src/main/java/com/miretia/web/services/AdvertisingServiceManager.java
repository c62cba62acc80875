/*
 * Fetches the advertising JSON feed and builds one Advertising per entry of its promotions array,
 * pairing each entry's link and image with the single link2SlotsScreen value from the top level of
 * the feed.
 */
package com.miretia.web.services;

import com.miretia.models.Advertising;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvertisingServiceManager {

	private static final String PROMOTIONS_TAG = "promotions";
	private static final String LINK_TO_PROMOTION_TAG = "link2SlotsScreen";
	private static final String LAST_UPDATE_TAG = "lastUpdate";
	private static final String LINK_TAG = "link";
	private static final String IMAGE_TAG = "image";
	
	
	public static List<Advertising> getAdvertisingList()
	{

		List<Advertising> advertisings = null;
		try 
		{
			String response = WebServiceHandler.getJSONData("http://www.slotsfeed.example/android-app/advertising.php");		
			
			if (response != null)
			{				
				// The list exists before parsing starts, so a parse failure part way through
				// returns the entries already added; a missing link2SlotsScreen or promotions key
				// returns an empty list.
				advertisings = new ArrayList<Advertising>();
				JSONObject jsonObject = new JSONObject(response);
				String linktopromotion = jsonObject.getString(LINK_TO_PROMOTION_TAG);
				JSONArray advertisingArray = jsonObject.getJSONArray(PROMOTIONS_TAG);					
				for (int i = 0; i < advertisingArray.length(); i++)
				{
					JSONObject advertising = advertisingArray.getJSONObject(i);					
					Advertising aAdvertising = new Advertising(advertising.getString(LINK_TAG),
							advertising.getString(IMAGE_TAG),linktopromotion);					
					advertisings.add(aAdvertising);
				}
			}	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}		
		// Null only when the response was null or the fetch threw.
		return advertisings;
	}
}
