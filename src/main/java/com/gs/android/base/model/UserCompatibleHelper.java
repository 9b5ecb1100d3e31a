/*
 * Moves a stored login from the older records into UserModel, but only when no current user exists
 * and the platform is 9626. It reads the account record through OldUserModel and the tourist
 * record through TouristUserModel. The first usable one is converted into a User and saved, with
 * the account record preferred over the tourist record. If neither qualifies, nothing changes; any
 * exception is printed and ignored.
 */
package com.gs.android.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.peltatia.base.api.model.TouristUserParceable;
import com.peltatia.base.api.model.UserParcelable;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.LogUtils;

/**
 * 用户数据加载转换器
 */
public class UserCompatibleHelper {
    public void load(Context context) {
        /*
         * 只在 9626 渠道 进行旧版用户信息的加载
         */
        User user = UserModel.getInstance().getUser();
        // An existing user means there is nothing to migrate. The method returns before opening
        // the older stores.
        if (user!=null){
            return;
        }
        if (GameModel.getCurrentPlatform().is9626PlatForm()) {
            try {
                OldUserModel userModel = new OldUserModel(context);
                TouristUserModel touristUserModel=new TouristUserModel(context);
                UserParcelable userParcelable = userModel.getUserinfo();
                TouristUserParceable touristUserParceable=touristUserModel.getTouristUserinfo();
                // Both getters substitute empty objects instead of null, so these logs print true.
                // Whether a record is usable is decided by the token and uid checks below.
                LogUtils.d("UserCompatibleHelper","userParcelable="+(userParcelable!=null));
                LogUtils.d("UserCompatibleHelper","touristUserParceable="+(touristUserParceable!=null));
                // The account record qualifies only with a non-empty access_token and a non-empty
                // uid.
                if (userParcelable != null && !TextUtils.isEmpty(userParcelable.access_token) && !TextUtils.isEmpty(userParcelable.uid)) {
                    // 只转换已知的登录类型，其余为 -1
                    int platform = -1;
                    // Codes 0, 1, 2 and 5 are copied unchanged. Any other code, for example 4, is
                    // saved as login type -1.
                    if (userParcelable.platform == 0) {
                        platform = 0;
                    } else if (userParcelable.platform == 1) {
                        platform = 1;
                    } else if (userParcelable.platform == 2) {
                        platform = 2;
                    } else if (userParcelable.platform == 5) {
                        platform = 5;
                    }
                    User new_user = new User();
                    new_user.setUid(userParcelable.uid);
                    new_user.setLoginType(platform);
                    new_user.setAccessKey(userParcelable.access_token);
                    new_user.setsFace(userParcelable.s_avatar);
                    new_user.setuName(userParcelable.username);
                    new_user.setExpires(userParcelable.expire_in);
                    // saveUser writes only when uid and access key are non-null, which the checks
                    // above ensure here.
                    UserModel.getInstance().saveUser(new_user);
                    LogUtils.d("UserCompatibleHelper","user_recover_success");
                }else if (touristUserParceable != null && !TextUtils.isEmpty(touristUserParceable.access_token) && !TextUtils.isEmpty(""+touristUserParceable.uid) && touristUserParceable.is_login) {
                        User new_user = new User();
                        new_user.setUid(""+touristUserParceable.uid);
                        // Tourist logins are saved with login type 3, a value the account branch
                        // never produces.
                        new_user.setLoginType(3);
                        new_user.setAccessKey(touristUserParceable.access_token);
                        new_user.setsFace(touristUserParceable.s_avatar);
                        // The display name comes from the tourist record's nickname field, not a
                        // username.
                        new_user.setuName(touristUserParceable.nickname);
                        new_user.setExpires(touristUserParceable.expire_in);
                        UserModel.getInstance().saveUser(new_user);
                          LogUtils.d("UserCompatibleHelper","tourist_recover_success");
                    }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
