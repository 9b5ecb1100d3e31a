// Stand-in for the Kakao Android SDK v1 (com.kakao.auth.ISessionCallback).
package com.kakao.auth;

import com.kakao.util.exception.KakaoException;

public interface ISessionCallback {
    void onSessionOpened();

    void onSessionOpenFailed(KakaoException exception);
}
