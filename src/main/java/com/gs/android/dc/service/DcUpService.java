/*
 * A bound Android service that sends periodic heartbeat reports built from a DataUpModel. A client
 * binds, receives the UpBinder and hands it a model through transData. The first such call after
 * creation or init stamps the model and requests remote config. Whether that request succeeds or
 * fails, a Timer is then started, and its task sends a heartbeat every interval. The isOnline
 * flag, set by bind/unbind and the binder's start/stop, and recEnable from config decide whether
 * each tick actually sends.
 */
package com.gs.android.dc.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.gs.android.base.utils.LogUtils;
import com.gs.android.dc.api.API;
import com.gs.android.dc.api.APICallback;
import com.gs.android.dc.domain.model.DataUpModel;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 心跳服務
 */
public class DcUpService extends Service {

    /**
     * Heartbeat period in milliseconds, starting at two minutes (120000); setConfig may replace it
     * with the config's recRate.
     */
    private int timeInterval = 2 * 60 * 1000;//預設心跳間隔
    private UpBinder upBinder;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Static, so the model outlives a single service instance; the timer task reads it on every
     * tick, so whatever model transData stored last is the one reported.
     */
    private static DataUpModel dataUpModel;
    /**
     * Read by the timer task before each send; onBind and start set it, while onUnbind, stop and
     * onDestroy clear it.
     */
    private boolean isOnline = false; // 確認服務是啟動狀態
    /**
     * Only a transData call while this is true fetches config and starts the timer; init sets it
     * back to true.
     */
    private boolean isFirst = true;
    /**
     * Defaults to true until config says otherwise; false makes every timer tick send nothing.
     */
    private boolean recEnable = true;

    public DcUpService() {
        upBinder = new UpBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.e("onCreate");
    }

    @Override
    public void onDestroy() {
        LogUtils.e("onDestroy");
        // Cancelling the timer here stops heartbeat ticks once the service is destroyed.
        if(null != timer) {
            timer.cancel();
        }
        isOnline = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.e("onBind");
        isOnline = true;
        return upBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.e("onUnbind");
        isOnline = false;
        return super.onUnbind(intent);
    }

    public class UpBinder extends Binder {

        /**
         * Prepares a fresh start: the next transData refetches config and reschedules. The old
         * schedule is cancelled only when both timer and task exist.
         */
        public void init() {
            isFirst = true;
            if(timer != null && timerTask != null) {
                timerTask.cancel();
                timerTask = null;
                timer.cancel();
            }
        }

        public void transData(final DataUpModel dataUpModelSource) {
            try {
                // The stored model is replaced even when isFirst is false, so later calls change
                // what the running timer reports without rescheduling it.
                dataUpModel = dataUpModelSource;
                if(isFirst) {
                    if(dataUpModel != null) {
                        dataUpModel.newReport_time();
                        dataUpModel.newRequest_uuid();
                        // The interval is reported in seconds, e.g. 120000 ms becomes 120.
                        dataUpModel.setInterval_time(timeInterval / 1000);
                        isFirst = false;
                        // The config request is asynchronous; the timer only starts in its
                        // callback.
                        getConfig(dataUpModel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.e("transData");
        }

        public DataUpModel getDataUpModel() {
            return dataUpModel;
        }

        public void start() {
            LogUtils.e("start");
            isOnline = true;
        }

        public void stop() {
            LogUtils.e("stop");
            isOnline = false;
        }
    }

    private void getConfig(DataUpModel dataUpModel) {
        // Both callbacks call initTimer, so heartbeats start even when config cannot be fetched,
        // using the current interval.
        API.getInstance().getConfig(this, dataUpModel, new APICallback() {
            @Override
            public void onSuccess(String response) {
                setConfig(response);
                initTimer();
            }

            @Override
            public void onFail(Throwable t) {
                t.printStackTrace();
                initTimer();
            }
        });
    }

    private void setConfig(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                LogUtils.e(response);
                JSONObject resultObject = new JSONObject(response);
                // Settings change only when code is "0"; a response without code falls back to
                // "-1" and leaves them untouched.
                String code = resultObject.optString("code", "-1");
                if ("0".equals(code)) {
                    // optBoolean yields false when the key is absent, which turns heartbeats off.
                    recEnable = resultObject.optBoolean("recEnable");
                    // recRate is in seconds: 30 gives 30000, which the floor below raises to
                    // 60000; an absent key gives 120000.
                    timeInterval = resultObject.optInt("recRate", 2 * 60) * 1000;
                    // 心跳間隔最少一分鐘
                    if(timeInterval < 60000) {
                        timeInterval = 60000;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 設置定時器執行程序
     */
    private void initTimer() {
        try {
            // Cancelling the previous Timer before creating a new one keeps a single heartbeat
            // schedule running.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The static field is read once into a local, so the null check and the calls
                    // below use the same object even if transData swaps it mid-tick.
                    DataUpModel model = dataUpModel;
                    if (isOnline && recEnable && model != null) {
                        model.newReport_time();
                        model.newRequest_uuid();
                        model.clientCountIncrease();
                        model.setInterval_time(timeInterval / 1000);
                        API.getInstance().heartBeat(model);
                    }
                }
            };
            // The first heartbeat fires one full interval after scheduling, not at once. The
            // period is fixed here, so a later timeInterval change only alters the reported
            // interval_time until initTimer runs again.
            timer.schedule(timerTask, timeInterval, timeInterval);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
