/*
 * Declares the three calls a channel's stats SDK must answer. The class itself holds no logic.
 */
package com.cydatro.tool;

import android.app.Activity;

/**
 * A channel's stats SDK, handed in through Helper.setCount, which sets sourceId before init.
 */
public abstract class Count
{
	public Activity activity = null;
	public String sourceId;

	public abstract void init();

	public abstract void resume();

	public abstract void pause();
}
