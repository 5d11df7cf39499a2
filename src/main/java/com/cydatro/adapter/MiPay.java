/*
 * Connects Pay's login, purchase and exit to the Xiaomi game SDK, turning each SDK callback into
 * Helper state or an engine notification. The fields pid, js_order, js_attach and js_price must be
 * filled before toPay is called.
 */
package com.cydatro.adapter;

import com.cydatro.games.BuildConfig;
import com.cydatro.tool.Helper;
import com.cydatro.tool.Pay;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.MiErrorCode;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/**
 * Login, pay and exit through Xiaomi's game SDK.
 */
public class MiPay extends Pay
{
	@Override
	public String getPayId()
	{
		// The pay id is the Gradle build flavor.
		return BuildConfig.FLAVOR;
	}

	@Override
	public void init()
	{
	}

	@Override
	public void toLogin()
	{
		MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener()
		{
			@Override
			public void finishLoginProcess(int code, MiAccountInfo account)
			{
				if(code == MiErrorCode.SUCCESS)
				{
					// The uid is kept as text. GameJobsTest shows a later login with a different
					// uid makes Helper.isSwitchLogin answer "1" once.
					uid = "" + account.getUid();
					setName2(uid);
				}
				else
				{
					// Any non-success code is stored as text, for example the login-failed code,
					// and Helper.getSdkError hands it out once.
					Helper.setSdkError("" + code);
				}
			}
		});
	}

	@Override
	public void toPay()
	{
		// The id and order are copied when the purchase starts, so the callback reports the
		// purchase it began even if the fields change before the SDK answers.
		final int id = pid;
		final String order = js_order;
		MiBuyInfo info = new MiBuyInfo();
		info.setCpOrderId(order);
		info.setCpUserInfo(js_attach);
		// The price text is parsed as a whole number, so "6" gives an amount of 6. A non-numeric
		// price throws NumberFormatException here.
		info.setAmount(Integer.parseInt(js_price));
		MiCommplatform.getInstance().miUniPay(activity, info, new OnPayProcessListener()
		{
			@Override
			public void finishPayProcess(int code)
			{
				// Only SUCCESS reports 1. A cancel or failure reports 0, so a purchase with
				// payCode cancelled reaches the engine as "0,7,order-7".
				Helper.notifyPay(code == MiErrorCode.SUCCESS ? 1 : 0, id, order);
			}
		});
	}

	@Override
	public void toExit()
	{
		MiCommplatform.getInstance().miAppExit(activity, new OnExitListner()
		{
			@Override
			public void onExit(int code)
			{
				// The activity is finished only on the EXIT code. Any other code leaves the game
				// running.
				if(code == MiErrorCode.EXIT)
				{
					activity.finish();
				}
			}
		});
	}
}
