/* Stand-in for the union layer's push module (named in dh_config.json): keeps its on/off state, aliases and tags. */
package com.dh.stub;

import android.app.Activity;

import com.dh.DHSDKHelper;
import com.dh.callback.IDHSDKCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class PushStub implements DHSDKHelper.Push {
    private static final PushStub INSTANCE = new PushStub();
    public volatile boolean started;
    public final Set<String> aliases = new LinkedHashSet<>(), tags = new LinkedHashSet<>();

    public static PushStub getInstance() {
        return INSTANCE;
    }

    @Override
    public void startPush(Activity activity) {
        started = true;
    }

    @Override
    public void closePush(Activity activity) {
        started = false;
    }

    @Override
    public void setAlias(Activity activity, String alias, IDHSDKCallback callback) {
        aliases.add(alias);
    }

    @Override
    public void delAlias(Activity activity, String alias) {
        aliases.remove(alias);
    }

    @Override
    public void setTags(Activity activity, ArrayList tags, IDHSDKCallback callback) {
        for (Object tag : tags) {
            this.tags.add(String.valueOf(tag));
        }
    }
}
