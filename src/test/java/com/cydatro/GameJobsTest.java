/*
 * Drives the app under Robolectric through the static Helper calls the game script makes. Each
 * test builds a fresh AppActivity and checks the channel's login, pay and exit; the launch image;
 * the agreement gate; counting; saved data; photo upload; and system intents. The Xiaomi SDK
 * stub's static switches pick its answers. A MockWebServer receives the stats posts as the JVM's
 * HTTP proxy, and the photo upload directly. Work posted to the main thread runs only when a test
 * calls idle.
 */
package com.cydatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.cydatro.adapter.AppActivity;
import com.cydatro.adapter.FtPermission;
import com.cydatro.adapter.MiAppApplication;
import com.cydatro.adapter.MiHelper;
import com.cydatro.adapter.MiPay;
import com.cydatro.lib.R;
import com.cydatro.tool.Count;
import com.cydatro.tool.FtCountHttp;
import com.cydatro.tool.Helper;
import com.cydatro.tool.MD5;
import com.cydatro.tool.Util;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.MiErrorCode;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Only com.cydatro.tool is instrumented, so ShadowHelper can replace Helper.notifyPay there and
 * record pays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.cydatro.tool", shadows = ShadowHelper.class)
public class GameJobsTest
{
	private ActivityController<AppActivity> game;
	private AppActivity activity;
	private final MockWebServer server = new MockWebServer();

	@Before
	public void start()
	{
		// Resets the static state of Util, Helper, the SDK stub and the shadow, so each test
		// starts alike whatever ran before.
		Util.isAgreement = false;
		Helper.openBugly = false;
		MiCommplatform.loginAccount = null;
		MiCommplatform.payCode = MiErrorCode.PAY_CANCELLED;
		ShadowHelper.pays.clear();
		// setup() runs create, start and resume, so onCreate has already wired Helper.
		game = Robolectric.buildActivity(AppActivity.class).setup();
		activity = game.get();
	}

	@After
	public void stop() throws Exception
	{
		// The proxy properties are cleared so later tests do not route through a server that is
		// shut down.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.shutdown();
	}

	private static void idle()
	{
		// Runs the tasks Helper posted to the main thread, such as the SDK callbacks behind login,
		// pay and exit.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Points the JVM's HTTP proxy at the mock server, so the stats server's URLs reach it. */
	private void proxy() throws Exception
	{
		// Four empty responses cover more than any one test sends.
		for(int i = 0; i < 4; i++)
		{
			server.enqueue(new MockResponse());
		}
		server.start();
		System.setProperty("http.proxyHost", server.getHostName());
		System.setProperty("http.proxyPort", "" + server.getPort());
	}

	private RecordedRequest next() throws Exception
	{
		// Waits up to 5 seconds, and gives null if no request came.
		return server.takeRequest(5, TimeUnit.SECONDS);
	}

	private static void waitFor(Callable<Boolean> done) throws Exception
	{
		// Polls every 20 ms for up to 5 seconds (5,000,000,000 ns). On timeout it returns quietly,
		// so the assertion that follows reports the failure.
		for(long end = System.nanoTime() + 5000000000L; !done.call() && System.nanoTime() < end; )
		{
			Thread.sleep(20);
		}
	}

	@Test
	public void startShowsTheLaunchImageAndJoinsTheXiaomiChannel()
	{
		assertNotNull(activity.findViewById(R.id.logo_activity));
		assertTrue(((AnimationDrawable) ((ImageView) activity.findViewById(R.id.loading)).getDrawable()).isRunning());
		// The test runs on the main thread, where runOnUiThread removes the layer at once.
		assertEquals("1", Helper.deleteLaunchImage());
		assertNull(activity.findViewById(R.id.logo_activity));

		Helper helper = Helper.getInstance();
		assertTrue(helper instanceof MiHelper);
		assertTrue(helper.ftPay instanceof MiPay);
		assertSame(activity, helper.ftPay.activity);
		assertNotNull(helper.ftImagePicker);
		// MiAppApplication's app info reached the SDK's Init unchanged.
		assertSame(MiAppApplication.appInfo, MiCommplatform.appInfo);
		// This build hands in no share, ad or stats SDK.
		assertEquals("0", Helper.openShare());
		assertEquals("0", Helper.openFullAd());

		// Helper.callJsFunction passes the script as is to the engine's JavaScript bridge.
		Helper.callJsFunction("cc.log(1)");
		assertEquals("cc.log(1)", Cocos2dxJavascriptJavaBridge.lastScript);
	}

	@Test
	public void agreementOpensTheLifecycleAndRunsInitSdkOnce()
	{
		final List<String> seen = new ArrayList<String>();
		// The recording counter shows whether Helper forwards pause and resume.
		Helper.getInstance().setCount(new Count()
		{
			public void init()
			{
			}

			public void resume()
			{
				seen.add("resume");
			}

			public void pause()
			{
				seen.add("pause");
			}
		});
		game.pause().resume();
		// Before the agreement the counter gets nothing.
		assertTrue(seen.isEmpty());

		assertEquals("1", Helper.agreement());
		assertEquals("1", Helper.agreement());
		// Two agreements still tell the SDK only once.
		assertEquals(1, MiCommplatform.getInstance().userAgreedCount);
		assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		// FtPermission asks only on the first check, and answers true after it.
		assertTrue(FtPermission.checkPhonePermission(activity));

		game.pause().resume();
		assertEquals(Arrays.asList("pause", "resume"), seen);
	}

	@Test
	public void loginKeepsTheAccountAndReportsSwitchesAndErrors()
	{
		MiCommplatform.loginAccount = new MiAccountInfo(1001L);
		// login answers null at once; the account arrives only after idle.
		assertNull(Helper.login());
		idle();
		assertEquals("1001", Helper.getName2());
		// Clears a switch from the names that earlier tests left.
		Helper.isSwitchLogin();

		MiCommplatform.loginAccount = new MiAccountInfo(1002L);
		Helper.login();
		idle();
		// The new uid flags a switch once; the next read clears it.
		assertEquals("1", Helper.isSwitchLogin());
		assertEquals("0", Helper.isSwitchLogin());

		MiCommplatform.loginAccount = null;
		Helper.login();
		idle();
		assertEquals("" + MiErrorCode.LOGIN_FAILED, Helper.getSdkError());
		// The error is handed out once and then reads as "".
		assertEquals("", Helper.getSdkError());
	}

	@Test
	public void payAnswersNotPaidUnlessTheSdkPays()
	{
		// pay answers "1" at once. The engine hears nothing until idle, and then hears "0" because
		// payCode is still cancelled.
		assertEquals("1", Helper.pay("7", "order-7", "sid-1", "host", "attach-7", "6", "gems"));
		assertTrue(ShadowHelper.pays.isEmpty());
		idle();
		assertEquals(Arrays.asList("0,7,order-7"), ShadowHelper.pays);
		assertEquals("order-7", MiCommplatform.lastBuyInfo.getCpOrderId());
		assertEquals("attach-7", MiCommplatform.lastBuyInfo.getCpUserInfo());
		// The amount is the parsed price "6".
		assertEquals(6, MiCommplatform.lastBuyInfo.getAmount());

		MiCommplatform.payCode = MiErrorCode.SUCCESS;
		Helper.pay("8", "order-8", "sid-1", "host", "attach-8", "12", "gems");
		idle();
		assertEquals("1,8,order-8", ShadowHelper.pays.get(1));

		try
		{
			// A non-numeric first argument throws NumberFormatException from pay.
			Helper.pay("gems", "order-9", "sid-1", "host", "attach-9", "6", "gems");
			fail();
		}
		catch (NumberFormatException expected)
		{
		}
	}

	@Test
	public void exitFinishesTheActivityOnceThePlayerConfirms()
	{
		Helper.exit();
		// The exit answer is posted, so the activity finishes only after idle.
		assertFalse(activity.isFinishing());
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void gameInfoNeedsAllSevenKeysAndPayDataIsKept()
	{
		String six = "{account:'a',uid:'u',sid:'s',nick:'n',level:'3',range:'2'";
		// Seven keys including rangeName give "1"; without rangeName, "0".
		assertEquals("1", Helper.uploadGameInfo(six + ",rangeName:'r'}"));
		assertEquals("0", Helper.uploadGameInfo(six + "}"));

		assertEquals("", Helper.readPayData());
		assertEquals("1", Helper.writePayData("2", "30", "4", "5"));
		assertEquals("2,30,4,5", Helper.readPayData());
		assertEquals("1", Helper.cleanPayData("attach"));
		assertEquals("", Helper.readPayData());
	}

	@Test
	public void newPlayerCountPostsUntilAnEventCarriesASid() throws Exception
	{
		proxy();
		// The counter keeps its player id in the "setting_info" preferences; the post must carry
		// the same id.
		String id = activity.getSharedPreferences("setting_info", 0).getString("newPlayerId", "");
		assertEquals("1", Helper.newPlayerCount("5,1"));
		RecordedRequest first = next();
		// The stats URL reaches the mock server through the proxy, so the request line keeps the
		// full URL.
		assertEquals("POST http://stats.example/addlog.ashx HTTP/1.1", first.getRequestLine());
		String body = first.getBody().readUtf8();
		assertTrue(body, body.contains("\"logtype\":\"evt2\",\"newPlayerId\": \"" + id + "\",\"sid\": \"\""));
		// 10001 is GAME_ID, 5401 the version code and 10 the source; "5,1" gives eventId 5 and
		// value 1.
		assertTrue(body, body.contains("\"gameId\": 10001,\"ver\": 5401,\"source\": 10,\"eventId\": 5,\"value\": 1,"));

		Helper.newPlayerCount("6,2,role-1");
		// The three-field form carries its third field as the sid.
		assertTrue(next().getBody().readUtf8().contains("\"sid\": \"role-1\""));
		// After an event has carried a sid, this two-field event sends nothing, as the empty wait
		// below confirms.
		Helper.newPlayerCount("7,3");
		// The four-field form goes through postMust, which the sid does not stop.
		Helper.newPlayerCount("8,4,item,x");
		body = next().getBody().readUtf8();
		assertTrue(body, body.contains("\"logtype\":\"evt3\",\"newPlayerId\": \"" + id + "\",\"str\": \"item\""));
		// No fourth request arrives within 300 ms.
		assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));

		Helper.ftCountHttp = null;
		// Without a counter, newPlayerCount answers "0".
		assertEquals("0", Helper.newPlayerCount("5,1"));
	}

	@Test
	public void countingKnowsAnExistingInstallAndItsRegion() throws Exception
	{
		proxy();
		// With "1" as the fourth argument, posts go to the jp. host and its longer path.
		Helper.ftCountHttp.init("1", "2", "3", "1");
		Helper.newPlayerCount("5,1");
		assertEquals("POST http://jp.stats.example/dataanalysis/addlog.ashx HTTP/1.1", next().getRequestLine());
		try
		{
			// "3" is past the end of the table init indexes.
			Helper.ftCountHttp.init("1", "2", "3", "3");
			fail();
		}
		catch (ArrayIndexOutOfBoundsException expected)
		{
		}

		// An existing databases/jsb.sqlite, together with empty settings, makes a new counter send
		// nothing for a new player.
		File db = new File(activity.getFilesDir().getParentFile(), "databases/jsb.sqlite");
		assertTrue(db.getParentFile().mkdirs() && db.createNewFile());
		activity.getSharedPreferences("setting_info", 0).edit().clear().commit();
		Helper.ftCountHttp = new FtCountHttp(activity);
		Helper.newPlayerCount("5,1");
		assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
	}

	@Test
	public void deviceIdStaysAndBuglyTagsPaysWithTheRoleSid() throws Exception
	{
		// Bugly's uploads go to the mock server, not out.
		server.enqueue(new MockResponse());
		// Bugly's uploads go to the mock server instead of out.
		CrashReport.setServerUrl(server.url("/bugly").toString());
		String id = Helper.getDevice();
		// The id is 32 characters long, and a second call gives the same id.
		assertEquals(32, id.length());
		assertEquals(id, Helper.getDevice());
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.encode("abc"));

		Helper.initBugly("bugly-app");
		assertTrue(Helper.openBugly);
		// Once initBugly has run, the crash user id is "dev-" followed by the MD5 of the device
		// id.
		assertEquals("dev-" + MD5.encode(id), CrashReport.getUserId());
		Helper.pay("1", "order-1", "role-5", "host", "attach", "6", "gems");
		idle();
		// A pay replaces the user id with "sid-" followed by the pay's sid, here role-5.
		assertEquals("sid-role-5", CrashReport.getUserId());
	}

	@Test
	public void photoUploadAsksForStorageThenPostsThePickedImage() throws Exception
	{
		server.enqueue(new MockResponse().setBody("http://img.example/1.png"));
		server.enqueue(new MockResponse().setResponseCode(500));
		server.start();
		String url = server.url("/upload").toString();
		ShadowActivity shadow = shadowOf(activity);
		Uri image = Uri.parse("content://media/external/images/media/1");

		// Without the storage permission, showPhotoDialog only requests it.
		assertEquals("1", Helper.showPhotoDialog(url));
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
		// Android sends a permission request as an activity started for result, so it is recorded
		// with code 321. The null poll after it shows the picker has not opened.
		assertEquals(321, shadow.getNextStartedActivityForResult().requestCode);
		assertNull(shadow.getNextStartedActivityForResult());
		// Granting the permission opens the picker through ImagePicker's permission callback.
		activity.onRequestPermissionsResult(321, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

		// Registers bytes the content resolver returns for the picked image.
		shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream("png-bytes".getBytes()));
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
		// The server receives exactly the picked bytes.
		assertEquals("png-bytes", next().getBody().readUtf8());
		final Helper helper = Helper.getInstance();
		// The answer arrives on OkHttp's thread, so the test polls until imageUrl changes.
		waitFor(() -> !"-1".equals(helper.ftImagePicker.imageUrl));
		assertEquals("http://img.example/1.png", Helper.getPhotoImageUrl());
		// Reading the URL sets it back to "-1".
		assertEquals("-1", Helper.getPhotoImageUrl());

		// With the permission held, the picker opens at once; the server now fails.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Helper.showPhotoDialog(url);
		pick = shadow.getNextStartedActivityForResult().intent;
		shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream("png-bytes".getBytes()));
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
		waitFor(() -> !Helper.getPhotoUploadError().isEmpty());
		// The error starts with ImagePicker's "HTTP " + code text.
		assertTrue(Helper.getPhotoUploadError().startsWith("HTTP 500"));
		assertEquals("-1", Helper.getPhotoImageUrl());
	}

	@Test
	public void clipboardBrowserStoreAndManifestFacts()
	{
		assertEquals("1", Helper.setClipboardData("code-42"));
		ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
		assertEquals("code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		assertEquals("1", Helper.showBrowser("https://example.org/news"));
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.org/news", view.getDataString());
		assertEquals("1", Helper.openMarket());
		assertEquals("market://details?id=com.cydatro.music.mi", shadowOf(activity).getNextStartedActivity().getDataString());
		// From here, intents that nothing resolves throw ActivityNotFoundException, so showBrowser
		// answers "0".
		shadowOf(activity.getApplication()).checkActivities(true);
		assertEquals("0", Helper.showBrowser("https://example.org/news"));

		assertEquals("10", Helper.getSourceId());
		assertEquals("5.4.01", Helper.getVersion());
		assertEquals("5401", Helper.getBuild());
		// The emulated device has no su binary; the test expects "0".
		assertEquals("0", Helper.getRt());
	}
}
