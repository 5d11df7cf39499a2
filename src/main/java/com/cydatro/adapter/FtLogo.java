/*
 * Shows an animated launch layer over the activity's content and removes it later from any thread.
 * The constructor stores the activity in a static field, so the static deleteLaunchImage can find
 * the layer again.
 */
package com.cydatro.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydatro.lib.R;

/**
 * The launch image: layout logo_activity laid over the activity from creation until the game
 * has loaded and calls deleteLaunchImage.
 */
public class FtLogo
{
	/**
	 * Static, so it is set by the last FtLogo built, and it stays null until one is built.
	 */
	private static Activity activity;

	public FtLogo(Activity a)
	{
		activity = a;
		View logo = LayoutInflater.from(a).inflate(R.layout.logo_activity, null);
		// The layer is inflated without a parent, so addContentView parents it, stacked over the
		// existing content at full size.
		a.addContentView(logo, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		((AnimationDrawable) ((ImageView) logo.findViewById(R.id.loading)).getDrawable()).start();
	}

	public static void deleteLaunchImage()
	{
		// The removal is posted to the UI thread because views may only be changed there. When the
		// caller is already on that thread, it runs at once.
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				View logo = activity.findViewById(R.id.logo_activity);
				// A second call finds no layer and does nothing.
				if(logo != null)
				{
					((ViewGroup) logo.getParent()).removeView(logo);
				}
			}
		});
	}
}
