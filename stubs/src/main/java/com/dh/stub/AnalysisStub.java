/* Stand-in for the union layer's analysis module (named in dh_config.json): keeps the events it is given. */
package com.dh.stub;

import android.app.Activity;
import android.content.Context;

import com.dh.DHSDKHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnalysisStub implements DHSDKHelper.Analysis {
    private static final AnalysisStub INSTANCE = new AnalysisStub();
    /** "eventId {values}" of each event, after the "app_start" that init (initClass.application) records. */
    public final List<String> events = new ArrayList<>();

    public static AnalysisStub getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.events.add("app_start {package=" + context.getPackageName() + "}");
    }

    @Override
    public void trackEvent(Activity activity, String eventId, Map<String, Object> values) {
        events.add(eventId + " " + values);
    }
}
