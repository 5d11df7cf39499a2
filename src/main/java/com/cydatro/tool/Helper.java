/*
 * Bridges the game's JavaScript layer and Android. Static methods reach the single instance stored
 * by setInstance, return short strings ("1"/"0", "nil" or data) and forward calls to the
 * plugged-in Pay, Share, AD, Count and ImagePicker modules. A subclass supplies SDK setup and the
 * lifecycle hooks, and each setter stores a module, hands it the activity and runs its init. Most
 * static methods dereference instance, so setInstance must run before the script calls them.
 * Several getters return a pending value and then reset it, so a polling caller sees each result
 * once.
 */
package com.cydatro.tool;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.cydatro.adapter.FtLogo;
import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public abstract class Helper
{
	
	/**
	 * Assigned from outside; while it is null, newPlayerCount returns "0" and sends nothing.
	 */
	public static FtCountHttp ftCountHttp = null;
    public Activity activity;
	public Pay ftPay;		//支付
	public Share ftShare;	//分享
	public AD ftAD;			//广告
	public Count ftCount;	//统计
	public ImagePicker ftImagePicker;		//上传图片
	/**
	 * Shared by every static bridge method; it stays null until setInstance is called.
	 */
	private static Helper instance = null;
	public static boolean openBugly = false;
	
	public static Helper getInstance()
	{
		return instance;
	}
	
	public static void setInstance(Helper s)
	{
		instance = s;
	}
    
    public Helper(Activity a)
    {
    	Util.init(a, this);
    	activity = a;
    }

    public abstract void initSdk();
    public abstract void pause();
    public abstract void resume();
    public abstract void finish();

    public void onNewIntent(Intent intent)
    {
    }

    public static String newPlayerCount(String dd) {
    	if(ftCountHttp != null)
    	{
	    	// Expects "eventId,value[,sid[,name]]". "3,5,1001,x" has four parts and calls
	    	// postMust("3","5","1001"); "3,5,1001" calls post with sid "1001"; "3,5" posts with an
	    	// empty sid. Fewer than two parts throws on ds[1], and split drops trailing empty
	    	// fields, so "3,5,," counts as two parts.
	    	String[] ds = dd.split(",");
	    	if(ds.length > 3)
	    	{
	    		//不受 initCount 是否上报控制
	    		ftCountHttp.postMust(ds[0], ds[1], ds[2]);	
	    	}
	    	else
	    	{
	    		String sid = "";
	    		if(ds.length > 2)
	    		{
	    			sid = ds[2];
	    		}
	    		ftCountHttp.post(ds[0], ds[1], sid);
	    	}
    		// Only says that a reporter exists, not whether anything was actually sent.
    		return "1";
    	}
    	else
    	{
    		return "0";
    	}
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// Image results go to the picker first, and the subclass hook still receives every result.
    	if(ftImagePicker != null)
    	{
    		ftImagePicker.onActivityResult(requestCode, resultCode, data);
    	}
    	activityResult(requestCode, resultCode, data);
    }
    
    public void activityResult(int requestCode, int resultCode, Intent data)
    {
    }
    
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] resultCodes)
    {
    	// The picker's static permission handler runs even when no picker was set.
    	ImagePicker.onRequestPermissionsResult(requestCode, permissions, resultCodes);
		requestPermissionsResult(requestCode, permissions, resultCodes);
    }
    
    public void requestPermissionsResult(int requestCode, String[] permissions, int[] resultCodes)
    {
    }
    
    public void init()
    {
		initSdk();
    }
    
    public void onResume()
	{
		// Until the user agreement is accepted, neither statistics nor the subclass receive
		// lifecycle events.
		if(!Util.isAgreement)
		{
			return;
		}
		
		if(ftCount != null)//统计
		{
			ftCount.resume();
		}

		resume();
	}
	
	public void onPause()
	{
		if(!Util.isAgreement)
		{
			return;
		}
		
		if(ftCount != null)//统计
		{
			ftCount.pause();
		}
		
		pause();
	}
	
	public void setPay(Pay p)
	{
		ftPay = p;
		// Each module gets the activity before its own init runs; the setters below follow the
		// same order.
		p.activity = activity;
		ftPay.init();
	}

	public void setShare(Share s)
	{
		ftShare = s;
		s.activity = activity;
		ftShare.init();
	}
	
	public void setAD(AD a)
	{
		ftAD = a;
		a.activity = activity;
		ftAD.init();
	}
	
	public void setCount(Count c)
	{
		ftCount = c;
		c.activity = activity;
		// sourceId is filled before init, so the statistics module starts with the channel id
		// already set.
		c.sourceId = getSourceId();
		ftCount.init();
	}
	
	public void setUploadImage(ImagePicker ip)
	{
		ftImagePicker = ip;
		ip.init(activity);
	}
	
    public static native String encodeAccount(String sid, String name);
	
	//支付回调
	public static native void notifyPay(int result, int openId, String orderId);
	
	//分享回调
	public static native void notifyShare(int result);

    private static String errorCode = "";
    
    public static void setSdkError(String s)
    {
    	// A null leaves the previous error in place; getSdkError hands the stored error out once.
    	if(s != null)
    	{
	    	errorCode = s;
		}
    }
    
    public static String agreement()
    {
    	return Util.agreement();
    }
    
    public static String getSubChannel()
	{
		return "";
	}
    
    	/*
		调用：调用上传游戏信息接口；
		参数：
			json 具体数据格式说明如下
		{
			"account":""			// sdk账户信息
			"uid":""				// 用户uid（SDK 系统内用）
			"sid":""				// 角色sid
			"nick":""				// 角色名
			"level":""				// 角色等级
			"range":""				// 角色区服
			"rangeName":""			// 角色区服名
		}
		*/
	public static String uploadGameInfo(String json)
	{
		if(instance.ftPay != null) 
		{
			Log.i("gamelog1",json);
            try 
			{
				JSONObject data = new JSONObject(json);

                // getString throws when any of the seven keys is missing or null, which ends in
                // "0" without reaching the payment module.
                instance.ftPay.onUploadGameInfo(data.getString("account"), data.getString("uid"), data.getString("sid"), data.getString("nick"), data.getString("level"), data.getString("range"), data.getString("rangeName"));
     
             	return "1";
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			return "0";
		}
		else
		{
			Log.i("gamelog",json);
			return "0";
		}
	}
	/*
		调用：调用支付接口
		参数：id,order, sid , host , attach , price , productName
	*/
	public static String pay(String id,String order, String sid , String js_host , String js_attach , String price , String productName)
	{
    	if(instance.ftPay != null)
    	{
    		// Order details are stored on the module first, because pay only posts a message and
    		// the payment reads these fields later on the handler's thread.
    		instance.ftPay.js_order = order;
    		instance.ftPay.js_sid = sid;
			instance.ftPay.js_host = js_host;
			instance.ftPay.js_attach = js_attach;
			instance.ftPay.js_price = price;
			instance.ftPay.js_name = productName;
			
	    	// id must be decimal text, or NumberFormatException reaches the caller; the value
	    	// returned is the module's isNeedPayWait.
	    	return instance.ftPay.pay(Integer.parseInt(id));
    	}
    	else
    	{
    		return "0";
    	}
	}

	public static String getProductPrices()
	{
		if(instance.ftPay != null)
		{
			return instance.ftPay.payPrices;
		}
		return "";
	}
	
	public static String readPayData()
	{
		return Util.readPayData();
	}
	
	public static String writePayData(String vip, String money, String level, String range)
	{
		return Util.writePayData(vip, money, level, range);
	}
	
	public static String cleanPayData(String attach)
	{
		return Util.cleanPayData(attach);
	}

    public static String getName2()
    {
        if(instance.ftPay != null)
        {
            // The name comes from Pay's static field, but it is reported only when a payment
            // module is set.
            return Pay.getName2();
        }
        return "";
    }

	public static String isExit()
	{
		return "0";
	}

	public static String isLogin()
	{
		return "0";
	}

	public static String isForceLogin()
	{
        return "1";
	}

    public static String isSwitchLogin()
    {
        if(instance.ftPay != null)
        {
            // Pay resets the flag on read, so each account switch is reported once.
            return Pay.isSwitchLogin();
        }
        return "0";
    }

    public static String isLoginAppleID()
	{
		return "0";
	}
    public static String isLoginWX()
    {
        return "0";
    }
    public static String isLoginQQ()
    {
        return "0";
    }
    public static String isLoginFacebook()
    {
        return "0";
    }

    public static String isLoginQQWX()
    {
        return "0";
    }

    public static String isLoginGooglePlay()
    {
        return "0";
    }

    public static String isOpenInvite()
	{
		return "0";
	}

    public static String isOpenLogout()
    {
        return "0";
    }

	/*
		调用：调用退出接口
		参数：null
	*/
	public static String exit()
	{
    	if(instance.ftPay != null)
    	{
    		instance.ftPay.exit();
    	}
		
		return null;
	}
    /*
    调用：调用登录接口
    参数：null
    */
	public static String login()
	{
    	if(instance.ftPay != null)
    	{
    		instance.ftPay.login();
    	}
		
		return null;
	}

    public static String loginWX()
    {
        if(instance.ftPay != null)
        {
            instance.ftPay.loginWX();
        }

        return null;
    }

    public static String loginQQ()
    {
        if(instance.ftPay != null)
        {
            instance.ftPay.loginQQ();
        }

        return null;
    }

    public static String loginGooglePlay()
    {
        if(instance.ftPay != null)
        {
            instance.ftPay.loginGooglePlay();
        }

        return null;
    }

    public static String loginFacebook()
    {
        if(instance.ftPay != null)
        {
            instance.ftPay.loginFacebook();
        }

        return null;
    }

	/*
	调用：获取实名认证信息
	参数：null
	*/
	public static String getVerifiedInfo()
	{
		if(instance.ftPay != null)
		{
			// thirdAge is "-1" until the payment module sets it; "-1" is also the answer when no
			// module is present.
			return instance.ftPay.thirdAge;
		}
		return "-1";
	}

	public static String openVerified()
	{
		if(instance.ftPay != null)
		{
			instance.ftPay.openVerified();
		}
		return "0";
	}

    public static String isCloseVerifiedPay()
    {
        return "0";
    }

    public static String isCloseVerifiedTime()
    {
        return "0";
    }

    public static String getAreaCode()
    {
        return "0";
    }

    public static String getZone()
    {
        return "0";
    }

    public static String isOpenVerified()
    {
        return "0";
    }
    /*
   	调用：调用显示Banner接口
   	参数：str
   */
	public static String showBanner(String str)
	{
		if(instance.ftAD != null)
		{
			instance.ftAD.showBanner(str);
		}
		return "nil";
	}
	
	/*
	调用：调用隐藏Banner接口
	参数：null
	*/
	public static String hideBanner()
	{
		if(instance.ftAD != null)
		{
			instance.ftAD.hideBanner();
		}
		return "nil";
	}

	public static String requestFull()
	{
		if(instance.ftAD != null)
		{
			instance.ftAD.requestFull();
		}
		return "nil";
	}
	
	public static String getFullAdState()
	{
		if(instance.ftAD != null)
		{
			return instance.ftAD.isShowfullAdSte;
		}
		return "1";
	}
	
	public static String showFull(String dd)
	{
		if(instance.ftAD != null)
		{
			return instance.ftAD.showFull(dd);
		}
		return "0";
	}
	
	public static String isShowForum() {
		return "0";
	}
	
	public static String openFullAd()
    {
    	// Tells the script only whether an ad module is plugged in.
    	if(instance.ftAD != null) {
    		return "1";
    	} else {
    		return "0";
    	}
    }
	
	public static String getFullAdEndSte()
	{
		if(instance.ftAD != null)
		{
			// Read-and-reset: the end state is returned once, then goes back to "0" until the ad
			// module sets it again.
			String fullAdEndSte = instance.ftAD.fullAdSte;
			instance.ftAD.fullAdSte = "0";
			return fullAdEndSte;
		}
		return "0";
	}
	
	public static String isOpenUnionAd()
	{
		return "0";
	}

    public static String openUnionAd()
    {
    	if(instance.ftAD != null)
    	{
    		return instance.ftAD.showUnionFull();
    	}
    	return "0";
    }

    public static String getUnionAdState()
    {
    	if(instance.ftAD != null)
    	{
			return instance.ftAD.isUnionStateAdSte;
    	}
    	return "1";
    }

    public static String getUnionAdEndState()
    {
    	if(instance.ftAD != null)
    	{
			// Same read-once pattern as getFullAdEndSte.
			String unionAdEndSte=instance.ftAD.unionAdEndSte;
			instance.ftAD.unionAdEndSte = "0";
			return unionAdEndSte;
    	}
    	return "0";
    }

    public static String openAd()
    {
        return "0";
    }
	/*
   	调用：调用分享界面
   	参数：title, content
   */
	public static String showShare(String shareTitle, String shareText)
	{
		if(instance.ftShare != null)
		{
			instance.ftShare.setShareText(shareTitle, shareText);
		}

		return "0";
	}

    /*
   	调用：调用设置邀请sid接口
   	参数：sid
   */
	public static String openInvite(String sid)
	{
		if(instance.ftShare != null)
		{
			instance.ftShare.setInviteSid(sid);
		}
		
		return null;
	}
	/*
	调用：调用跳转微信小程序
	参数：oj
	*/
	public static String navigateToMiniProgram(String oj)
	{
		if(instance.ftShare != null)
		{
			instance.ftShare.setNavigateToMiniProgram(oj);
		}

		return null;
	}


	public static String showForum() {
		if(instance.ftShare != null) {
			instance.ftShare.forum();
		}

		return "0";
	}

	public static String isNavigateToMiniProgram()
	{
		return "0";
	}
	public static String showQQGroup(String key)
    {
        if(instance.ftShare != null) {
            instance.ftShare.qqGroup(key);
        }

        return "0";
    }

    public static String showWXAccount() {
        if(instance.ftShare != null)
        {
            instance.ftShare.wxAccount();
        }

        return "0";
    }
    
    public static String openShare()
    {
    	if(instance.ftShare != null) {
    		return "1";
    	} else {
    		return "0";
    	}
    }
    
    public static String openMarket()
    {
    	return Util.openMarket(getSourceId());
    }
    
    /*
    	调用：调用删除启动图接口
    */
    public static String deleteLaunchImage()
    {
		FtLogo.deleteLaunchImage();
		
		return "1";
    }
    
    public static String disableMenu()
    {
    	return "0";
    }
        
	/*
	调用：调用获取是否root接口
	参数：null
	*/
    public static String getRt()
    {
    	return Util.isRoot() ? "1" : "0";
    }

    public static String setClipboardData(String args)
    {
        return Util.setClipboardData(args);
    }

    
    public static String getLanguage()
    {
    	return Util.getLanguage();
    }
    
	/*
	调用：调用获取本地版本号接口
	参数：null
	*/
    public static String getVersion()
    {
		try
		{
			// Any lookup failure falls through to the default "1.0.0".
			return instance.activity.getPackageManager().getPackageInfo(instance.activity.getPackageName(),0).versionName;
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		} 

		return  "1.0.0";
    }

	/*
	调用：调用获取本地版本号接口
	参数：null
	*/
    public static String getBuild()
    {
		try
		{
			return "" + instance.activity.getPackageManager().getPackageInfo(instance.activity.getPackageName(),0).versionCode;
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		} 
		
		return  "0";
    }
    
    /*
	调用：调用获取设备唯一码接口
    参数：null
    */
    public static String getDevice()//取设备id
    {
		return Device.getID(instance.activity);
    }
    
    
    public static String recordEvent(String obj)
    {
    	return "";
    }

    public static String recordEventLogin(String obj)
    {
        return "";
    }

    public static String recordEventSingup(String obj)
    {
        return "";
    }


	/*
	调用：调用获取渠道号接口
	参数：null
	*/
    public static String getSourceId()
    {
		try
		{
			// Missing metadata throws and is caught, giving "100". A missing FT_SOURCEID key makes
			// getInt return 0, giving "0".
			return "" + instance.activity.getPackageManager().getApplicationInfo(instance.activity.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("FT_SOURCEID");
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "100";
    }
    

	/*
	调用：调用打开浏览器接口
	参数：url
	*/
    public static String showBrowser(String url)
    {
		return Util.showBrowser(url);
    }

    
    /*
	调用：调用显示上传图片接口
	参数：uploadImageUrl
	*/
    public static String showPhotoDialog(String uploadImageUrl)
    {
		if(instance.ftImagePicker != null)
		{
	    	// The upload address is static and set before showPhoto so the picker can use it; with
	    	// no picker set, the call still returns "1".
	    	ImagePicker.uploadImageUrl = uploadImageUrl;
			instance.ftImagePicker.showPhoto();
		}
		
		return "1";
    }

	/*
	调用：调用获取图片url接口
	参数：null
	*/
    public static String getPhotoImageUrl()
    {
		// Needs setUploadImage first. The url is returned once, then reset to "-1" so a later poll
		// can tell that no new image has arrived.
		String s = instance.ftImagePicker.imageUrl;
		instance.ftImagePicker.imageUrl = "-1";
		return s;
    }
    
	/*
	调用：调用获取图片上传错误接口
	参数：null
	*/
    public static String getPhotoUploadError()
    {
		return instance.ftImagePicker.imageUploadError;
    }

	public static void callJsFunction(final String js)
	{
		// Evaluates the given script text in the Cocos2d-x JavaScript engine.
		Cocos2dxJavascriptJavaBridge.evalString(js);
	}

	public static void initBugly(String buglyId) {
		// Crash reporting starts for the activity before the channel, version and device data are
		// attached.
		CrashReport.initCrashReport(instance.activity, buglyId, false);

		CrashReport.setAppChannel(instance.activity, getSourceId());
		CrashReport.setAppVersion(instance.activity, getVersion());
		// The raw device id is hashed with MD5 before it serves as the crash device id and, with a
		// "dev-" prefix, as the user id.
		String devId = MD5.encode(getDevice());
		CrashReport.setDeviceId(instance.activity, devId);
		CrashReport.setUserId(instance.activity, "dev-" + devId);

		// Once this is set, Pay replaces the user id with "sid-" plus the role sid on each payment
		// that carries a sid.
		openBugly = true;
	}
	
	public static String getSdkError()
	{
		// Read-once: the error is cleared so it is reported a single time.
		String d = errorCode;
		errorCode = "";
		return d;
	}

	public static String updateLevel(String obj)
	{
		return "";
	}
	public static String setUserId(String obj)
	{
		return "";
	}

	public static String registerType(String obj)
	{
		return "";
	}
	public static String uploadRole(String obj)
	{
		return "";
	}

	
}
