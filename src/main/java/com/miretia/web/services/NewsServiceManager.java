/*
 * Fetches the news feed and turns each entry of its news array into a News built from the entry's
 * image, link and text.
 */
package com.miretia.web.services;

import com.miretia.models.News;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsServiceManager {
	
	private static final String NEWS_TAG = "news";
	private static final String LAST_UPDATE_TAG = "lastUpdate";
	private static final String LINK_TAG = "link";
	private static final String IMAGE_TAG = "image";
	private static final String TEXT_TAG = "text";

	
	public static List<News> getNewsList()
	{

		List<News> newsList = null;
		try 
		{

			String response = WebServiceHandler.getJSONData("http://www.slotsfeed.example/android-app/news.php");		
			if (response != null)
			{				
				// The list is created before parsing, so if the third entry is bad the list holds
				// the first two; a missing news array leaves it empty.
				newsList = new ArrayList<News>();
				JSONObject jsonObject = new JSONObject(response);
				JSONArray newsArray = jsonObject.getJSONArray(NEWS_TAG);					
				for (int i = 0; i < newsArray.length(); i++)
				{
					JSONObject news = newsArray.getJSONObject(i);					
					News aNews = new News(news.getString(IMAGE_TAG),news.getString(LINK_TAG),news.getString(TEXT_TAG));					
					newsList.add(aNews);
				}
			}	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}		
		// Null only if the response was null or the fetch threw.
		return newsList;
	}
}
