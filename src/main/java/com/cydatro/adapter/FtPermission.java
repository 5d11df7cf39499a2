/*
 * Checks runtime permissions picked by index from a fixed array and asks for any missing ones in a
 * single dialog tagged with REQUEST_CODE. The public checks return true when nothing is missing or
 * the device runs below Android 6.0, and false once a request has been launched. The phone-state
 * check runs only on its first call, guarded by a flag stored in private preferences.
 */
package com.cydatro.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class FtPermission {

	/*
	 * 动态权限类
	 * 如果已有权限或者Android版本低于6.0的返回true
	 * 如果没有权限会弹窗让用户同意并返回false
	 * */
	
	// 需要申请的权限类型
	 public static String permission[] =  {
		 Manifest.permission.READ_PHONE_STATE,
		 Manifest.permission.WRITE_EXTERNAL_STORAGE
	 };

	 // The request code of every permission request made here.
	 public static final int REQUEST_CODE = 321;
	
	 // 检查读取手机设备ID权限，只在首次调用时发起检查
	 public static boolean checkPhonePermission(Activity activity) {
		 boolean hasPermission = true;
		 // The "state" flag is written before the check, so every later call skips it and returns
		 // true even if the user denied the permission.
		 SharedPreferences p = activity.getSharedPreferences("d",Context.MODE_PRIVATE);
		 if (!p.getBoolean("state", false)) {
			 SharedPreferences.Editor editor = p.edit();
			 editor.putBoolean("state", true);
			 editor.commit();
			 // Index 0 selects READ_PHONE_STATE.
			 hasPermission = checkPermission(activity,new int[]{0});
		}
		
		return hasPermission;
	}
	
	 // 返回是否有写外部存储权限
	 public static boolean checkStoragePermission(Activity activity) {
		 // Index 1 selects WRITE_EXTERNAL_STORAGE, which is checked on every call.
		 return checkPermission(activity,new int[]{1});
	}

    // 检查权限处理，缺少的权限会统一发起请求
    // 数组参数为要检查的权限在permission中的下标，如0是读取手机状态
    private static boolean checkPermission(Activity activity,int[] permissionArray) {
        // 6.0以上才进行检查
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<String>();
            for(int i=0; i<permissionArray.length; i++){
                // Each index must lie within the permission array, or this throws
                // ArrayIndexOutOfBoundsException.
                String name = permission[permissionArray[i]];
                if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), name) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(name);
                }
            }
            if(permissionList.size()>0){
                String[] permissionNames=new String[permissionList.size()];
                for(int i=0;i<permissionNames.length;i++){
                    permissionNames[i]=permissionList.get(i);
                }
                // The result arrives later in the activity's permission callback with
                // REQUEST_CODE, so false here only means a dialog was shown.
                ActivityCompat.requestPermissions(activity, permissionNames, REQUEST_CODE);
                return false;
            }
        }

        return true;
    }
	
}
