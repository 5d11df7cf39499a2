/*
 * Adapts Helper to the Xiaomi channel. Its SDK initialisation checks the phone permission and then
 * tells the SDK the user agreed.
 */
package com.cydatro.adapter;

import android.app.Activity;

import com.cydatro.tool.Helper;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

/**
 * The helper of the Xiaomi channel. Pause, resume and finish have nothing to do for its SDK.
 */
public class MiHelper extends Helper
{
	public MiHelper(Activity a)
	{
		super(a);
	}

	@Override
	public void initSdk()
	{
		// Through Util.agreement this runs once per run, as GameJobsTest counts.
		FtPermission.checkPhonePermission(activity);
		MiCommplatform.getInstance().onUserAgreed(activity);
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void resume()
	{
	}

	@Override
	public void finish()
	{
	}
}
