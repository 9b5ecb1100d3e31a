/* Stand-in for the AppsFlyer 4.x SDK: the obfuscated class whose callback interface AppsFlyerLib$1 implements. */
package com.appsflyer;

import java.util.Map;

final class t {
    private t() {
    }

    interface c {
        void ˊ(Map<String, String> map);

        void ˏ(String s);
    }
}
