/*
 * Plays one session in the game's order and prints every answer: agreement, device facts, login,
 * pay, one stats post, a script call, launch-image removal and exit. The looper is idled after
 * each call whose result Helper posts to the main thread.
 */
package com.cydatro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydatro.adapter.AppActivity;
import com.cydatro.lib.R;
import com.cydatro.tool.Helper;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/**
 * The README's start example: starts the real MiAppApplication and AppActivity under Robolectric,
 * then plays the game script's part, calling Helper as the game does and printing each answer.
 * The stats server is a local MockWebServer reached as the JVM's HTTP proxy. Asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.cydatro.tool", shadows = ShadowHelper.class)
public class StartExample
{
	private static void show(String what, Object answer)
	{
		System.out.println("[game] " + what + " -> " + answer);
	}

	@Test
	public void play() throws Exception
	{
		MockWebServer stats = new MockWebServer();
		// One response is enough for the single newPlayerCount post.
		stats.enqueue(new MockResponse().setBody("ok"));
		stats.start();
		// Stats URLs use plain HTTP, so the JVM's proxy properties send them to the local server.
		System.setProperty("http.proxyHost", stats.getHostName());
		System.setProperty("http.proxyPort", "" + stats.getPort());
		// With an account set, the SDK stub's login succeeds and getName2 prints its uid.
		MiCommplatform.loginAccount = new MiAccountInfo(20261216L);

		// setup() runs onCreate, so Helper is wired before the first call.
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		Looper looper = Looper.getMainLooper();
		show("launch image shown", activity.findViewById(R.id.logo_activity) != null);
		show("agreement()", Helper.agreement());
		show("Xiaomi SDK told the user agreed (times)", MiCommplatform.getInstance().userAgreedCount);
		show("getDevice()", Helper.getDevice());
		show("getVersion()", Helper.getVersion());
		show("getBuild()", Helper.getBuild());
		show("getSourceId()", Helper.getSourceId());
		show("getLanguage()", Helper.getLanguage());
		show("getRt()", Helper.getRt());
		// login answers at once; the account arrives only after the looper idles.
		show("login()", Helper.login());
		shadowOf(looper).idle();
		show("getName2()", Helper.getName2());
		show("getSdkError()", Helper.getSdkError());
		// payCode is left at its cancelled default, so the engine hears result 0 for id 3 and
		// order-1.
		show("pay(\"3\", \"order-1\", ...)", Helper.pay("3", "order-1", "role-9", "host", "attach-1", "6", "gems"));
		shadowOf(looper).idle();
		show("notifyPay reached the engine as (result,id,order)", ShadowHelper.pays);
		show("newPlayerCount(\"1,1\")", Helper.newPlayerCount("1,1"));
		// Waits up to 5 seconds. "nothing" is printed if the counter made no post.
		RecordedRequest count = stats.takeRequest(5, TimeUnit.SECONDS);
		show("stats server got", count == null ? "nothing" : count.getRequestLine() + " " + count.getBody().readUtf8());
		Helper.callJsFunction("cc.log('from Java')");
		show("engine bridge got", Cocos2dxJavascriptJavaBridge.lastScript);
		// The second launch-image check prints false once the layer is removed.
		show("deleteLaunchImage()", Helper.deleteLaunchImage());
		show("launch image shown", activity.findViewById(R.id.logo_activity) != null);
		show("exit()", Helper.exit());
		// The exit answer is posted, so the activity is finishing only after this idle.
		shadowOf(looper).idle();
		show("activity finishing", activity.isFinishing());

		// Clears the proxy so later tests in the same JVM do not use the server being shut down.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		stats.shutdown();
	}
}
