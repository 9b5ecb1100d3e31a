// Stand-in for the Kakao Android SDK v1 (com.kakao.auth.AuthType).
package com.kakao.auth;

public enum AuthType {
    KAKAO_STORY
}
