// Stand-in for the Kakao Android SDK v1 (com.kakao.kakaostory.callback.StoryResponseCallback).
package com.kakao.kakaostory.callback;

import com.kakao.network.ErrorResult;

public abstract class StoryResponseCallback<T> {
    public abstract void onNotKakaoStoryUser();

    public abstract void onSessionClosed(ErrorResult errorResult);

    public abstract void onFailure(ErrorResult errorResult);

    public abstract void onSuccess(T result);
}
