/*
 * Fetches current weather for one place id over HTTP and publishes the results through static
 * fields. fetchWeather reads the whole response into one string and parses it as JSON. It then
 * converts the temperatures from kelvins to Celsius or Fahrenheit and derives humidity, an icon
 * resource id, and sunrise and sunset at the place's own UTC offset. The fetching, fetched and ok
 * flags tell a caller when a result is ready and whether every field parsed, and releaseFetch
 * clears fetched only while no fetch runs.
 */
package app.data;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

import org.json.JSONException;
import org.json.JSONObject;

import util.TimeUtils;

// Downloads JSON-formatted weather data from openweathermap.org, or from the address in the system
// property horzono.weather.url (stubs/weather answers the same requests on this machine).
public abstract class WeatherFetcher {

	/**
	 * These defaults show until a fetch stores real values, and a field whose parse fails keeps
	 * its previous value.
	 */
	public static int temperature = 21, temperatureMin = 20, temperatureMax = 22, humidity = 45;
	public static int weatherId;
	public static LocalDateTime sunrise, sunset;
	public static boolean ok, fetched, fetching;

	/**
	 * Holds the last raw response, with a trailing + added once it has parsed as JSON, and is
	 * emptied when parsing fails.
	 */
	private static StringBuilder responseBuffer = new StringBuilder(1000);

	/**
	 * Example: 20 degrees Celsius gives 20 * 9 / 5 + 32 = 68.
	 */
	private static float toFahrenheit(float c) {
		return c * 9f / 5f + 32f;
	}

	// Download weather for a configured place.
	public static void fetchWeather(int weatherId, boolean metric) {
		fetching = true; fetched = false; ok = false;
		responseBuffer.setLength(0);
		
		String str = "";
		HttpURLConnection urlConnection = null;
		boolean success = false;

	    try {
			// The horzono.weather.url system property can replace the base address, and the place
			// id goes into the query URL-encoded.
			URL url = new URL(System.getProperty("horzono.weather.url", "https://api.openweathermap.org/data/2.5/weather") + "?id=" +
			        URLEncoder.encode(String.valueOf(weatherId), "UTF-8") + "&APPID=YOUR_OPENWEATHERMAP_APP_ID");
			urlConnection = (HttpURLConnection) url.openConnection();
			InputStream in = new BufferedInputStream(urlConnection.getInputStream());
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String responseStr;
			while((responseStr = reader.readLine()) != null) {
				str = str + responseStr;
			}
		    in.close();
		} catch (IOException e) {
		   // On a network error str keeps only what was read before the failure, and an empty
		   // string makes the JSON parse below fail.
		   e.printStackTrace();
		}
		finally {
		    if (urlConnection != null) {
		        urlConnection.disconnect();
		    }
		}

	    responseBuffer.append(str);
		JSONObject json, section;
	    try {
	    	json = new JSONObject(responseBuffer.toString());
	    	success = true;
	    }
	    catch (JSONException e) {
	    	json = null;
	    	success = false;
	    	e.printStackTrace();
	    }

	    if (success) {
		    responseBuffer.append("+");
			ok = true;
			
			// Get temperature
			
			try {
				section = json.getJSONObject("main");
				
				// Convert kelvins degrees to metric or fahrenheit
				
				try {
					// Example: a temp of 293.15 K minus 273.15 gives 20.0, which rounds to 20, or
					// to 68 when metric is false.
					float degrees = Float.parseFloat(section.getString("temp")) - 273.15f;
					if(metric) temperature = Math.round(degrees);
					else temperature = Math.round(toFahrenheit(degrees));
				}
				catch (Exception e) {ok = false;}

				try {
					float degrees = Float.parseFloat(section.getString("temp_min")) - 273.15f;
					if(metric) temperatureMin = Math.round(degrees);
					else temperatureMin = Math.round(toFahrenheit(degrees));
				}
				catch (Exception e) {ok = false;}

				try {
					float degrees = Float.parseFloat(section.getString("temp_max")) - 273.15f;
					if(metric) temperatureMax = Math.round(degrees);
					else temperatureMax = Math.round(toFahrenheit(degrees));
				}
				catch (Exception e) {ok = false;}
				
				try {
					humidity = Math.round(Float.parseFloat(section.getString("humidity")));
				}
				catch (Exception e) {ok = false;}
			
				// Use the weather conditions for the weather icon and the sunset and sunrise time.
			
				JSONObject coverage = json.optJSONArray("weather").getJSONObject(0);
				String icon = coverage.getString("icon");
				// An icon code ending in d, or an empty one, counts as daytime, and the numeric
				// condition id then selects the icon resource through TimeUtils.weatherIconRes.
				boolean daytime = (icon.length() == 0 || 'd' == icon.charAt(icon.length() - 1));		
				icon = coverage.getString("id");
				if (icon.length() > 0) {
					try {WeatherFetcher.weatherId = TimeUtils.weatherIconRes(Integer.parseInt(icon), daytime);} 
					catch (NumberFormatException e) {ok = false;}
				}
				else {
					ok = false;
				}
				// The timezone value is the place's offset from UTC in seconds, and when it cannot
				// be parsed it stays 0, so sunrise and sunset are given in UTC.
				int tijdzoneStandaard = 0;
				
				icon = json.getString("timezone");
				try {tijdzoneStandaard = Integer.parseInt(icon);}
				catch(NumberFormatException e) {ok = false;}

				section = json.getJSONObject("sys");
				
				try {sunrise = LocalDateTime.ofEpochSecond(Integer.parseInt(section.getString("sunrise")), 0, ZoneOffset.ofTotalSeconds(tijdzoneStandaard)); } 
				catch (Exception e) {ok = false;}
				
				try {sunset = LocalDateTime.ofEpochSecond(Integer.parseInt(section.getString("sunset")), 0, ZoneOffset.ofTotalSeconds(tijdzoneStandaard)); } 
				catch (Exception e) {ok = false;}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}	    	
	    }
	    else {
	    	responseBuffer.setLength(0);
	    }
	    // Both flags are set after success and after failure, so a caller waiting on fetched also
	    // sees failed fetches and uses ok to tell the two apart.
	    fetched = true; fetching = false;
	}

	public static void releaseFetch() {
		// Does nothing while a fetch is running, so a result still being written is not marked as
		// consumed.
		if(!fetching) fetched = false;
	}

}
