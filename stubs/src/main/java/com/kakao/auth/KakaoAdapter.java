// Stand-in for the Kakao Android SDK v1 (com.kakao.auth.KakaoAdapter).
package com.kakao.auth;

public abstract class KakaoAdapter {
    public abstract IApplicationConfig getApplicationConfig();
}
