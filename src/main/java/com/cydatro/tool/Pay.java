/*
 * Base class for a payment and login module. pay, login and exit post messages 0, 1 and 2 to a
 * Handler, whose handleMessage calls the subclass's toPay, toExit or toLogin. Static fields track
 * the third-party login name and a one-time account-switch flag.
 */
package com.cydatro.tool;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.tencent.bugly.crashreport.CrashReport;

public abstract class Pay
{
	public static  String loginSte = "0";
	public static  String thirdName2 = "";
	private static  String oldThirdName2 = "";
	public String thirdAge = "-1";
	protected String uid;
	public int pid;
	public String js_order;
	public String js_sid;
	public String js_host;
	public String js_attach;
	public String js_price;
	public String js_name;
	public String payPrices = "";
	public String isNeedPayWait = "1";
	public Activity activity = null;

	public abstract String getPayId();
	
	public abstract void init();
	
	public String pay(int id)
	{
		pid = id;
		handlerPay.sendEmptyMessage(0);
		// Returns before the payment starts; the caller only learns whether to wait.
		return isNeedPayWait;
	}
	
	public abstract void toExit();

	public void login()
	{
		handlerPay.sendEmptyMessage(2);
	}

	public abstract void toLogin();

	public void loginWX()
	{
	}

	public void loginQQ()
	{
	}

	public void loginFacebook()
	{
	}


	public void loginGooglePlay()
	{
	}

	public void openVerified(){

	}

	public void exit()
	{
		handlerPay.sendEmptyMessage(1);
	}

	public static String getName2()
	{
		return thirdName2;
	}

    public static String isSwitchLogin()
    {
        String str = loginSte;
        loginSte = "0";
        return str;
    }

	public static void setName2(String str)
	{
		// A switch is flagged only when a previous name longer than one character differs from the
		// new one, so the first name never flags; for example "ab" followed by "cd" sets loginSte
		// to "1".
		if (oldThirdName2 != null && oldThirdName2.length() > 1 && oldThirdName2.compareTo(str) != 0) {
			loginSte = "1";
		}
		thirdName2 = str;
		oldThirdName2 = str;
	}
	
    /**
     * Built without a Looper, so it binds to the looper of the thread that creates this Pay, and
     * the to-methods run there.
     */
    private Handler handlerPay = new Handler()
    {
        public void handleMessage(Message msg)
        {
			if(msg.what == 0) {
				// js_sid must be set before pay, as Helper.pay does.
				if(Helper.openBugly && js_sid.length() > 0) {
					CrashReport.setUserId(activity, "sid-" + js_sid);
				}
				toPay();
			} else if(msg.what == 1) {
				toExit();
			} else if(msg.what == 2) {
				toLogin();
			}
        }
    };

	public void onUploadGameInfo(String account, String uid, String sid, String nickname, String level, String areaId, String areaName)
	{

	}

	public  abstract void toPay();
}
