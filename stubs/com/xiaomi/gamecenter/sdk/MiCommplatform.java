/*
 * Stand-in for Xiaomi's game SDK (sign-in and billing), which no registry serves; not the real SDK.
 * It answers at once on the calling thread: login with the account that a run or test hands in
 * (loginAccount), else login failed; pay cancelled unless a test sets payCode; exit confirmed.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;

public class MiCommplatform
{
	public static MiAppInfo appInfo;
	public static MiAccountInfo loginAccount;
	public static int payCode = MiErrorCode.PAY_CANCELLED;
	public static MiBuyInfo lastBuyInfo;
	public int userAgreedCount;
	private static MiCommplatform instance;

	public static void Init(Context context, MiAppInfo info, OnInitProcessListener listener)
	{
		appInfo = info;
		instance = new MiCommplatform();
		listener.finishInitProcess(new ArrayList<String>(), MiErrorCode.SUCCESS);
		listener.onMiSplashEnd();
	}

	public static MiCommplatform getInstance()
	{
		return instance;
	}

	public void onUserAgreed(Activity activity)
	{
		userAgreedCount++;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener)
	{
		if(loginAccount != null)
		{
			listener.finishLoginProcess(MiErrorCode.SUCCESS, loginAccount);
		}
		else
		{
			listener.finishLoginProcess(MiErrorCode.LOGIN_FAILED, null);
		}
	}

	public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener)
	{
		lastBuyInfo = info;
		listener.finishPayProcess(payCode);
	}

	public void miAppExit(Activity activity, OnExitListner listener)
	{
		listener.onExit(MiErrorCode.EXIT);
	}
}
