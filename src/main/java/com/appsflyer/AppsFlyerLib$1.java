/*
 * Callback that merges an incoming string map into the attribution map it was built with. It then
 * stores that map as JSON under "deeplinkAttribution" through AppsFlyerLib.access$3300 and passes
 * it to access$3400. On the failure path it stores the unmerged map and reports the message, but
 * only when AppsFlyerLib.ॱˊ is non-null.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$1 implements t.c {

	private AppsFlyerLib appsFlyerLib;
	private Map            attributionData;
	private WeakReference  contextRef;

	AppsFlyerLib$1(AppsFlyerLib appsFlyerLib, Map attributionData, WeakReference contextRef) {
		this.appsFlyerLib = appsFlyerLib;
		this.attributionData = attributionData;
		this.contextRef = contextRef;
	}

	@Override
	public final void ˊ(Map<String, String> map) {
		for (String key : map.keySet()) {
			// Incoming entries overwrite same-named keys in attributionData, the map reference
			// handed to the constructor.
			attributionData.put(key, map.get(key));
		}
		sendDeepLinkAttribution(attributionData);
		AppsFlyerLib.access$3400(attributionData);
	}

	@Override
	public final void ˏ(String s) {
		if (AppsFlyerLib.ॱˊ != null) {
			sendDeepLinkAttribution(attributionData);
			AppsFlyerLib.ॱˊ.onAttributionFailure(s);
		}
	}

	private void sendDeepLinkAttribution(Map<String, String> attrData) {
		// The context is held weakly; once it has been collected, the JSON write is skipped
		// without notice.
		if (contextRef.get() != null) {
			String attrDataString = new JSONObject(attrData).toString();
			AppsFlyerLib.access$3300((Context) contextRef.get(), "deeplinkAttribution", attrDataString);
		}
	}
}
