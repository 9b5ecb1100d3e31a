// Stand-in for the Kakao Android SDK v1 (com.kakao.network.ErrorResult).
package com.kakao.network;

public class ErrorResult {
    private final int errorCode;

    public ErrorResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
