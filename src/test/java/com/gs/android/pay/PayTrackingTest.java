/*
 * Checks tracking: events the game sends through the SDK must reach Adjust, AppsFlyer and Firebase
 * and be logged to the server, DcUpService's heartbeats must follow the app's online state, and
 * DBHelper must round-trip a row.
 */
package com.gs.android.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.dc.domain.db.DBHelper;
import com.gs.android.dc.domain.model.DataUpModel;
import com.gs.android.dc.service.DcUpService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class PayTrackingTest extends PayTestBase {
    private static final String LOG = "/gapi/client/collection.log";
    private static final String BEAT = "/dc/sdk/heartbeat";

    @Test
    public void trackedEventsReachTheServicesAndTheLog() throws Exception {
        sdk.appsflyerTrackEvent(activity, "level_up", Map.of("level", 3));
        sdk.adjustTrackEvent("tok1", Map.of("level", 3), Map.of("p", "x"));
        sdk.firebaseTrackEvent(activity, "tutorial", Map.of("step", 2));
        // AppsFlyer gets the Integer 3 unchanged, while the Adjust parameters and the Firebase
        // Bundle carry the strings "3" and "2".
        assertEquals(3, AppsFlyerLib.getInstance().events.get(0).getValue().get("level"));
        AdjustEvent event = Adjust.events.get(0);
        assertEquals("tok1", event.eventToken);
        assertEquals("3", event.callbackParameters.get("level"));
        assertEquals("x", event.partnerParameters.get("p"));
        assertEquals("2", FirebaseAnalytics.getInstance(activity).events.get(0).second.getString("step"));
        // Only the Adjust and AppsFlyer events are logged, once each, so two track_event calls are
        // expected; they arrive asynchronously.
        await(() -> calls(LOG, "actionname", "track_event") == 2);
        assertEquals(1, calls(LOG, "advertising_platform", "adjust"));
        assertEquals(1, calls(LOG, "advertising_platform", "appsflyer"));
    }

    @Test
    public void heartbeatsRunWhileTheAppIsOnline() throws Exception {
        // Robolectric does not bind services by itself; registering the created service's binder
        // lets the SDK's bindService reach this instance.
        DcUpService service = Robolectric.buildService(DcUpService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, DcUpService.class), service.onBind(null));
        GSCallbackHelper.onLoginSuccess(login());
        // onLoginSuccess leads to a config request for uid 9001, and the service's timer task can
        // only be ticked once its timerTask field is set.
        await(() -> calls("/dc/sdk/config", "uid", "9001") == 1 && timerTask(service) != null);
        // the timer's period is a minute: tick it by hand
        timerTask(service).run();
        // Of the three ticks, the one while offline sends nothing; the sleep gives a late third
        // heartbeat time to show before the count is checked, and one of the two carries
        // client_count 2.
        sdk.appOffline(activity);
        timerTask(service).run();
        sdk.appOnline(activity);
        timerTask(service).run();
        await(() -> calls(BEAT, null, null) == 2);
        Thread.sleep(300);
        assertEquals(2, calls(BEAT, null, null));
        assertEquals(1, calls(BEAT, "client_count", "2"));
    }

    /**
     * timerTask is a private field of the service, read by reflection.
     */
    private static TimerTask timerTask(DcUpService service) {
        return ReflectionHelpers.getField(service, "timerTask");
    }

    @Test
    public void dbHelperStoresAndReadsBackRows() {
        DBHelper db = new DBHelper(activity);
        DataUpModel row = new DataUpModel();
        row.setUid("9001");
        row.setReal_time(true);
        row.setInterval_time(120);
        // insert and delete report success as true; the read-back checks that uid, the real-time
        // flag and the interval survive storage.
        assertTrue(db.insert(row));
        List<DataUpModel> rows = db.queryAll();
        assertEquals(1, rows.size());
        assertEquals("9001", rows.get(0).getUid());
        assertTrue(rows.get(0).getReal_time());
        assertEquals(120, rows.get(0).getInterval_time());
        assertTrue(db.delete(rows.get(0).getId()));
        assertTrue(db.queryAll().isEmpty());
    }
}
