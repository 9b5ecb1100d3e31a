/*
 * Collects app session data and keeps it flowing to a bound DcUpService. dCInit checks the
 * caller's parameters and merges them with device info, a new login id and a channel id into one
 * shared DataUpModel, then calls appOnline. appOnline binds the service on first use, and the
 * connection callback passes it a clone of that model; later calls either restart the bound
 * service or re-seed it when the user or server changed. appOffline stops the service's work, and
 * appDestroy unbinds and drops the singleton. dCInit must succeed first, since every lifecycle
 * call checks isInit.
 */
package com.gs.android.dc;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.gs.android.base.utils.LogUtils;
import com.gs.android.dc.domain.interfaces.ILifeCycle;
import com.gs.android.dc.domain.model.DataHost;
import com.gs.android.dc.domain.model.DataParamsModel;
import com.gs.android.dc.domain.model.DataUpModel;
import com.gs.android.dc.domain.model.DeviceInfoModel;
import com.gs.android.dc.service.DcUpService;
import com.gs.android.dc.utils.CommonTools;

/**
 * Data collection client
 */
public class DataCollect implements ILifeCycle {

    /**
     * volatile so a thread that skips the synchronized block in getInstance still sees a fully
     * built object.
     */
    private static volatile DataCollect instance = null;

    /**
     * Set only after dCInit's parameters pass the integrity check; while it is false the lifecycle
     * methods leave the service alone.
     */
    private boolean isInit;
    /**
     * Non-null from onServiceConnected until disconnect or appDestroy; appOnline uses it to choose
     * between binding and reusing the service.
     */
    private DcUpService.UpBinder upBinder = null;
    /**
     * Guards dCInit and appOnline so the shared model is not rewritten while a bind or restart
     * decision reads it.
     */
    private final Object lock = new Object();

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.e("onServiceConnected");
            upBinder = (DcUpService.UpBinder) service;
            try {
                // The service receives a clone rather than this client's own model object.
                upBinder.transData(dataUpModel.clone());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            upBinder = null;
            LogUtils.e("onServiceDisconnected");
        }
    };
    private DataUpModel dataUpModel = new DataUpModel();

    /**
     * Singleton
     */
    public static DataCollect getInstance() {
        if (null == instance) {
            //Double lock
            synchronized (DataCollect.class) {
                if (null == instance) {
                    synchronized (DataCollect.class) {
                        instance = new DataCollect();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Initialize Data Collect
     *
     * @param activity Incoming activity context
     * @param model    Initialization parameter
     */
    public void dCInit(Activity activity, DataParamsModel model) {
        try {
            synchronized (lock) {
                // An empty error string means the model passed; any other text is logged with
                // LogUtils.d and initialization is skipped, leaving isInit false.
                String error = CommonTools.getInstance().checkIntegrity(model);
                if (TextUtils.isEmpty(error)) {

                    //Loading initialization parameters
                    CommonTools.getInstance().copyParentObject(dataUpModel, model);

                    //Loading Machine Data
                    DeviceInfoModel deviceInfoModel = new DeviceInfoModel();
                    deviceInfoModel.handerDevice(activity);
                    CommonTools.getInstance().copyParentObject(dataUpModel, deviceInfoModel);

                    //New Login ID
                    dataUpModel.newLogin_uuid();

                    //Channel ID
                    String channel_id = CommonTools.getInstance().readAssets(activity, "distributor.txt");
                    if (!TextUtils.isEmpty(channel_id)) {
                        dataUpModel.setChannel_id(channel_id);
                    } else {
                        dataUpModel.setChannel_id("1");
                    }

                    //Log reporting type
                    dataUpModel.setSdk_log_type(1);
                    // Must be set before appOnline runs, because appOnline does nothing while
                    // isInit is false.
                    isInit = true;
                    DataHost.init(activity);
                    appOnline(activity);
                } else {
                    LogUtils.d(error);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void appOnline(Activity activity) {
        try {
            synchronized (lock) {
                if (null != activity && isInit) {
                    // No binder yet: bind with BIND_AUTO_CREATE and let onServiceConnected deliver
                    // the model instead of sending it here.
                    if (null == upBinder) {
                        LogUtils.e("startService");
                        Intent intent = new Intent(activity, DcUpService.class);
                        activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                    } else {
                        DataUpModel old = upBinder.getDataUpModel();
                        // Same uid and server_id means the service already holds this session's
                        // data, so it is only restarted; switching uid from "a" to "b" takes the
                        // else branch.
                        if (TextUtils.equals(dataUpModel.getUid(), old.getUid()) && TextUtils.equals(dataUpModel.getServer_id(), old.getServer_id())) {
                            upBinder.start();
                        } else {
                            // A different user or server: reset the service, zero client_count in
                            // the local model and send a new clone, so counting starts over for
                            // that session.
                            upBinder.init();
                            dataUpModel.setClient_count(0);
                            try {
                                upBinder.transData(dataUpModel.clone());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void appOffline(Activity activity) {
        try {
            // Runs outside the lock and does nothing before the service is connected.
            if (null != activity && isInit && null != upBinder)
                upBinder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void appDestroy(Activity activity) {
        try {
            if (null != activity && isInit)
                activity.unbindService(connection);
            // Clearing the static instance makes the next getInstance build a new client, which
            // starts with isInit false and needs dCInit again.
            destroy();
            upBinder = null;
            dataUpModel = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private synchronized void destroy() {
        DataCollect.instance = null;
    }
}
