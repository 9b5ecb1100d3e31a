/* Stand-in for the AppsFlyer 4.x SDK: AFInAppEventType (event names). */
package com.appsflyer;

public interface AFInAppEventType {
    String PURCHASE = "af_purchase";
}
