/*
 * Static helpers the game reaches through Helper: the agreement gate, saved pay data, browser and
 * store links, the clipboard, the language and a root check. Every method that uses activity needs
 * init to have run first; before that they throw NullPointerException.
 */
package com.cydatro.tool;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.File;
import java.util.Locale;

public class Util
{
	// False until the game reports that the player accepted its user agreement.
	public static boolean isAgreement = false;
	private static Activity activity;
	private static Helper helper;

	/**
	 * Root is judged only by whether a su binary exists at one of these paths.
	 */
	private static final String[] suPaths =
	{
		"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
		"/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
	};

	public static void init(Activity a, Helper h)
	{
		activity = a;
		helper = h;
	}

	/**
	 * The first call records the agreement and runs helper.init() on the UI thread.
	 */
	public static String agreement()
	{
		// The flag is set before the post, so a second call makes no second post even if the first
		// has not run yet. Every call answers "1".
		if(!isAgreement)
		{
			isAgreement = true;
			activity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					helper.init();
				}
			});
		}
		return "1";
	}

	private static SharedPreferences payData()
	{
		// All pay data lives under the key "data" in the private "pay_data" preferences file.
		return activity.getSharedPreferences("pay_data", Context.MODE_PRIVATE);
	}

	public static String writePayData(String vip, String money, String level, String range)
	{
		// The four values are joined with commas, so ("2","30","4","5") is stored as "2,30,4,5".
		payData().edit().putString("data", vip + "," + money + "," + level + "," + range).commit();
		return "1";
	}

	public static String readPayData()
	{
		// Gives "" when nothing has been saved or after cleanPayData.
		return payData().getString("data", "");
	}

	public static String cleanPayData(String attach)
	{
		payData().edit().remove("data").commit();
		return "1";
	}

	public static String openMarket(String sourceId)
	{
		return showBrowser("market://details?id=" + activity.getPackageName());
	}

	public static String showBrowser(String url)
	{
		try
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return "1";
		}
		catch (ActivityNotFoundException e)
		{
			// "0" means no installed app can open the link.
			return "0";
		}
	}

	public static String setClipboardData(String text)
	{
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
		return "1";
	}

	public static String getLanguage()
	{
		// Gives the language code of the default locale, such as "en".
		return Locale.getDefault().getLanguage();
	}

	public static boolean isRoot()
	{
		for(String path : suPaths)
		{
			if(new File(path).exists())
			{
				return true;
			}
		}
		return false;
	}
}
