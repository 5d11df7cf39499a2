/*
 * Sends game analytics events as asynchronous HTTP POSTs, each tagged with a random player id kept
 * in the private "setting_info" preferences. The constructor uses those preferences, and whether
 * the game's jsb.sqlite database already exists, to choose the ids and decide whether post may
 * report. init then sets the app id, version, source and endpoint that every payload embeds. post
 * sends only while openCount is true, and it turns that flag off, clearing the stored id, once a
 * non-empty sid arrives; postMust sends under openCount2 with the second id. All state is static,
 * so a new instance or init call replaces it for every caller.
 */
package com.cydatro.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.cocos2dx.okhttp3.Call;
import org.cocos2dx.okhttp3.Callback;
import org.cocos2dx.okhttp3.MediaType;
import org.cocos2dx.okhttp3.OkHttpClient;
import org.cocos2dx.okhttp3.Request;
import org.cocos2dx.okhttp3.RequestBody;
import org.cocos2dx.okhttp3.Response;

public class FtCountHttp
{
	/**
	 * Id used by post; it stays in preferences until post reports a non-empty sid.
	 */
	private static String newPlayerId;
	/**
	 * True after a first install (no database found) or while a stored newPlayerId remains; post
	 * sends nothing while it is false.
	 */
	public static boolean openCount;	
	private static String newPlayerId2;
	/**
	 * Not assigned in this class; postMust sends nothing while it is false.
	 */
	public static boolean openCount2;
	private static SharedPreferences setting_info;

	private static String[] urls =
	{
		"http://stats.example/addlog.ashx",
		"http://jp.stats.example/dataanalysis/addlog.ashx",
		"http://sea.stats.example/dataanalysis/addlog.ashx"
	};
	private static String url = urls[0];
	private static String Appid;
	private static String Ver;
	private static String Source;
	
	// 一次性随机生成
	public FtCountHttp(Context ctx)
	{
		// The ids stored here survive restarts until the app data is cleared.
		setting_info = ctx.getSharedPreferences("setting_info",Context.MODE_PRIVATE);
		newPlayerId = setting_info.getString("newPlayerId","");
		
		// An empty id means either a first run or that post already cleared the id after a sid was
		// reported.
		if(newPlayerId.equals(""))
		{
			//检测游戏之前是否安装当前版本
			openCount = !fileIsExists(ctx);
			// No database file is taken as a fresh install, so one new id is made and saved under
			// both keys, and post and postMust share it.
			if(openCount)
			{
				//第一次安装游戏,操作一次
				newPlayerId = createRandom(false, 32);
				newPlayerId2 = newPlayerId;
				SharedPreferences.Editor editor = setting_info.edit();
				editor.putString("newPlayerId", newPlayerId);
				editor.putString("newPlayerId2", newPlayerId2);
				editor.commit();
			}
			else//后续操作 检测是否存在newPlayerId2
			{
				// Existing install: post stays off, but postMust still needs an id, so one is
				// loaded or created.
				newPlayerId2 = setting_info.getString("newPlayerId2","");
				
				if(newPlayerId2.equals(""))
				{
					newPlayerId2 = createRandom(false, 32);
					SharedPreferences.Editor editor = setting_info.edit();
					editor.putString("newPlayerId2", newPlayerId2);
					editor.commit();
				}
			}
		}
		else
		{
			//直更版本 检测是否第一次安装游戏
			newPlayerId2 = newPlayerId;
			// A stored id means no sid has been reported yet, so reporting resumes with the same
			// id, which is also copied to the second key.
			SharedPreferences.Editor editor = setting_info.edit();
			editor.putString("newPlayerId2", newPlayerId2);
			editor.commit();
			openCount = true;
		}
	}
	
	public void init(String a, String v, String s)
	{
		Appid = a;
		Ver = v;
		Source = s;
		
		url = urls[0];
	}
	
	public void init(String a, String v, String s, String u)
	{
		Appid = a;
		Ver = v;
		Source = s;
		
		// u must parse to 0, 1 or 2; other text throws NumberFormatException or
		// ArrayIndexOutOfBoundsException after the other three fields are already set, leaving url
		// unchanged.
		url = urls[Integer.parseInt(u)];
	}
	
	/**
	 * Draws length characters uniformly from the table (34 characters, or only the 10 digits when
	 * numberFlag is true) and redraws the whole string until it holds at least two digits, so
	 * length must be at least 2 for the loop to finish.
	 */
	public static String createRandom(boolean numberFlag, int length){
	    String retStr = "";
	    String strTable = numberFlag ? "1234567890" : "1234567890abcdefghijkmnpqrstuvwxyz";
	    int len = strTable.length();
	    boolean redraw = true;
	    int count = 0;
	    do {
	        retStr = "";
	        count = 0;
	        for (int i = 0; i < length; i++) {
	            double dblR = Math.random() * len;
	            // Math.random() is below 1, so the floor is 0 to len-1; for example 0.5 * 34 gives
	            // index 17.
	            int intR = (int) Math.floor(dblR);
	            char c = strTable.charAt(intR);
	            if (('0' <= c) && (c <= '9')) {
	                count++;
	            }
	            retStr += strTable.charAt(intR);
	        }
	        if (count >= 2) {
	            redraw = false;
	        }
	    } while (redraw);
	
	    return retStr;
	}
	
	public static boolean fileIsExists(Context ctx){
		try{
		
			// Finds the app data directory by cutting the path at "files": /data/user/0/pkg/files
			// gives /data/user/0/pkg/, so the check looks at
			// /data/user/0/pkg/databases/jsb.sqlite.
			String[] arr = ctx.getFilesDir().getAbsolutePath().split("files");
			File f = new File(arr[0] + "databases/jsb.sqlite");  
			if(!f.exists())  
			{
				Log.d("countlog", "initCountFailure1: " + f.getPath());
				return false;
			}
			
		}
		catch (Exception e) 
		{
			Log.d("countlog", "initCountFailure2: " + e.getMessage());
		
			// Any failure counts as "not installed", which the constructor treats as a first
			// install.
			return false;
		}

	    return true;
	}
	
	public void post(String eventId, String value, String sid)
	{
		long time = System.currentTimeMillis() / 1000;
		String p = "12345678901234567890123456789012";
		// Appid, Ver, Source, eventId and value go in without quotes, so each must already be a
		// JSON number or literal; newPlayerId and sid are quoted, and time is in seconds.
		p += "[{\"logtype\":\"evt2\",\"newPlayerId\": \"" + newPlayerId + "\",\"sid\": \"" + sid + "\",\"gameId\": " + Appid + ",\"ver\": " + Ver + ",\"source\": " + Source + ",\"eventId\": " + eventId + ",\"value\": " + value + ",\"time\": " + time + "}]";
		if(openCount)
		{
			Log.d("countlog", "preCountParam: " + p);
			// The first post with a non-empty sid is still sent, but it switches reporting off and
			// erases the stored id, so later runs take the constructor's empty-id branch.
			if(!sid.equals(""))
			{
				openCount=false;
				SharedPreferences.Editor editor = setting_info.edit();
				editor.putString("newPlayerId", "");
				editor.commit();
			}
		}
		else
		{
			return;
		}
		try
		{
			final FtCountHttpCallback count = new FtCountHttpCallback()
			{
				public void onData(String str)
				{
				}
			};
			
			MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
            RequestBody body = RequestBody.create(mediaType, p);
            Request countRequest = new Request
                    .Builder()
                    .url(url)
                    .post(body)
                    .build();
            // A new client is built for every event.
            OkHttpClient client = new OkHttpClient();

            // enqueue returns at once and runs the request on OkHttp's threads; the response body
            // is read and handed to a callback that discards it.
            client.newCall(countRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("countlog", "onCountFailure2: " + e.getMessage());
                    count.onData(null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    count.onData(response.body().string());
                }
            });
			
		}
		catch (Exception e) 
		{
			Log.d("countlog", "onCountFailure1: " + e.getMessage());
		}
	}
	
	/* 不受 initCount 是否上报控制 */
	public void postMust(String eventId, String itemValue, String itemName)
	{
		// Unlike post, this never changes openCount or the stored ids.
		if(!openCount2) {
			return;
		}
		
		long time = System.currentTimeMillis() / 1000;
		String p = "12345678901234567890123456789012";
		p += "[{\"logtype\":\"evt3\",\"newPlayerId\": \"" + newPlayerId2 + "\",\"str\": \"" + itemName + "\",\"gameId\": " + Appid + ",\"ver\": " + Ver + ",\"source\": " + Source + ",\"eventId\": " + eventId + ",\"value\": " + itemValue + ",\"time\": " + time + "}]";

		Log.d("countlog", "preCountParam: " + p);


		try
		{
			final FtCountHttpCallback count = new FtCountHttpCallback()
			{
				public void onData(String str)
				{

				}
			};


			MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
			RequestBody body = RequestBody.create(mediaType, p);
			Request countRequest = new Request
					.Builder()
					.url(url)
					.post(body)
					.build();
			OkHttpClient client = new OkHttpClient();

			client.newCall(countRequest).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					Log.d("countlog", "onCountFailure2: " + e.getMessage());
					count.onData(null);
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					count.onData(response.body().string());
				}
			});

		}
		catch (Exception e)
		{
			Log.d("countlog", "onCountFailure1: " + e.getMessage());
		}
	}
	
}
