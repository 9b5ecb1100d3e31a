/*
 * Retries a cached-key login every minute until the server accepts the key or rejects it as
 * invalid. start schedules doLogin on a single static executor. Each response first checks that
 * the executor it captured is still current. Success saves the user and stops the retries, while
 * codes -101 or 500002 clear the account and notify the game. shutdown nulls the field so that
 * late responses are ignored; it is also called from logout.
 */
package com.gs.android.base.task;

import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.model.SimpleHttpCallback;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CacheLoginRetryTask {

    /**
     * Created lazily by start and set back to null by shutdown, so a later start creates a fresh
     * executor.
     */
    private static ScheduledExecutorService scheduledExecutorService;

    public static void start(final String access_key, final int login_type) {
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        // The first attempt runs 60000 ms after start and then every 60000 ms. Each call to start
        // adds another repeating task to the same executor.
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                                                         @Override
                                                         public void run() {
                                                             doLogin(access_key, login_type);
                                                         }
                                                     }
                , 60000
                , 60000, TimeUnit.MILLISECONDS);
    }

    private static void doLogin(final String access_key, final int login_type) {
        // Captured when the request is sent, so that stopped() can compare it against the field
        // when the response arrives.
        final ScheduledExecutorService executor = scheduledExecutorService;
        CacheLoginTask.doLogin(access_key, new SimpleHttpCallback<User>(User.class) {
                    /** True once the retries this request belongs to were shut down, e.g. by logout. */
                    private boolean stopped() {
                        return executor == null || executor != scheduledExecutorService;
                    }

                    @Override
                    public void onRequestSuccess(User data) {
                        if (stopped()) {
                            return;
                        }
                        if (data != null) {
                            data.setAccessKey(access_key);
                            data.setLoginType(login_type);
                            UserModel.getInstance().saveUser(data);
                        }
                        // Retries end after any successful response, including one whose data is
                        // null and therefore saves nothing.
                        shutdown();
                    }

                    @Override
                    public void onRequestFailed(int errorCode, String errorMessage, Map<String, Object> extra) {
                        if (stopped()) {
                            return;
                        }

                        // Other failure codes leave the schedule running, so the next tick tries
                        // again.
                        if (errorCode == -101 || errorCode == 500002) {

                            shutdown();
                            UserModel.getInstance().clearUser();

                            // For login type 3, the cached tourist access key for this app is also
                            // deleted.
                            if (login_type == 3) {
                                TouristUtils touristUtils = new TouristUtils();
                                touristUtils.deleteCachedTouristAccessKey(GameModel.getApplicationContext(), GameModel.getAppId());
                            }

                            GSCallbackHelper.onAccountInvalid();
                        }
                    }
                }
        );
    }

    public static void shutdown() {
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }
}
