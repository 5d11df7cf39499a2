/*
 * Declares what a channel's share SDK must supply, and holds no logic.
 */
package com.cydatro.tool;

import android.app.Activity;

/**
 * A channel's share SDK, handed in through Helper.setShare.
 */
public abstract class Share
{
	/**
	 * Nothing in the class assigns it, so it stays null unless set from outside.
	 */
	public Activity activity = null;

	public abstract void init();

	public abstract void setShareText(String title, String text);

	public abstract void setInviteSid(String sid);

	public abstract void setNavigateToMiniProgram(String oj);

	public abstract void forum();

	public abstract void qqGroup(String key);

	public abstract void wxAccount();
}
