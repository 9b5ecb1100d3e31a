/*
 * Loads the SDK configuration on a pooled background thread in two stages. First it applies the
 * last saved copy, then it asks the server for a new one. A successful response replaces
 * GameModel.sdkConfig, updates Host and is saved as the next cached copy. Either outcome of the
 * request is logged through CollectionApi.
 */
package com.gs.android.base.config;

import android.content.Context;
import android.text.TextUtils;

import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.CacheThreadPoolManager;
import com.gs.android.base.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SDKConfigTask {


    /**
     * Returns at once; the work runs inside CacheThreadPoolManager, so callers must not expect
     * GameModel.sdkConfig to have changed when this returns.
     */
    public void doGetConfig(Context context) {
        CacheThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                SimpleDataModel simpleDataModel = new SimpleDataModel(context);
                //1.获取本地配置
                String sdkConfigString = simpleDataModel.getSDKConfig();
                // An empty or unparsable cache leaves the SDKConfig built by GameModel.init in
                // place, and that object then decides the scheme order below.
                if (!TextUtils.isEmpty(sdkConfigString)) {
                    SDKConfig sdkConfig = JsonUtils.fromJson(sdkConfigString, SDKConfig.class);
                    if (sdkConfig != null) {
                        GameModel.sdkConfig = sdkConfig;
                        Host.updateHost(GameModel.sdkConfig);
                    }
                }

                //2.请求远端配置并替换
                List<String> hostList = new ArrayList<>();
                //判断 config https 标识位
                if (GameModel.sdkConfig.getConfigHttps()) {
                    hostList.addAll(new ArrayList<>(Arrays.asList(Host.getDefaultBaseHttpsHost())));
                    hostList.addAll(new ArrayList<>(Arrays.asList(Host.getDefaultBaseHttpHost())));
                } else {
                    hostList.addAll(new ArrayList<>(Arrays.asList(Host.getDefaultBaseHttpHost())));
                    hostList.addAll(new ArrayList<>(Arrays.asList(Host.getDefaultBaseHttpsHost())));
                }
                // The list holds both schemes' default hosts, with the scheme chosen by the
                // configHttps flag placed first, so the order is fixed before the request starts.
                NetworkUtil.execute(hostList, "/gapi/client/config", null, new SimpleHttpCallback<SDKConfig>(SDKConfig.class) {

                    @Override
                    public void onRequestSuccess(SDKConfig value) {
                        if (value != null) {
                            CollectionApi.simpleLogWithAction("config", true, 0, "");
                            // The remote value overrides the cached one applied earlier in this
                            // run, and Host is updated from it straight away.
                            GameModel.sdkConfig = value;
                            Host.updateHost(GameModel.sdkConfig);

                            //保存新的配置
                            SimpleDataModel simpleDataModel = new SimpleDataModel(GameModel.getApplicationContext());
                            String saveJson = JsonUtils.toJson(value);
                            // Saved as JSON so the next doGetConfig can start from this copy
                            // before its own request finishes.
                            simpleDataModel.saveSDKConfig(saveJson);
                        }
                    }

                    @Override
                    public void onRequestFailed(int errorCode, String msg, Map<String, Object> payload) {
                        // On failure the cached or default configuration stays in use; only the
                        // error code and message are logged.
                        CollectionApi.simpleLogWithAction("config", false, errorCode, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
            }
        });
    }

}
