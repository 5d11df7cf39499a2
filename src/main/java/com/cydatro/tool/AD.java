/*
 * Declares what a channel's ad SDK must supply. The class holds no logic, so each subclass decides
 * when a state string leaves "0".
 */
package com.cydatro.tool;

import android.app.Activity;

/**
 * A channel's ad SDK, handed in through Helper.setAD. Helper reads the state strings, and
 * resets the two end states to "0" once read.
 */
public abstract class AD
{
	/**
	 * The class never assigns the activity itself, so it stays null unless set from outside.
	 */
	public Activity activity = null;
	public String isShowfullAdSte = "0";
	public String fullAdSte = "0";
	public String isUnionStateAdSte = "0";
	public String unionAdEndSte = "0";

	public abstract void init();

	public abstract void showBanner(String str);

	public abstract void hideBanner();

	public abstract void requestFull();

	public abstract String showFull(String dd);

	public abstract String showUnionFull();
}
