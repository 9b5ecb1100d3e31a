/* Stand-in for the AppsFlyer 4.x SDK: AFInAppEventParameterName (event value keys). */
package com.appsflyer;

public interface AFInAppEventParameterName {
    String REVENUE = "af_revenue";
    String CURRENCY = "af_currency";
}
