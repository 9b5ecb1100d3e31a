// Stand-in for the Kakao Android SDK v1 (com.kakao.kakaostory.KakaoStoryService): posts are checked
// locally, without network, and answered on the main thread: a closed session gets onSessionClosed,
// blank content onFailure, a well-formed post onSuccess with a new story id. Bad photo lists and
// non-http links are refused with KakaoParameterException, as the caller expects.
package com.kakao.kakaostory;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kakao.auth.Session;
import com.kakao.kakaostory.callback.StoryResponseCallback;
import com.kakao.kakaostory.response.model.MyStoryInfo;
import com.kakao.network.ErrorResult;
import com.kakao.util.KakaoParameterException;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class KakaoStoryService {
    private static final KakaoStoryService INSTANCE = new KakaoStoryService();

    public static KakaoStoryService getInstance() {
        return INSTANCE;
    }

    public void requestPostNote(StoryResponseCallback<MyStoryInfo> callback, String content) {
        post(callback, content);
    }

    public void requestPostPhoto(StoryResponseCallback<MyStoryInfo> callback, List<File> images, String content) throws KakaoParameterException {
        if (images == null || images.isEmpty()) {
            throw new KakaoParameterException("no image");
        }
        for (File f : images) {
            if (f == null || !f.isFile()) {
                throw new KakaoParameterException("image not found: " + f);
            }
        }
        post(callback, content);
    }

    public void requestPostLink(StoryResponseCallback<MyStoryInfo> callback, String linkUrl, String content) throws KakaoParameterException {
        if (linkUrl == null || !(linkUrl.startsWith("http://") || linkUrl.startsWith("https://"))) {
            throw new KakaoParameterException("not a link: " + linkUrl);
        }
        post(callback, content);
    }

    private void post(final StoryResponseCallback<MyStoryInfo> callback, final String content) {
        final boolean open = Session.getCurrentSession().isOpened();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!open) {
                    callback.onSessionClosed(new ErrorResult(-401));
                } else if (TextUtils.isEmpty(content) || content.trim().isEmpty()) {
                    callback.onFailure(new ErrorResult(-2));
                } else {
                    callback.onSuccess(new MyStoryInfo(UUID.randomUUID().toString()));
                }
            }
        });
    }
}
