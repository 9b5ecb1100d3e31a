/*
 * Checks and requests Android runtime permissions through X2UnityActivity.mainActivity, using its
 * own int ids that getPermissionByID maps to manifest permission names. Below API 23, where isMNC
 * is false, each check returns false without a request. On newer releases a check returns true
 * exactly when a permission was missing and a request was sent; the grant arrives asynchronously
 * to the activity.
 */
package com.pelravex.project.x2;

import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtil {

	public final static int GROUP_ALL = 1;
	public final static int GROUP_LOCATION = 10; 
	public final static int GROUP_DEVICE_ID = 11;
	
	public final static int READ_PHONE_STATE = 100;
	public final static int ACCESS_COARSE_LOCATION = 101;
	public final static int ACCESS_FINE_LOCATION = 102;
	public final static int READ_EXTERNAL_STORAGE = 103;
	public final static int WRITE_EXTERNAL_STORAGE = 104;
	
	/**
	 * Requested with GROUP_ALL as request code; holds the same ids as DEVICE_ID_PERMISSION.
	 */
	public final static int[] ALL_PERMISSION = new int[]{
			READ_PHONE_STATE,
			READ_EXTERNAL_STORAGE,
			WRITE_EXTERNAL_STORAGE
	};
	
	public final static int[] DEVICE_ID_PERMISSION = new int[]{
			READ_PHONE_STATE,
			READ_EXTERNAL_STORAGE,
			WRITE_EXTERNAL_STORAGE
	};
	
	/**
	 * Uses the id as request code, e.g. READ_EXTERNAL_STORAGE on API 30 without the grant requests
	 * its manifest name with code 103 and returns true.
	 */
	public static boolean checkPermission(int per){
		if(isMNC()){
			String permission = getPermissionByID(per);
			boolean needPermission = (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? false : true);
			if (needPermission){
				X2UnityActivity.mainActivity.requestPermissions(new String[]{permission}, per);
			}
			return needPermission;
		}else{
			return false;
		}
	}
	
	public static boolean checkPermission(int[] pers,int id){
		if(isMNC()){
			String[] permissions = getPermissionByID(pers);
			boolean needPermission = false;
			// Stops at the first permission not granted, but the request below asks for the whole
			// array.
			for (int i = 0; i < permissions.length; i++) {
				if(checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED){
					needPermission = true;
					break;
				}
			}
			if (needPermission){
				X2UnityActivity.mainActivity.requestPermissions(permissions, id);
			}
			return needPermission;
		}else{
			return false;
		}
	}
	
	public static boolean checkPermissionAll(){
		if(isMNC()){
			return checkPermission(ALL_PERMISSION, GROUP_ALL);
		}
		return false;
	}
	
	private static int checkSelfPermission(String permission){
		if(isMNC()){
			return X2UnityActivity.mainActivity.checkSelfPermission(permission);
		}else{
			return PackageManager.PERMISSION_GRANTED;
		}
	}
	
	/**
	 * Unknown ids map to null.
	 */
	private static String getPermissionByID(int id){
		switch (id) {
			case READ_PHONE_STATE:
				return "android.permission.READ_PHONE_STATE";
			case ACCESS_COARSE_LOCATION:
				return "android.permission.ACCESS_COARSE_LOCATION";
			case ACCESS_FINE_LOCATION:
				return "android.permission.ACCESS_FINE_LOCATION";
			case READ_EXTERNAL_STORAGE:
				return "android.permission.READ_EXTERNAL_STORAGE";
			case WRITE_EXTERNAL_STORAGE:
				return "android.permission.WRITE_EXTERNAL_STORAGE";
			default:
				return null;
		}
	}
	
	private static String[] getPermissionByID(int[] ids){
		String[] permissions = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			permissions[i] = getPermissionByID(ids[i]);
		}
		return permissions;
	}
	
	/**
	 * True from API 23 (M) upward, e.g. SDK_INT 22 gives false.
	 */
	public static boolean isMNC() {
		return android.os.Build.VERSION_CODES.M <= android.os.Build.VERSION.SDK_INT;
	}
}
