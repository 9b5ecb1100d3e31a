/*
 * Sends link and photo shares to Twitter or Facebook through GameSDK, choosing the network from
 * the "platform" entry of the request map. Each public share method stores that value in a field,
 * then either calls GameSDK directly or goes through shareText, which reads the field. Twitter is
 * used when the platform is empty, and unknown platforms are only logged. init reports success at
 * once.
 */
package com.dh.platform.channel.bilioc;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.dh.callback.IDHSDKCallback;
import com.dh.logsdk.log.Log;
import com.dh.share.a_2;
import com.gs.android.GameSDK;

import java.util.HashMap;

public class ShareBilioc extends a_2 {
	private ShareBilioc() {
	}
	private static ShareBilioc mDh = new ShareBilioc();
	public static ShareBilioc getInstance(){
		return mDh;
	}

	/**
	 * Overwritten by each share call and read by shareText, so it must be set before shareText
	 * runs.
	 */
	String platform = "";

	@Override
	public void shareLinks(Activity acy, HashMap<String, String> hm, IDHSDKCallback goodsCallback) {
		// Shares the link as a text share; the result comes back through GSCallback.
		platform = hm.get("platform");
		String link = hm.get("contentURL");
		String text = hm.get("text");
		// With text "Hi" and link "L", the tweet is "Hi L" and Facebook gets "L". With empty text,
		// both get the link. With an empty link, the tweet is the text alone.
		shareText(acy, TextUtils.isEmpty(text) ? link : TextUtils.isEmpty(link) ? text : text + " " + link, link);
	}

	/**
	 * Text share on the current platform: the tweet goes to Twitter (also for an empty platform),
	 * facebookContent to Facebook, and any other platform is only logged.
	 */
	private void shareText(Activity acy, String tweet, String facebookContent) {
		if (TextUtils.isEmpty(platform) || platform.equals("twitter")) {
			Log.d("twitter share");
			GameSDK.getInstance().twitterShare(acy, tweet);
		} else if (platform.equals("facebook")) {
			Log.d("facebook share");
			GameSDK.getInstance().facebookShare(acy, facebookContent);
		} else {
			Log.d("unkown platform : " + this.platform);
		}
	}

	@Override
	public void sharePhoto(final Activity acy, HashMap<String, Object> hm, IDHSDKCallback goodsCallback) {
		//画像シェア
		this.platform = (String) hm.get("platform");
		String contentTitle = (String) hm.get("contentTitle");
		String imageURI = (String) hm.get("imageURI");
		String contentDescription = (String) hm.get("contentDescription");
		String text = (String) hm.get("text");

		// With no image, the same text goes to both networks as a plain text share.
		if (TextUtils.isEmpty(imageURI)) {
			shareText(acy, text, text);
		} else {
			Uri uri = Uri.parse(imageURI);
			if(uri != null) {
				// Twitter gets the text together with the image, and Facebook gets only the image.
				if (TextUtils.isEmpty(platform) || platform.equals("twitter")) {
					Log.d("twitter share");
					GameSDK.getInstance().twitterShare(acy, text, uri);
				} else if (platform.equals("facebook")) {
					Log.d("facebook share");
					GameSDK.getInstance().facebookShare(acy, uri);
				} else {
					Log.d("unkown platform : " + this.platform);
				}
			} else{
				Log.d("分享失败");
			}

		}
	}

	@Override
	public void init(Activity acy, IDHSDKCallback initdhCallback) {
		// Nothing needs setting up, so code 0 and "operation ok" are reported straight away.
		initdhCallback.onDHSDKResult(0, 0, "operation ok");
	}
}
