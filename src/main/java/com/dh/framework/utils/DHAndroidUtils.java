/*
 * Answers string-keyed queries about the device, app and SDK state for the framework. tool maps a
 * key to a value from Build, system services, DHDeviceUtils or CacheManager, and falls back to the
 * cached value for unknown keys. allHeader reads the cached "headers" array of key names and
 * resolves each through tool to build a JSON object. sdkVersion reads version fields by reflection
 * from the classes listed under "plugin_version", and tool serves it under that key. The class
 * also checks whether packages are installed and saves an image file to the media gallery through
 * toolExtend.
 */
package com.dh.framework.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dh.framework.manager.CacheManager;
import com.dh.logsdk.log.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DHAndroidUtils {


	/**
	 * 判断包是否安装
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isPackegeInstalled(Context context, String packageName) {
		boolean bInstalled = false;
		try {
			synchronized (DHAndroidUtils.class) {
				// getPackageInfo throws NameNotFoundException for a package that is not installed,
				// so reaching the next line means it exists.
				context.getPackageManager().getPackageInfo(packageName, 0);
				Log.d("installed:" + packageName);
				bInstalled = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.d("not installed:" + packageName);
		}

		return bInstalled;
	}


	public static boolean isInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();//获得PackageManager对象
		List<PackageInfo> packageInfos = pm.getInstalledPackages(0);//所有已安装程序的包信息
		boolean mIsInstalled = false;
		// Scans the full installed-package list on each call, so it costs more than
		// isPackegeInstalled for the same answer.
		for (PackageInfo packageInfo : packageInfos) {//逐一取出包名
			String pName = packageInfo.packageName;
			if (pName.equals(packageName)) {//判断是否已经安装指定包名的软件
				mIsInstalled = true;
				break;
			}
		}
		return mIsInstalled;
	}

	/**
	 * Returns null when no installed package matches, and also when any exception occurs, such as
	 * a null packageName.
	 */
	public static PackageInfo getInstallPackageInfo(Context context, String packageName) {
		try {
			PackageManager pckMan = context.getPackageManager();
			List<PackageInfo> packageInfo = pckMan.getInstalledPackages(0);
			for (int i = 0; i < packageInfo.size(); i++) {
				PackageInfo pInfo = packageInfo.get(i);
				if (packageName.equals(pInfo.packageName)) {
					return pInfo;
				}
			}
		} catch (Exception e) {
			Log.e("===============获取应用包信息失败");
		}
		return null;
	}

	/**
	 * 工具扩展基础接口，通过传递的key获取value，并进行返回
	 *
	 * @param key
	 * @return
	 */
	@SuppressLint({"NewApi", "InlinedApi"}) //兼容android l版本
	public static String tool(Context activity, String key) {
		String tool_value = "";
		try
		{
			// A null key makes the switch throw a NullPointerException, which the outer catch
			// swallows, so the method returns "".
			switch (key) {
				case "system_type":
					tool_value = "android";
					break;
				case "imei":
					if (activity != null) {
						tool_value = DHDeviceUtils.GetPhoneIEMI(activity);
					}
					break;
				case "country":
					if (activity != null) {
						tool_value = DHDeviceUtils.getCountry(activity);
					}
					break;
				case "language":
					if (activity != null) {
						tool_value = DHDeviceUtils.getLanguage(activity);
					}
					break;
				case "network_type":
					if (activity != null) {
						tool_value = DHDeviceUtils.GetNetTypeName(activity);
					}
					break;
				case "android_id":
					if (activity != null) {
						tool_value = android.provider.Settings.Secure.getString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
					}
					break;
				case "dev_mac":
					if (activity != null) {
						tool_value = DHDeviceUtils.getWifiMac(activity, 0);
					}
					break;
				case "package_name":
					// Unlike the other context-based cases, there is no null check here; a null
					// context throws, the exception is caught, and "" is returned.
					tool_value = activity.getPackageName();
					break;
				case "dev_brand":
					tool_value = android.os.Build.BRAND;
					break;
				case "dev_model":
					tool_value = android.os.Build.MODEL;
					break;
				case "dev_os":
					tool_value = "android";
					break;
				case "release":
					tool_value = android.os.Build.VERSION.RELEASE;
					break;
				case "product_id":
					tool_value = CacheManager.getString("dh_appId");
					break;
				case "device_id":
					tool_value = CacheManager.getString("dev_uuid");
					break;
				case "dev_serial":
					String serial = android.os.Build.SERIAL.trim();
					Log.d("serial:"+serial);
					tool_value = serial;
					break;
				case "system_version":
					tool_value = android.os.Build.VERSION.RELEASE;
					break;
				case "device_brand":
					tool_value = android.os.Build.BRAND;
					break;
				case "brand":
					tool_value = android.os.Build.BRAND;
					break;
				case "device_model":
					tool_value = android.os.Build.MODEL;
					break;
				case "model":
					tool_value = android.os.Build.MODEL;
					break;
				case "battery":
					if (activity != null) {
						BatteryManager batteryManager = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
						// BatteryManager.getIntProperty exists from API 21, which is what the
						// SuppressLint annotation covers; the value is the charge percentage as
						// text, for example "87".
						int battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
						tool_value = battery + "";
					}
					break;
				case "session_id":
					// A new value is produced on each call, so two calls in one request yield
					// different session ids.
					tool_value = DHDeviceUtils.getStringRandom(32);
					break;
				case "from_ch":
					tool_value = CacheManager.getString("dh_channelId");
					break;
				case "plugin_version":
					// Returns the reflection-built JSON from sdkVersion, not the cached
					// "plugin_version" class list that has the same key.
					tool_value = DHAndroidUtils.sdkVersion();
					break;
				// The empty key returns the app's versionCode as text; it stays "" if the package
				// lookup fails.
				case "":
					if (activity != null) {
						PackageManager manager = activity.getPackageManager();
						String version = "";
						try {
							PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
							version = info.versionCode + "";
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						tool_value = version;
					}
					break;
				default:
					// Any key not matched above is read from CacheManager, so config keys copied
					// there by ConfigManager can be queried directly.
					tool_value = CacheManager.getString(key);
					break;
			}

		} catch (Exception e){
		}
		return tool_value;
	}

	/**
	 * Returns null when the cached "headers" value is not a valid JSON array.
	 */
	public static JSONArray headers() {
		String headers = CacheManager.getString("headers");
		JSONArray json = null;
		try {
			json = new JSONArray(headers);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static String allHeader(Context context){
		String headers = CacheManager.getString("headers");

		JSONArray json = null;
		JSONObject jsonObject = new JSONObject();
		try {
			json = new JSONArray(headers);
			if (json == null || json.length() <= 0) {
			} else {
				//根据 header 名称获取对应的值，写入 JSON 对象
				for (int i = 0; i < json.length(); i++) {
					try {
						// The header name is also the lookup key: a cached list of
						// ["imei","language"] gives {"imei":<tool "imei">,"language":<tool
						// "language">}.
						String httpHeaderKey =  json.getString(i);
						httpHeaderKey = DHAndroidUtils.tool(context, httpHeaderKey);
						jsonObject.put(json.getString(i), httpHeaderKey);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (JSONException e) {
			// Invalid cached JSON leaves the object empty, so the method returns "{}".
			e.printStackTrace();
		}
		return jsonObject.toString();

	}

	public static String sdkVersion() {
		String plugin_version = CacheManager.getString("plugin_version");
		try {
			JSONArray json = new JSONArray(plugin_version);
			if (json.length() > 0) {
				Log.d("plugin_version : size " + json.length());
				JSONObject jsonObject = new JSONObject();

				for (int i = 0; i < json.length(); i++) {
					String Sdk_version_class = json.getString(i);
					try {
						// Each listed class must expose public static String fields SDK_VERSION
						// and SDK_NAME; classes or fields that are missing are skipped. Two
						// classes with the same SDK_NAME leave only the later version.
						Class cl = Class.forName(Sdk_version_class);
						Field SDK_VERSION = cl.getField("SDK_VERSION");
						Field SDK_NAME = cl.getField("SDK_NAME");
						String sdk_version = (String) SDK_VERSION.get(null);
						String sdk_name = (String) SDK_NAME.get(null);
						jsonObject.put(sdk_name, sdk_version);
					} catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
						e.printStackTrace();
					}
				}
				return jsonObject.toString();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Reached when the cached list is empty or is not valid JSON.
		return "{}";
	}

	/**
	 * 工具扩展基础接口，通过传递的key获取value，并进行返回
	 *
	 * @param key
	 * @return
	 */
	public static String toolExtend(Context activity, String key, HashMap<String, String> extend) {
		// The result is always text: "true" or "false" from saveSignImage, or "false" for unknown
		// keys, missing extras and exceptions.
		String tool_value = "false";
		try
		{
			switch (key) {
				case "insert_photo":
					//保存相册
					if (extend != null) {
						String image_name = extend.get("fileName");
						String image_str = extend.get("filePath");
						if (!TextUtils.isEmpty(image_name) && !TextUtils.isEmpty(image_str)) {
							tool_value = saveSignImage(activity, image_name, image_str) + "";
						}
					}
					break;
			}

		} catch (Exception e){
		}
		return tool_value;
	}


	/**
	 * 此方法为保存图片到相册
	 *
	 * @param imageName
	 * @param data
	 * @return
	 */
	public static boolean saveSignImage(Context activity, String imageName, String data) {
		boolean flag = false;
		try {
			// This MediaStore overload reads the image from the file path in data and returns the
			// new entry's URI, or null when the insert fails; that null check is the result.
			flag = MediaStore.Images.Media.insertImage(activity.getContentResolver(), data, imageName, null) != null;
		} catch (Exception e) {
		}
		return flag;
	}
}
