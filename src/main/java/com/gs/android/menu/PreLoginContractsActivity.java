/*
 * Runs the pre-login terms screen. It fetches the agreement config from the server and, using the
 * server flags, local LocalConfigManager defaults and the locally saved TermsReadModel, either
 * finishes at once with an ignore or refuse callback or builds one checkbox row per TermsItem.
 * Checkbox toggles write 0/1 into the static AgreementConstant status fields and enable the start
 * button once every required box is checked. Pressing a button posts those statuses to the server,
 * saves a read record with the config version, reports success through GSCallbackHelper and
 * finishes, whatever the sync outcome. No layout is set until the config request returns.
 */
package com.gs.android.menu;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.LocalConfigManager;
import com.gs.android.base.constant.AgreementConstant;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.JsonUtils;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.menu.model.TermsItem;
import com.gs.android.menu.model.TermsReadModel;

import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the click listener for both buttons and the checked-change listener for every terms
 * checkbox, so all user input is routed through onClick and onCheckedChanged.
 */
public class PreLoginContractsActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private String TAG = getClass().getSimpleName();
    /**
     * Config key whose value 0 refuses the terms without showing anything; when absent, the local
     * config value is used.
     */
    private static final String FLAG_SHOW_ITEM_STATE = "show_item_state";


    /**
     * Config key whose value 1 skips the screen with an ignore callback; when absent, the local
     * config value is used.
     */
    private static final String FLAG_SHOW_AGREEMENT_STATE = "show_agreement_state";

    /**
     * Config key whose value 0 lets a user who accepted an older terms version pass without seeing
     * the screen again; it defaults to 0 when absent.
     */
    private static final String FLAG_SHOW_UPDATE_STATE = "show_update";
    /**
     * Config key holding the terms version string that is compared with the version stored in the
     * saved read record.
     */
    private static final String FLAG_ITEM_VERSION = "item_version";


    /**
     * Values of TermsItem agreementType matched in addTermsView; they are also set as checkbox
     * tags so onCheckedChanged can tell which status field to update.
     */
    private static final int TERMS_USAGE = 3;
    private static final int TERMS_PERSONAL_PRIVACY = 4;
    private static final int TERMS_THIRD_PRIVACY = 5;

    /**
     * The night-push row gets no detail link, and its item also supplies the tip text used by
     * showTips.
     */
    private static final int TERMS_NIGHT_PUSH = 6;


    // 用户使用协议
    private CheckBox gsIdTermsUserContracts;
    // 个人隐私协议
    private CheckBox gsIdTermsPrivatePolicy;

    // 第三方协议
    private CheckBox gsIdTermsThirdPolicy;

    // 夜间推送协议
    private CheckBox gsIdTermsNightPushCheckbox;
    // 协议布局
    private LinearLayout gsIdTermsContainer;
    //全部同意
    private Button gsIdBtnAllAgree;
    //开始游戏
    private Button gsIdBtnStart;

    // 记录必选协议的checkbox
    private Set<CheckBox> requiredCheckBoxSet = new HashSet<>();
    // 记录可选协议的checkbox
    private Set<CheckBox> optionalCheckBoxSet = new HashSet<>();

    /**
     * Stays "0" when the server omits item_version; returnToGame saves it, so the screen shows
     * again once the server version changes.
     */
    private String itemVersion = "0";

    // 夜间推送协议 提示语
    private String nightPushTip = "";

    /**
     * Kept so showView can rebuild the rows after a configuration change; it stays null when the
     * screen is shown after a failed request, so only the two buttons appear.
     */
    private Map<String, Object> mConfigData;

    /**
     * Time of the last accepted button click, used to drop repeat clicks within one second.
     */
    private long firstClicked;
    /**
     * Set on the first sync and not cleared anywhere in this class, so one activity instance sends
     * at most one sync request.
     */
    private boolean syncing;
    /**
     * JSON text of the agreement_config_list entry, re-serialized so it can be parsed into
     * TermsItem objects.
     */
    private String mConfigList = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears all four statuses before the config arrives; restoreStatuses or the checkbox
        // listeners set them again on each path that needs them.
        AgreementConstant.ENABLE__NIGHT_AGREEMENT_STATUS = 0;
        AgreementConstant.ENABLE__USER_AGREEMENT_STATUS = 0;
        AgreementConstant.ENABLE__PRIVACY_AGREEMENT_STATUS = 0;
        AgreementConstant.ENABLE__THIRD_AGREEMENT_STATUS = 0;
        // The content view is set only later, when loadData's callback calls showView.
        loadData();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 每次屏幕更新都需要重置
        requiredCheckBoxSet = new HashSet<>();
        optionalCheckBoxSet = new HashSet<>();
        // showView re-inflates the layout and re-checks the boxes from AgreementConstant, which
        // onCheckedChanged kept current, so the user's choices survive the rebuild.
        showView();
    }

    /**
     * Inflates the layout, adds one row per configured item, restores the checked states from
     * AgreementConstant, then refreshes the start button.
     */
    private void showView() {

        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_pre_login_contracts_new"));
        initView();
        initEvent();

        if (mConfigData != null) {
            // The config map holds the list as parsed objects, so it is turned back into JSON to
            // be read as a typed TermsItem list.
            mConfigList = JsonUtils.toJson(mConfigData.get("agreement_config_list"));
            LogUtils.d(TAG, "agreement_config_list=" + mConfigList);
            if (!TextUtils.isEmpty(mConfigList)) {
                List<TermsItem> list = JsonUtils.jsonToList(mConfigList, TermsItem.class);
                if (list != null && list.size() > 0) {
                    TermsItem termsItem = list.get(0);
                    LogUtils.d(TAG, "termsItem=" + termsItem.toString());
                    for (TermsItem item : list) {
                        addTermsView(item);
                    }

                    // setChecked fires onCheckedChanged when the state actually changes, which
                    // rewrites the same static and, for night push set to true, also shows the tip
                    // toast.
                    if (gsIdTermsNightPushCheckbox != null) {
                        gsIdTermsNightPushCheckbox.setChecked(AgreementConstant.ENABLE__NIGHT_AGREEMENT_STATUS == 1);
                    }
                    if (gsIdTermsUserContracts != null) {
                        gsIdTermsUserContracts.setChecked(AgreementConstant.ENABLE__USER_AGREEMENT_STATUS == 1);
                    }
                    if (gsIdTermsPrivatePolicy != null) {
                        gsIdTermsPrivatePolicy.setChecked(AgreementConstant.ENABLE__PRIVACY_AGREEMENT_STATUS == 1);
                    }

                    if (gsIdTermsThirdPolicy != null) {
                        gsIdTermsThirdPolicy.setChecked(AgreementConstant.ENABLE__THIRD_AGREEMENT_STATUS == 1);
                    }

                    // Called explicitly because setChecked(false) on an unchecked box fires no
                    // listener, and the start button still needs its initial enabled or disabled
                    // state.
                    onCheckStateChanged();
                }
            }
        }


    }

    /**
     * Both buttons send their clicks to this activity's onClick, which tells them apart by view.
     */
    private void initView() {
        gsIdTermsContainer = findViewById(ResourceUtil.getId(this, "gs_id_terms_container"));
        gsIdBtnAllAgree = findViewById(ResourceUtil.getId(this, "gs_id_btn_all_agree"));
        gsIdBtnAllAgree.setOnClickListener(this);
        gsIdBtnStart = findViewById(ResourceUtil.getId(this, "gs_id_btn_start"));
        gsIdBtnStart.setOnClickListener(this);

    }

    /**
     * Requests the agreement config; on success the checks run in this order: null data,
     * show_agreement_state, show_item_state, the older-version skip, the same-version skip, and
     * finally showing the screen.
     */
    private void loadData() {

        NetworkUtil.execute(Host.contractsConfigHost, "/gapi/client/config", null, new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                // An empty response counts as nothing to agree to, so the game is told to
                // continue.
                if (data == null) {
                    // 配置项为空，直接忽略
                    GSCallbackHelper.onGameTermsIgnore();
                    finish();
                    return;
                }

                try {
                    // The local default is parsed as an int; a non-numeric value throws and ends
                    // in the catch below as an ignore.
                    int showAgreementView = Integer.parseInt(LocalConfigManager.getInstance().getShowAgreementView());
                    if (data.containsKey(FLAG_SHOW_AGREEMENT_STATE)) {
                        // The cast expects JSON numbers to arrive as Double; any other type throws
                        // and is handled by the catch as an ignore.
                        showAgreementView = ((Double) data.get(FLAG_SHOW_AGREEMENT_STATE)).intValue();
                    }

                    int showGameItems = Integer.parseInt(LocalConfigManager.getInstance().getShowGameItems());
                    if (data.containsKey(FLAG_SHOW_ITEM_STATE)) {
                        showGameItems = ((Double) data.get(FLAG_SHOW_ITEM_STATE)).intValue();
                    }

                    int showUpdate = 0;
                    if (data.containsKey(FLAG_SHOW_UPDATE_STATE)) {
                        showUpdate = ((Double) data.get(FLAG_SHOW_UPDATE_STATE)).intValue();
                    }

                    if (data.containsKey(FLAG_ITEM_VERSION)) {
                        // The version must be a JSON string, because a number would arrive as
                        // Double and fail this cast.
                        itemVersion = (String) data.get(FLAG_ITEM_VERSION);
                    }

                    // 判断是否展示协议界面
                    if (showAgreementView == 1) {
                        // 忽略展示界面
                        GSCallbackHelper.onGameTermsIgnore();
                        finish();
                        return;
                    }

                    // 判断item
                    if (showGameItems == 0) {
                        // 配置为不展示游戏配置，则直接过，视为拒绝
                        GSCallbackHelper.onGameTermsRefuse(-100, "contracts empty");
                        finish();
                        return;
                    }

                    // A null readModel, or one not marked read, means the user has no saved
                    // agreement and falls through to showing the screen.
                    SimpleDataModel model = new SimpleDataModel(PreLoginContractsActivity.this);
                    TermsReadModel readModel = JsonUtils.fromJson(model.getAgreeTermsResult(), TermsReadModel.class);

                    // Example: saved version "1", server version "2". With show_update 0 the saved
                    // statuses are restored and the screen is skipped; with show_update 1 this
                    // branch is bypassed and the next check, whose versions differ, shows the
                    // screen.
                    if (showUpdate == 0 && readModel != null && readModel.isRead()
                            && !itemVersion.equals(readModel.getTermsVersion())) {
                        // 后台配置为不展示更新，则已经同意过的，打开的时候直接通过
                        restoreStatuses(readModel);
                        GSCallbackHelper.onGameTermsIgnore();
                        finish();
                        return;
                    }

                    // 展示游戏配置，检测是否需要展示
                    if (readModel != null && readModel.isRead() && itemVersion.equals(readModel.getTermsVersion())) {
                        restoreStatuses(readModel);
                        GSCallbackHelper.onGameTermsIgnore();
                        finish();
                    } else {
                        // mConfigData must be set before showView, which reads it to build the
                        // rows.
                        mConfigData = data;
                        showView();
                    }
                } catch (Exception e) {
                    // Any parse or cast failure ends the flow as an ignore rather than leaving a
                    // blank screen.
                    e.printStackTrace();
                    GSCallbackHelper.onGameTermsIgnore();
                    finish();
                }
            }

            @Override
            public void onRequestFailed(int code, String message) {
                // 接口请求失败处理
                CollectionApi.simpleLogWithAction("game_terms", false, code, message);
                // Decides from local config alone. If both flags are off, the terms are refused
                // with -100. If only the items flag is off, the flow ends as an ignore. Otherwise
                // a saved record of any version lets the user pass, and without one the error is
                // toasted and the screen is shown empty.
                if (!LocalConfigManager.getInstance().isShowGameItems() && !LocalConfigManager.getInstance().isShowAgreementView()) {
                    // 两个配置都为不展示，拒绝
                    GSCallbackHelper.onGameTermsRefuse(-100, "contracts empty");
                    finish();
                } else if (!LocalConfigManager.getInstance().isShowGameItems()) {
                    // 游戏配置为不展示， 不处理
                    GSCallbackHelper.onGameTermsIgnore();
                    finish();
                } else {
                    SimpleDataModel model = new SimpleDataModel(PreLoginContractsActivity.this);
                    TermsReadModel readModel = JsonUtils.fromJson(model.getAgreeTermsResult(), TermsReadModel.class);
                    if (readModel != null && readModel.isRead()) {
                        restoreStatuses(readModel);
                        GSCallbackHelper.onGameTermsIgnore();
                        finish();
                    } else {
                        ToastUtils.showToast(message);
                        // With mConfigData null no rows are added, and the start button stays
                        // disabled because onCheckStateChanged never runs; only All agree can
                        // proceed.
                        showView();
                    }
                }
            }
        });

    }

    /**
     * Inflates one row, binds its checkbox to the field, tag and listener for the item's
     * agreementType, and files it as required or optional. A row of any other type is never added
     * to the container and is not tracked.
     */
    private void addTermsView(TermsItem termsItem) {
        View v = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "gs_game_terms_item_layout"), null);
        CheckBox checkbox = v.findViewById(ResourceUtil.getId(this, "gs_id_terms_name_checkbox"));
        TextView detailBtn = v.findViewById(ResourceUtil.getId(this, "gs_id_terms_btn_detail"));
        RelativeLayout rl_detail = v.findViewById(ResourceUtil.getId(this, "rl_gs_id_terms_btn_detail"));
        ImageView detailArrowIv = v.findViewById(ResourceUtil.getId(this, "gs_id_terms_usage_btn_detail_arrow"));
        LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 16dp top margin is applied to every row except the usage row, which is added with
        // the default layout params.
        linearParam.topMargin = DensityUtil.dip2px(this, 16);

        // On versions before N, the color from the HTML style is applied to the whole checkbox
        // text by hand.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (!TextUtils.isEmpty(termsItem.getShowContent())) {
                String content = termsItem.getShowContent();
                String tag = "color:";
                int index = content.indexOf(tag);
                // 旧系统不支持html中的颜色样式，手动取出颜色值
                if (index >= 0) {
                    // Takes the seven characters that start one character after "color:". For
                    // content containing color: #FF8800, the skipped character is the space and
                    // the substring is "#FF8800".
                    String colorValue = content.substring(index + tag.length() + 1, index + tag.length() + 8);
                    checkbox.setTextColor(Color.parseColor(colorValue));
                }
            }
        }

        switch (termsItem.getAgreementType()) {

            case TERMS_NIGHT_PUSH:
                gsIdTermsNightPushCheckbox = checkbox;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    checkbox.setText(Html.fromHtml(termsItem.getShowContent(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    checkbox.setText(Html.fromHtml(termsItem.getShowContent()));
                }
                checkbox.setOnCheckedChangeListener(this);
                checkbox.setTag(TERMS_NIGHT_PUSH);
                detailBtn.setVisibility(View.GONE);
                detailArrowIv.setVisibility(View.GONE);
                // Its checked state feeds the night-push status and the value passed to
                // onGameTermsSuccess.
                gsIdTermsContainer.addView(v, linearParam);
                // A mustSelect value of 1 makes the box required for enabling the start button;
                // any other value makes it optional, so it is checked only by All agree.
                if (termsItem.getMustSelect() == 1) {
                    requiredCheckBoxSet.add(checkbox);
                } else {
                    optionalCheckBoxSet.add(checkbox);
                }

                // Used by showTips as a format string whose %s receives the current date.
                nightPushTip = termsItem.getNightAgreementTips();

                break;
            case TERMS_USAGE:
                gsIdTermsUserContracts = checkbox;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    checkbox.setText(Html.fromHtml(termsItem.getShowContent(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    checkbox.setText(Html.fromHtml(termsItem.getShowContent()));
                }
                checkbox.setOnCheckedChangeListener(this);
                checkbox.setTag(TERMS_USAGE);
                // Tapping the detail area opens the agreement page at this item's detail URL
                // through the router.
                rl_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.getInstance().build("/web/AgreementFullActivity").withString("url", termsItem.getAgreementDetailUrl()).navigation();
                    }
                });
                // Unlike the other rows, this one gets no top margin.
                gsIdTermsContainer.addView(v);
                if (termsItem.getMustSelect() == 1) {
                    requiredCheckBoxSet.add(checkbox);
                } else {
                    optionalCheckBoxSet.add(checkbox);
                }

                break;
            case TERMS_PERSONAL_PRIVACY:
                gsIdTermsPrivatePolicy = checkbox;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    checkbox.setText(Html.fromHtml(termsItem.getShowContent(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    checkbox.setText(Html.fromHtml(termsItem.getShowContent()));
                }
                checkbox.setOnCheckedChangeListener(this);
                checkbox.setTag(TERMS_PERSONAL_PRIVACY);
                rl_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.getInstance().build("/web/AgreementFullActivity").withString("url", termsItem.getAgreementDetailUrl()).navigation();
                    }
                });
                gsIdTermsContainer.addView(v, linearParam);
                if (termsItem.getMustSelect() == 1) {
                    requiredCheckBoxSet.add(checkbox);
                } else {
                    optionalCheckBoxSet.add(checkbox);
                }
                break;
            case TERMS_THIRD_PRIVACY:
                gsIdTermsThirdPolicy = checkbox;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    checkbox.setText(Html.fromHtml(termsItem.getShowContent(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    checkbox.setText(Html.fromHtml(termsItem.getShowContent()));
                }
                checkbox.setOnCheckedChangeListener(this);
                checkbox.setTag(TERMS_THIRD_PRIVACY);
                rl_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.getInstance().build("/web/AgreementFullActivity").withString("url", termsItem.getAgreementDetailUrl()).navigation();
                    }
                });
                gsIdTermsContainer.addView(v, linearParam);
                if (termsItem.getMustSelect() == 1) {
                    requiredCheckBoxSet.add(checkbox);
                } else {
                    optionalCheckBoxSet.add(checkbox);
                }
                break;
        }

    }

    private void initEvent() {

    }

    /**
     * Refuses the terms with code -101 and closes; onBackPressed also reaches it, with a null
     * view.
     */
    public void close(View view) {
        // 点击返回，回调拒绝协议
        GSCallbackHelper.onGameTermsRefuse(-101, "user refuse");
        finish();
    }

    @Override
    public void onClick(View v) {
        // Clicks within 1000 ms of the last accepted click are dropped. For example, clicks at 0
        // ms and 600 ms keep only the first, and a click at 1200 ms is accepted.
        if (firstClicked != 0 && System.currentTimeMillis() - firstClicked < 1000) {
            return;
        }
        LogUtils.d("PreLoginContractsActivity", "clicked");
        firstClicked = System.currentTimeMillis();

        if (v.equals(gsIdBtnAllAgree)) {
            // 同意所有协议
            for (CheckBox checkBox : requiredCheckBoxSet) {
                checkBox.setChecked(true);
            }

            for (CheckBox checkBox : optionalCheckBoxSet) {
                checkBox.setChecked(true);
            }

            // When no night-push item was configured, a detached, checked box stands in, so All
            // agree reports night push as enabled to the server and the game.
            if (gsIdTermsNightPushCheckbox == null) {
                // 未配置夜间推送协议时，全部同意视为开启
                gsIdTermsNightPushCheckbox = new CheckBox(this);
                gsIdTermsNightPushCheckbox.setChecked(true);
            }
            syncData();
        } else if (v.equals(gsIdBtnStart)) {
            // The start button is enabled only when every required box is checked, so this path
            // syncs only after that.
            syncData();
        }
    }

    /**
     * 检查必选协议是否全部勾选，并更新按钮样式
     */
    private void onCheckStateChanged() {
        boolean isOk = true;
        for (CheckBox checkBox : requiredCheckBoxSet) {
            Log.e("sys", "++++++" + checkBox.isChecked() + "+++++" + checkBox.getTag());
            if (!checkBox.isChecked()) {
                isOk = false;
                break;
            }
        }

        // An empty required set keeps the start button disabled. For example, a config with only
        // optional items can proceed only through All agree.
        if (isOk && requiredCheckBoxSet.size() != 0) {
            gsIdBtnStart.setBackgroundResource(ResourceUtil.getDrawableId(this, "gs_outline_bg"));
            gsIdBtnStart.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "gs_color_main")));
            gsIdBtnStart.setEnabled(true);
        } else {
            gsIdBtnStart.setBackgroundResource(ResourceUtil.getDrawableId(this, "gs_gray_bg"));
            gsIdBtnStart.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "gs_color_C0C0C0")));
            gsIdBtnStart.setEnabled(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean b) {
        // Every box given this listener in addTermsView also got an Integer tag, so the unboxing
        // has a value to read.
        switch ((Integer) buttonView.getTag()) {
            case TERMS_NIGHT_PUSH:
                AgreementConstant.ENABLE__NIGHT_AGREEMENT_STATUS = b ? 1 : 0;
                if (b) {
                    // Checking night push shows the dated tip right away.
                    showTips();
                }
                break;
            case TERMS_USAGE:
                AgreementConstant.ENABLE__USER_AGREEMENT_STATUS = b ? 1 : 0;
                break;
            case TERMS_PERSONAL_PRIVACY:
                AgreementConstant.ENABLE__PRIVACY_AGREEMENT_STATUS = b ? 1 : 0;
                break;
            case TERMS_THIRD_PRIVACY:
                AgreementConstant.ENABLE__THIRD_AGREEMENT_STATUS = b ? 1 : 0;
                break;
        }

        onCheckStateChanged();
    }

    /**
     * 同步数据到服务器，完成之后记录到本地，并回调给游戏
     */
    private void syncData() {
        // Blocks a second sync from this instance, for example the start button clicked after All
        // agree.
        if (syncing) {
            return;
        }
        syncing = true;
        Map<String, String> params = new HashMap<>(2);
        JsonObject jsonObject = new JsonObject();

        // Status values are read back from the checkboxes; a type with no configured row is sent
        // as 0, except night push after All agree.
        AgreementConstant.ENABLE__NIGHT_AGREEMENT_STATUS = gsIdTermsNightPushCheckbox != null && gsIdTermsNightPushCheckbox.isChecked() ? 1 : 0;
        AgreementConstant.ENABLE__USER_AGREEMENT_STATUS = gsIdTermsUserContracts != null && gsIdTermsUserContracts.isChecked() ? 1 : 0;
        AgreementConstant.ENABLE__PRIVACY_AGREEMENT_STATUS = gsIdTermsPrivatePolicy != null && gsIdTermsPrivatePolicy.isChecked() ? 1 : 0;
        AgreementConstant.ENABLE__THIRD_AGREEMENT_STATUS = gsIdTermsThirdPolicy != null && gsIdTermsThirdPolicy.isChecked() ? 1 : 0;
        jsonObject.addProperty("night_agreement_status", AgreementConstant.ENABLE__NIGHT_AGREEMENT_STATUS);
        jsonObject.addProperty("user_agreement_status", AgreementConstant.ENABLE__USER_AGREEMENT_STATUS);
        jsonObject.addProperty("privacy_agreement_status", AgreementConstant.ENABLE__PRIVACY_AGREEMENT_STATUS);
        jsonObject.addProperty("third_agreement_status", AgreementConstant.ENABLE__THIRD_AGREEMENT_STATUS);


        String dataJson = jsonObject.toString();

        params.put("agreement_data", dataJson);
        // Adds the current time in milliseconds alongside the agreement data.
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        // Both outcomes call returnToGame, so a failed sync never keeps the user on this screen.
        NetworkUtil.execute(Host.contractsConfigHost, "/gapi/client/sync_agreement_status", params, new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                // 同步成功，记录本地状态
                returnToGame();
            }

            @Override
            public void onRequestFailed(int code, String message) {
                // 同步失败，直接无感通知游戏
                returnToGame();
            }
        });
    }

    /**
     * Sets user and privacy to 1 unconditionally and takes night push and third-party from the
     * saved record.
     */
    private static void restoreStatuses(TermsReadModel readModel) {
        AgreementConstant.ENABLE__USER_AGREEMENT_STATUS = 1;
        AgreementConstant.ENABLE__PRIVACY_AGREEMENT_STATUS = 1;
        AgreementConstant.ENABLE__NIGHT_AGREEMENT_STATUS = readModel.isEnableNightPush() ? 1 : 0;
        AgreementConstant.ENABLE__THIRD_AGREEMENT_STATUS = readModel.isAgreeThirdPolicy() ? 1 : 0;
    }

    /**
     * Saves a read record with the current config version, which loadData later compares against
     * the server version, then reports success and closes.
     */
    private void returnToGame() {
        SimpleDataModel model = new SimpleDataModel(this);
        TermsReadModel readModel = new TermsReadModel();
        readModel.setRead(true);
        readModel.setTermsVersion(itemVersion);
        boolean isCheck = gsIdTermsNightPushCheckbox != null && gsIdTermsNightPushCheckbox.isChecked();
        readModel.setEnableNightPush(isCheck);
        // Taken from the static field that syncData has just set from the checkbox.
        readModel.setAgreeThirdPolicy(AgreementConstant.ENABLE__THIRD_AGREEMENT_STATUS == 1);
        model.saveTermsAgreeResult(JsonUtils.toJson(readModel));

        // The tip may already have been shown when the box was checked, so it can appear twice.
        if (isCheck) {
            showTips();
        }
        GSCallbackHelper.onGameTermsSuccess(isCheck);

        finish();
    }

    @Override
    public void onBackPressed() {
        // Leaving with back counts as refusing the terms.
        close(null);
    }

    /**
     * Does nothing when no tip text was configured; otherwise the %s in the tip gets today's date
     * in yyyy-MM-dd form. Tip text without a placeholder is shown unchanged, since String.format
     * ignores extra arguments.
     */
    private void showTips() {
        if (TextUtils.isEmpty(nightPushTip)) {
            return;
        }

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        String dateStr = dateFormat.format(new Date());

        String result = String.format(nightPushTip, dateStr);

        // 进行提示
        ToastUtils.showToast(result);
    }
}
