package com.miretia.web.services;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebServiceHandler {

	/**
	 * Does an HTTP GET and returns the body as UTF-8 text, or null on any failure, including an
	 * error status.
	 */
	public static String getJSONData(String url)
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try
			{
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;)
				{
					body.write(buffer, 0, n);
				}
				in.close();
				return body.toString("UTF-8");
			}
			finally
			{
				connection.disconnect();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
