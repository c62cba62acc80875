/*
 * Fetches the promotions feed and builds one Promotion per entry of its promotions array. Each
 * Promotion gets the entry's link and image plus two values read once from the top level:
 * link2SlotsScreen and promotionsHeader.
 */
package com.miretia.web.services;

import com.miretia.models.Promotion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotionServiceManager {
	
	private static final String PROMOTIONS_TAG = "promotions";
	private static final String LAST_UPDATE_TAG = "lastUpdate";
	private static final String LINK_TAG = "link";
	private static final String IMAGE_TAG = "image";
	private static final String HEADING_TAG= "promotionsHeader";
	private static final String LINK_TO_PROMOTION_TAG = "link2SlotsScreen";
	
	public static List<Promotion> getPromotionsList()
	{

		List<Promotion> promotions = null;
		try 
		{

			String response = WebServiceHandler.getJSONData("http://www.slotsfeed.example/android-app/promotions.php");		
			if (response != null)
			{				
				promotions = new ArrayList<Promotion>();
				JSONObject jsonObject = new JSONObject(response);
				// Both top-level values are read before the loop, so if either is missing the list
				// stays empty; an entry that fails later keeps the entries added before it.
				String linktopromotion = jsonObject.getString(LINK_TO_PROMOTION_TAG);
				String heading = jsonObject.getString(HEADING_TAG);
				JSONArray promotionsArray = jsonObject.getJSONArray(PROMOTIONS_TAG);					
				for (int i = 0; i < promotionsArray.length(); i++)
				{
					JSONObject promotion = promotionsArray.getJSONObject(i);					
					Promotion aPromotion = new Promotion(promotion.getString(LINK_TAG),
							promotion.getString(IMAGE_TAG),
							linktopromotion,
							heading);					
					promotions.add(aPromotion);
				}
			}	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}		
		// Null only on a null response or a fetch that threw.
		return promotions;
	}

}
