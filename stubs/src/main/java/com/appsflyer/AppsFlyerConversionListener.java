/* Stand-in for the AppsFlyer 4.x SDK: AppsFlyerConversionListener (see AppsFlyerLib). */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onAppOpenAttribution(Map<String, String> attribution);

    void onAttributionFailure(String error);
}
