/* Stand-in for the union layer's FAQ / customer-chat module (named in dh_config.json): keeps what it is asked to show. */
package com.dh.stub;

import android.app.Activity;

import com.dh.DHSDKHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FaqStub implements DHSDKHelper.Faq {
    private static final FaqStub INSTANCE = new FaqStub();
    /** "faqs <config>" / "chat <uid>" for each page shown. */
    public final List<String> shown = new ArrayList<>();
    public String uid;
    public HashMap<String, String> userConfig;

    public static FaqStub getInstance() {
        return INSTANCE;
    }

    @Override
    public void showFaqs(Activity activity, HashMap<String, Object> config) {
        shown.add("faqs " + config);
    }

    @Override
    public void showChat(Activity activity) {
        shown.add("chat " + uid);
    }

    @Override
    public void setUid(String uid, HashMap<String, String> config) {
        this.uid = uid;
        userConfig = config;
    }
}
