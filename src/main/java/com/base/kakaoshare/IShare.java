/*
 * Outcomes of a story share: no story account, session closed, general failure, success with story
 * info, or auth failure.
 */
package com.base.kakaoshare;

import com.kakao.kakaostory.response.model.MyStoryInfo;
import com.kakao.network.ErrorResult;
import com.kakao.util.exception.KakaoException;

public interface IShare {
    void onNotKakaoStoryUser();

    void onSessionClosed(ErrorResult errorResult);

    void onFailure(ErrorResult errorResult);

    void onSuccess(MyStoryInfo result);

    void onAuthFailure(KakaoException exception);
}
