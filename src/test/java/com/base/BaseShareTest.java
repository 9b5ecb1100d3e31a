/*
 * Drives the Facebook, Kakao and Twitter share wrappers from a bare Robolectric activity. Each
 * callback is recorded as a short string in results, so a test can assert the whole ordered
 * sequence at once. runHelper opens the helper activity a share started, drains the main looper so
 * its sign-in and post run, then checks that it finished itself.
 */
package com.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.base.facebook.FaceBookShare;
import com.base.facebook.FaceBookShareActivity;
import com.base.kakaoshare.IShare;
import com.base.kakaoshare.KGAuthActivity;
import com.base.kakaoshare.KaKaoShare;
import com.base.twitter.TwitterShare;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.kakao.kakaostory.response.model.MyStoryInfo;
import com.kakao.network.ErrorResult;
import com.kakao.util.exception.KakaoException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseShareTest {
    /**
     * JUnit creates a new instance for each test method, so every test starts with an empty list.
     */
    private final List<String> results = new ArrayList<>();

    private Activity game() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the helper screen the share started and lets its sign-in and post run. */
    private void runHelper(Activity game, Class<? extends Activity> helper) {
        Intent next = shadowOf(game).getNextStartedActivity();
        // The share must have started exactly this helper class. If nothing was started, next is
        // null and getComponent throws NullPointerException.
        assertEquals(helper.getName(), next.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(helper, next).setup();
        // Idling the main looper runs the posted work, so results are recorded before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        // The helper is expected to finish itself when done; destroy then runs the rest of its
        // lifecycle.
        assertTrue(c.get().isFinishing());
        c.destroy();
    }

    private final com.base.facebook.IShare fb = new com.base.facebook.IShare() {
        // Records only whether a post id came back, not its value.
        public void onSuccess(Sharer.Result r) { results.add("fb ok " + (r.getPostId() != null)); }
        public void onCancel() { results.add("fb cancel"); }
        public void onError(FacebookException e) { results.add("fb error"); }
    };

    private final IShare kakao = new IShare() {
        public void onNotKakaoStoryUser() { results.add("kakao not user"); }
        public void onSessionClosed(ErrorResult e) { results.add("kakao closed"); }
        // Records the error code, or null when no ErrorResult is given.
        public void onFailure(ErrorResult e) { results.add("kakao failure " + (e == null ? null : e.getErrorCode())); }
        public void onSuccess(MyStoryInfo r) { results.add("kakao ok " + (r.getId() != null)); }
        public void onAuthFailure(KakaoException e) { results.add("kakao auth"); }
    };

    private final com.base.twitter.IShare tw = new com.base.twitter.IShare() {
        public void success() { results.add("tw ok"); }
        public void cancle() { results.add("tw cancel"); }
        public void failure() { results.add("tw failure"); }
        public void authFailure() { results.add("tw auth"); }
    };

    @Test
    public void facebookShare() {
        Activity game = game();
        FaceBookShare.init(game.getApplication(), "1234");
        FaceBookShare.getInstance().shareToFaceBook(game, "https://example.com/game", fb);
        runHelper(game, FaceBookShareActivity.class);
        FaceBookShare.getInstance().shareToFaceBook(game, "just some text", fb);
        runHelper(game, FaceBookShareActivity.class);
        // The URL share succeeds with a post id, while plain text ends in onError.
        assertEquals("[fb ok true, fb error]", results.toString());
    }

    @Test
    public void kakaoShare() {
        Activity game = game();
        KaKaoShare.init(game.getApplication());
        KaKaoShare.getInstance().startKaKaoContentShare(game, "hello", kakao);
        runHelper(game, KGAuthActivity.class);
        KaKaoShare.getInstance().startKaKaoContentShare(game, "hello", "not a link", kakao);
        runHelper(game, KGAuthActivity.class);
        KaKaoShare.getInstance().startKaKaoContentShare(game, " ", kakao);
        runHelper(game, KGAuthActivity.class);
        // A plain share succeeds, the invalid link fails with no ErrorResult, and blank text fails
        // with code -2.
        assertEquals("[kakao ok true, kakao failure null, kakao failure -2]", results.toString());
    }

    @Test
    public void twitterShare() {
        Activity game = game();
        // An empty key and secret produce authFailure. Re-initialising with a key and secret lets
        // the text share go out.
        TwitterShare.initTwitter(game.getApplication(), "", "");
        TwitterShare.getInstance().shareTwitterContent(game, "hi", tw);
        TwitterShare.initTwitter(game.getApplication(), "key", "secret");
        TwitterShare.getInstance().shareTwitterContent(game, "hi", tw);
        // The text share starts a chooser, and the wrapped EXTRA_INTENT carries the text.
        Intent chooser = shadowOf(game).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT));
        // An empty image path with a null third argument reports failure, completing the expected
        // sequence.
        TwitterShare.getInstance().shareTwitterImage(game, "", null, tw);
        assertEquals("[tw auth, tw ok, tw failure]", results.toString());
    }
}
