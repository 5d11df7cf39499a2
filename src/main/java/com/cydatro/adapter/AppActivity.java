/*
 * Sets up the game's Android activity. On creation it lays the launch image over the content,
 * makes a MiHelper the shared Helper, gives that helper the Xiaomi pay and an image picker, and
 * starts the stats counter. After that, every lifecycle, result, permission and intent callback
 * goes to the helper once the framework's own handling has run.
 */
package com.cydatro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cydatro.games.BuildConfig;
import com.cydatro.tool.FtCountHttp;
import com.cydatro.tool.Helper;
import com.cydatro.tool.ImagePicker;

/**
 * The game's activity: shows the launch image, joins the Xiaomi helper, pay and the image
 * picker, starts the counter, and hands its lifecycle to the helper.
 */
public class AppActivity extends Activity
{
	// The game's id on the stats server; a placeholder, as MiAppApplication keeps its app id.
	private static final String GAME_ID = "10001";
	private Helper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		new FtLogo(this);
		helper = new MiHelper(this);
		// The helper is registered as the shared instance before its parts are added. GameJobsTest
		// checks that after setPay the pay holds this activity.
		Helper.setInstance(helper);
		helper.setPay(new MiPay());
		helper.setUploadImage(new ImagePicker());
		Helper.ftCountHttp = new FtCountHttp(this);
		// Passes the game id, the version code as text and the channel source. In this build the
		// stats body shows these as 10001, 5401 and 10.
		Helper.ftCountHttp.init(GAME_ID, "" + BuildConfig.VERSION_CODE, Helper.getSourceId());
		FtCountHttp.openCount2 = true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// GameJobsTest shows Helper forwards resume and pause to a stats SDK only after the
		// agreement has been given.
		helper.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		helper.onPause();
	}

	@Override
	protected void onDestroy()
	{
		// The helper is finished before super.onDestroy, while the activity is still alive. For
		// MiHelper this reaches its empty finish.
		helper.finish();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		helper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		helper.onNewIntent(intent);
	}
}
