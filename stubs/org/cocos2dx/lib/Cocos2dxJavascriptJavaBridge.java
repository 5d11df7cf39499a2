/*
 * Stand-in for the Cocos2d-x engine's JavaScript bridge; the engine is not rebuilt here.
 * evalString logs the script and keeps the last one, so that a run can read what the game was told.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge
{
	public static String lastScript;

	/**
	 * Never runs the script, unlike Cocos2d-x, which evaluates it in the engine.
	 */
	public static void evalString(String script)
	{
		Log.d("Cocos2dxJsBridge", script);
		lastScript = script;
	}
}
