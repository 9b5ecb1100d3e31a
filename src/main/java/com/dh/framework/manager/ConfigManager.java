/*
 * Loads the startup configuration and hands the listed initializer class names to InitManager.
 * initApp runs at application start: initModules takes the config from CacheManager when the
 * cached "isLoadLocal" is "false", otherwise from the dh_config.json asset (copying its top-level
 * keys into CacheManager). It starts the "application" list at once and keeps the "activity" list
 * as JSON text in pendingActivityConfig. The first initActivity call parses and starts that list.
 * initCpsConfig then overrides the channel ids in the framework's conf bundle with values from the
 * dh_assets_config asset.
 */
package com.dh.framework.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dh.framework.DHFramework;
import com.dh.framework.utils.DHDeviceUtils;
import com.dh.logsdk.log.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取配置文件进行初始化,
 * 主要完成的功能：application 和 Activity 初始化类
 *
 */
public final class ConfigManager {

	/**
	 * JSON array text of activity initializer class names; set by initModules, consumed and
	 * cleared by the first initActivity.
	 */
	private static String pendingActivityConfig = "";
	// 初始化配置文件名称
	public static final String CONFIG_NAME = "dh_config.json";
	// 渠道包配置文件
	public static final String FILENAME = "dh_assets_config";
	/**
	 * Makes the activity initializer list run only once per process, even if initActivity is
	 * called for several activities.
	 */
	private static volatile boolean activityInitDone = false;
	private static int mainChannel = 0;
	private static int secondaryChannel = 0;

	private ConfigManager() {
	}

	public static void initApp(Context activity) {
		initModules(activity);
		initCpsConfig(activity);

	}

	/**
	 * 执行Activity初始化
	 */
	public static void initActivity(final Activity activity) {
		//在子线程中生成 Google ID
		new Thread(new Runnable() {
			@Override
			public void run() {
				DHDeviceUtils.createGoogleId(activity);
			}
		}).start();
		// The Google ID thread above is started on every call; only the initializer list below is
		// guarded by this flag.
		if (!activityInitDone) {
			activityInitDone = true;

			if (!TextUtils.isEmpty(pendingActivityConfig)) {
				try {
					JSONArray activitylist = new JSONArray(pendingActivityConfig);
					List<String> list = parseClassNames(activitylist);
					InitManager.init(activity, list);
					// Cleared only on success; if parsing throws, the text is kept but the flag
					// already blocks any retry.
					pendingActivityConfig = "";
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 读取初始化配置（缓存或 assets 中的配置文件）
	 */
	private static void initModules(Context context) {
		// Any cached value other than exactly "false", including a missing one, takes the asset
		// branch below.
		if("false".equals(CacheManager.getString("isLoadLocal"))){
			String initClass = CacheManager.getString("initClass");
			if (!TextUtils.isEmpty(initClass)) {
				try {
					JSONObject initClassobj = new JSONObject(initClass);
					if (initClassobj != null) {
						JSONArray applicationlist = initClassobj.getJSONArray("application");
						List<String> list = parseClassNames(applicationlist);
						// getJSONArray throws when "activity" is missing, so the catch below is
						// reached before InitManager.init and the application list is not started
						// either.
						pendingActivityConfig = initClassobj.getJSONArray("activity").toString();
						InitManager.init(context, list);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}else{
			try {
				String jsonString = readAssetFile(context, CONFIG_NAME);
				JSONObject jsonObject = new JSONObject(jsonString);
				Iterator<String> iterator = jsonObject.keys();
				// Each top-level key is cached as its string form, so nested objects such as
				// "initClass" are stored as JSON text; this is what the cached branch above parses
				// on later launches.
				while (iterator.hasNext()) {
					String Key = iterator.next();
					Object value = jsonObject.get(Key);
					CacheManager.put(Key, String.valueOf(value));
				}

				JSONObject initClass = jsonObject.getJSONObject("initClass");
				if (initClass != null) {
					JSONArray applicationlist = initClass.getJSONArray("application");

					List<String> list = parseClassNames(applicationlist);

					pendingActivityConfig = initClass.getJSONArray("activity").toString();

					InitManager.init(context, list);

				}

			} catch (JSONException e) {
				Log.e(e.toString());
			}
		}

	}

	/**
	 * Returns an empty list for a null or empty array; non-string elements are turned into text
	 * with String.valueOf.
	 */
	private static List<String> parseClassNames(JSONArray applicationlist) {
		List<String> list = new ArrayList<String>();
		if (applicationlist != null && applicationlist.length() != 0) {
			for (int i = 0; i < applicationlist.length(); i++) {
				try {
					String str = String.valueOf(applicationlist.get(i));
					list.add(str);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	//客户端版本扩展接口
	public static void initCpsConfig(Context context)  {
		// 从assets目录下读取文件并解析dh_assets_config
		try {
			String jsonString = readAssetFile(context, FILENAME);
			JSONObject jsonObject = new JSONObject(jsonString);
			Bundle bundle = DHFramework.getInstance().getConf(context).DATA;
			Log.d("dh_mainchannel:"+bundle.getInt("dh_mainchannel"));
			Log.d("dh_secochannel:"+bundle.getInt("dh_secochannel"));
			// The asset value wins; when the key is absent, the bundle's current value is kept,
			// and Bundle.getInt gives 0 for a missing key.
			mainChannel = jsonObject.optInt("dh_mainchannel",bundle.getInt("dh_mainchannel"));
			secondaryChannel = jsonObject.optInt("dh_secochannel",bundle.getInt("dh_secochannel"));
			Log.d("初始化");
			Log.d("dh_mainchannel:"+mainChannel);
			Log.d("dh_secochannel:"+secondaryChannel);

			// Writes the resolved values back so later readers of the conf bundle see the asset
			// overrides.
			DHFramework.getInstance().getConf(context).DATA.putInt("dh_mainchannel", mainChannel);
			DHFramework.getInstance().getConf(context).DATA.putInt("dh_secochannel", secondaryChannel);
			Log.d("更改后");

bundle = DHFramework.getInstance().getConf(context).DATA;
			Log.d("dh_mainchannel:"+bundle.getInt("dh_mainchannel"));
			Log.d("dh_secochannel:"+bundle.getInt("dh_secochannel"));
		} catch (JSONException e) {
			// An unreadable or missing asset yields an empty string, which the JSONObject
			// constructor rejects, so this branch also covers a missing file.
			Log.i("主次渠道配置文件格式错误");
		}
	}

	/**
	 * 读取 asset 目录下文件。
	 *
	 * @return content
	 */
	private static String readAssetFile(Context context, String fileName) {
		StringBuilder sb = new StringBuilder();
		try {
			// Lines are joined without separators, which is harmless for JSON. On an I/O error the
			// text read so far, possibly empty, is returned.
			InputStreamReader inputReader = new InputStreamReader(context.getAssets().open(fileName),"UTF-8");
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null) {
				sb.append(line);
			}
			bufReader.close();
			inputReader.close();
		} catch (UnsupportedEncodingException e) {
			Log.e(e.toString());
		} catch (IOException e) {
			Log.e(e.toString());
		}
		String content = sb.toString();
		Log.d(fileName + " " + content);
		return content;
	}

}
