/*
 * Gives the device a lasting id.
 */
package com.cydatro.tool;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

public class Device
{
	/**
	 * ANDROID_ID where the device has one. Otherwise an id made once and kept in the app's
	 * preferences, so it stays the same across calls and starts.
	 */
	public static String getID(Activity activity)
	{
		String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		if(id == null || id.equals(""))
		{
			// The fallback id lives in the private "device" preferences file.
			SharedPreferences p = activity.getSharedPreferences("device", Context.MODE_PRIVATE);
			id = p.getString("id", "");
			if(id.equals(""))
			{
				// createRandom is asked for 32 characters. commit() writes synchronously, so later
				// calls read the same id.
				id = FtCountHttp.createRandom(false, 32);
				p.edit().putString("id", id).commit();
			}
		}
		return id;
	}
}
