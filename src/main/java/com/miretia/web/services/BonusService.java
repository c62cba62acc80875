/*
 * Fetches the bonus feed with WebServiceHandler and turns each entry of its "bonuses" array into a
 * Bonus; null means the fetch itself failed.
 */
package com.miretia.web.services;

import com.miretia.models.Bonus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BonusService {

	private static final String BONUSES_TAG = "bonuses";
	private static final String NAME_TAG = "name";
	private static final String DESCRIPTION_TAG = "description";
	private static final String IMAGE_TAG = "image";

	public static List<Bonus> getBonusList()
	{
		List<Bonus> bonuses = null;
		try
		{
			String response = WebServiceHandler.getJSONData("http://www.slotsfeed.example/android-app/bonuses.php");
			if (response != null)
			{
				// Made before parsing, so a parse error keeps what was already added: a body
				// without "bonuses" gives an empty list, and if the third entry lacks "image" the
				// first two are returned.
				bonuses = new ArrayList<Bonus>();
				JSONArray bonusArray = new JSONObject(response).getJSONArray(BONUSES_TAG);
				for (int i = 0; i < bonusArray.length(); i++)
				{
					JSONObject bonus = bonusArray.getJSONObject(i);
					bonuses.add(new Bonus(bonus.getString(NAME_TAG),
							bonus.getString(DESCRIPTION_TAG),
							bonus.getString(IMAGE_TAG)));
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bonuses;
	}
}
