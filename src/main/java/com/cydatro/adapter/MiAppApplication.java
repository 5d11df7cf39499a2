/*
 * Fills a shared static MiAppInfo with app id and key when the process starts, then begins Xiaomi
 * SDK initialisation and logs its outcome. It also installs MultiDex in attachBaseContext, which
 * runs before onCreate.
 */
package com.cydatro.adapter;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.MiErrorCode;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class MiAppApplication extends Application{
    /**
     * Null until onCreate assigns it.
     */
    public static MiAppInfo appInfo;
	@Override
	public void onCreate(){
		super.onCreate();
		appInfo = new MiAppInfo();
		appInfo.setAppId("YOUR_APP_ID");//您的AppId
		appInfo.setAppKey("YOUR_APP_KEY");//您的AppKey
		MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {

			@Override
			public void finishInitProcess(List<String> list, int code) {
				// The outcome is only logged; a failed init is not retried here.
				if(code == MiErrorCode.SUCCESS){
					Log.d("xiaomi_sdk","init_success");
				}else{
					Log.e("xiaomi_sdk","init_failed " + code);
				}

			}

			@Override
			public void onMiSplashEnd() {
				Log.d("xiaomi_sdk","onMiSplashEnd");
			}
		});
	}
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, before onCreate, so classes in secondary dex files
		// load.
		MultiDex.install(this); 
	}
	
}
