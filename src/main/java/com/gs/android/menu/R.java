package com.gs.android.menu;

/**
 * 定义原包中的一些资源常量
 */
public final class R {

  final static public class anim {
    final static public int gs_anim_fade_in = com.gs.android.pub.R.anim.gs_anim_fade_in;
    final static public int gs_anim_fade_out = com.gs.android.pub.R.anim.gs_anim_fade_out;
    final static public int gs_from_top = com.gs.android.pub.R.anim.gs_from_top;
    final static public int gs_slide_in_left = com.gs.android.pub.R.anim.gs_slide_in_left;
    final static public int gs_slide_in_right = com.gs.android.pub.R.anim.gs_slide_in_right;
    final static public int gs_slide_out_left = com.gs.android.pub.R.anim.gs_slide_out_left;
    final static public int gs_slide_out_right = com.gs.android.pub.R.anim.gs_slide_out_right;
    final static public int gs_to_top = com.gs.android.pub.R.anim.gs_to_top;
  }

  final static public class color {
    final static public int gs_color_33000000 = com.gs.android.pub.R.color.gs_color_33000000;
    final static public int gs_color_333333 = com.gs.android.pub.R.color.gs_color_333333;
    final static public int gs_color_408D97AD = com.gs.android.pub.R.color.gs_color_408D97AD;
    final static public int gs_color_666666 = com.gs.android.pub.R.color.gs_color_666666;
    final static public int gs_color_999999 = com.gs.android.pub.R.color.gs_color_999999;
    final static public int gs_color_99A2AA = com.gs.android.pub.R.color.gs_color_99A2AA;
    final static public int gs_color_C0C0C0 = com.gs.android.pub.R.color.gs_color_C0C0C0;
    final static public int gs_color_EEEEEE = com.gs.android.pub.R.color.gs_color_EEEEEE;
    final static public int gs_color_FF0F0F0F = com.gs.android.pub.R.color.gs_color_FF0F0F0F;
    final static public int gs_color_FF20AAE2 = com.gs.android.pub.R.color.gs_color_FF20AAE2;
    final static public int gs_color_FF212121 = com.gs.android.pub.R.color.gs_color_FF212121;
    final static public int gs_color_FF3F3F3F = com.gs.android.pub.R.color.gs_color_FF3F3F3F;
    final static public int gs_color_FF4FBDEA = com.gs.android.pub.R.color.gs_color_FF4FBDEA;
    final static public int gs_color_FF505050 = com.gs.android.pub.R.color.gs_color_FF505050;
    final static public int gs_color_FF8D97AD = com.gs.android.pub.R.color.gs_color_FF8D97AD;
    final static public int gs_color_FF999999 = com.gs.android.pub.R.color.gs_color_FF999999;
    final static public int gs_color_FFAEB7C9 = com.gs.android.pub.R.color.gs_color_FFAEB7C9;
    final static public int gs_color_FFBEC5D3 = com.gs.android.pub.R.color.gs_color_FFBEC5D3;
    final static public int gs_color_FFC0C0C0 = com.gs.android.pub.R.color.gs_color_FFC0C0C0;
    final static public int gs_color_FFCCCCCC = com.gs.android.pub.R.color.gs_color_FFCCCCCC;
    final static public int gs_color_FFDEF2FB = com.gs.android.pub.R.color.gs_color_FFDEF2FB;
    final static public int gs_color_FFE7E7E7 = com.gs.android.pub.R.color.gs_color_FFE7E7E7;
    final static public int gs_color_FFF04C49 = com.gs.android.pub.R.color.gs_color_FFF04C49;
    final static public int gs_color_FFF6FBFD = com.gs.android.pub.R.color.gs_color_FFF6FBFD;
    final static public int gs_color_FFFE8E3F = com.gs.android.pub.R.color.gs_color_FFFE8E3F;
    final static public int gs_color_FFFFFFFF = com.gs.android.pub.R.color.gs_color_FFFFFFFF;
    final static public int gs_color_main = com.gs.android.pub.R.color.gs_color_main;
    final static public int gs_color_main_dark = com.gs.android.pub.R.color.gs_color_main_dark;
  }

  final static public class dimen {
    final static public int gs_dimen_dp_10 = com.gs.android.pub.R.dimen.gs_dimen_dp_10;
    final static public int gs_dimen_dp_100 = com.gs.android.pub.R.dimen.gs_dimen_dp_100;
    final static public int gs_dimen_dp_11 = com.gs.android.pub.R.dimen.gs_dimen_dp_11;
    final static public int gs_dimen_dp_110 = com.gs.android.pub.R.dimen.gs_dimen_dp_110;
    final static public int gs_dimen_dp_12 = com.gs.android.pub.R.dimen.gs_dimen_dp_12;
    final static public int gs_dimen_dp_120 = com.gs.android.pub.R.dimen.gs_dimen_dp_120;
    final static public int gs_dimen_dp_128 = com.gs.android.pub.R.dimen.gs_dimen_dp_128;
    final static public int gs_dimen_dp_14 = com.gs.android.pub.R.dimen.gs_dimen_dp_14;
    final static public int gs_dimen_dp_16 = com.gs.android.pub.R.dimen.gs_dimen_dp_16;
    final static public int gs_dimen_dp_160 = com.gs.android.pub.R.dimen.gs_dimen_dp_160;
    final static public int gs_dimen_dp_17 = com.gs.android.pub.R.dimen.gs_dimen_dp_17;
    final static public int gs_dimen_dp_18 = com.gs.android.pub.R.dimen.gs_dimen_dp_18;
    final static public int gs_dimen_dp_2 = com.gs.android.pub.R.dimen.gs_dimen_dp_2;
    final static public int gs_dimen_dp_20 = com.gs.android.pub.R.dimen.gs_dimen_dp_20;
    final static public int gs_dimen_dp_210 = com.gs.android.pub.R.dimen.gs_dimen_dp_210;
    final static public int gs_dimen_dp_22 = com.gs.android.pub.R.dimen.gs_dimen_dp_22;
    final static public int gs_dimen_dp_24 = com.gs.android.pub.R.dimen.gs_dimen_dp_24;
    final static public int gs_dimen_dp_260 = com.gs.android.pub.R.dimen.gs_dimen_dp_260;
    final static public int gs_dimen_dp_28 = com.gs.android.pub.R.dimen.gs_dimen_dp_28;
    final static public int gs_dimen_dp_280 = com.gs.android.pub.R.dimen.gs_dimen_dp_280;
    final static public int gs_dimen_dp_295 = com.gs.android.pub.R.dimen.gs_dimen_dp_295;
    final static public int gs_dimen_dp_3 = com.gs.android.pub.R.dimen.gs_dimen_dp_3;
    final static public int gs_dimen_dp_30 = com.gs.android.pub.R.dimen.gs_dimen_dp_30;
    final static public int gs_dimen_dp_300 = com.gs.android.pub.R.dimen.gs_dimen_dp_300;
    final static public int gs_dimen_dp_310 = com.gs.android.pub.R.dimen.gs_dimen_dp_310;
    final static public int gs_dimen_dp_32 = com.gs.android.pub.R.dimen.gs_dimen_dp_32;
    final static public int gs_dimen_dp_320 = com.gs.android.pub.R.dimen.gs_dimen_dp_320;
    final static public int gs_dimen_dp_34 = com.gs.android.pub.R.dimen.gs_dimen_dp_34;
    final static public int gs_dimen_dp_35 = com.gs.android.pub.R.dimen.gs_dimen_dp_35;
    final static public int gs_dimen_dp_360 = com.gs.android.pub.R.dimen.gs_dimen_dp_360;
    final static public int gs_dimen_dp_380 = com.gs.android.pub.R.dimen.gs_dimen_dp_380;
    final static public int gs_dimen_dp_4 = com.gs.android.pub.R.dimen.gs_dimen_dp_4;
    final static public int gs_dimen_dp_40 = com.gs.android.pub.R.dimen.gs_dimen_dp_40;
    final static public int gs_dimen_dp_44 = com.gs.android.pub.R.dimen.gs_dimen_dp_44;
    final static public int gs_dimen_dp_48 = com.gs.android.pub.R.dimen.gs_dimen_dp_48;
    final static public int gs_dimen_dp_480 = com.gs.android.pub.R.dimen.gs_dimen_dp_480;
    final static public int gs_dimen_dp_5 = com.gs.android.pub.R.dimen.gs_dimen_dp_5;
    final static public int gs_dimen_dp_52 = com.gs.android.pub.R.dimen.gs_dimen_dp_52;
    final static public int gs_dimen_dp_54 = com.gs.android.pub.R.dimen.gs_dimen_dp_54;
    final static public int gs_dimen_dp_540 = com.gs.android.pub.R.dimen.gs_dimen_dp_540;
    final static public int gs_dimen_dp_56 = com.gs.android.pub.R.dimen.gs_dimen_dp_56;
    final static public int gs_dimen_dp_6 = com.gs.android.pub.R.dimen.gs_dimen_dp_6;
    final static public int gs_dimen_dp_60 = com.gs.android.pub.R.dimen.gs_dimen_dp_60;
    final static public int gs_dimen_dp_62 = com.gs.android.pub.R.dimen.gs_dimen_dp_62;
    final static public int gs_dimen_dp_64 = com.gs.android.pub.R.dimen.gs_dimen_dp_64;
    final static public int gs_dimen_dp_65 = com.gs.android.pub.R.dimen.gs_dimen_dp_65;
    final static public int gs_dimen_dp_69 = com.gs.android.pub.R.dimen.gs_dimen_dp_69;
    final static public int gs_dimen_dp_72 = com.gs.android.pub.R.dimen.gs_dimen_dp_72;
    final static public int gs_dimen_dp_77 = com.gs.android.pub.R.dimen.gs_dimen_dp_77;
    final static public int gs_dimen_dp_8 = com.gs.android.pub.R.dimen.gs_dimen_dp_8;
    final static public int gs_dimen_dp_80 = com.gs.android.pub.R.dimen.gs_dimen_dp_80;
    final static public int gs_dimen_dp_82 = com.gs.android.pub.R.dimen.gs_dimen_dp_82;
    final static public int gs_dimen_dp_84 = com.gs.android.pub.R.dimen.gs_dimen_dp_84;
    final static public int gs_dimen_dp_88 = com.gs.android.pub.R.dimen.gs_dimen_dp_88;
    final static public int gs_dimen_dp_90 = com.gs.android.pub.R.dimen.gs_dimen_dp_90;
    final static public int gs_dimen_dp_line = com.gs.android.pub.R.dimen.gs_dimen_dp_line;
    final static public int gs_dimen_dp_line_su = com.gs.android.pub.R.dimen.gs_dimen_dp_line_su;
    final static public int gs_dimen_sp_10 = com.gs.android.pub.R.dimen.gs_dimen_sp_10;
    final static public int gs_dimen_sp_12 = com.gs.android.pub.R.dimen.gs_dimen_sp_12;
    final static public int gs_dimen_sp_14 = com.gs.android.pub.R.dimen.gs_dimen_sp_14;
    final static public int gs_dimen_sp_16 = com.gs.android.pub.R.dimen.gs_dimen_sp_16;
    final static public int gs_dimen_sp_18 = com.gs.android.pub.R.dimen.gs_dimen_sp_18;
  }

  final static public class drawable {
    final static public int gs_anim_loading = com.gs.android.pub.R.drawable.gs_anim_loading;

    final static public int gs_arrow_left = com.gs.android.pub.R.drawable.gs_arrow_left;

    final static public int gs_checkbox = com.gs.android.pub.R.drawable.gs_checkbox;

    final static public int gs_checkbox_ran = com.gs.android.pub.R.drawable.gs_checkbox_ran;

    final static public int gs_click_edit_corner24 = com.gs.android.pub.R.drawable.gs_click_edit_corner24;

    final static public int gs_close = com.gs.android.pub.R.drawable.gs_close;

    final static public int gs_db_corner12_full = com.gs.android.pub.R.drawable.gs_db_corner12_full;

    final static public int gs_db_corner8_full = com.gs.android.pub.R.drawable.gs_db_corner8_full;

    final static public int gs_db_corner8_full_shadow = com.gs.android.pub.R.drawable.gs_db_corner8_full_shadow;

    final static public int gs_dialog_loading = com.gs.android.pub.R.drawable.gs_dialog_loading;

    final static public int gs_edit_bg = com.gs.android.pub.R.drawable.gs_edit_bg;

    final static public int gs_email_list_bg = com.gs.android.pub.R.drawable.gs_email_list_bg;

    final static public int gs_email_list_scroll_bar = com.gs.android.pub.R.drawable.gs_email_list_scroll_bar;

    final static public int gs_error_edit_corner24 = com.gs.android.pub.R.drawable.gs_error_edit_corner24;

    final static public int gs_eye_select = com.gs.android.pub.R.drawable.gs_eye_select;

    final static public int gs_gray_bg = com.gs.android.pub.R.drawable.gs_gray_bg;

    final static public int gs_ic_change = com.gs.android.pub.R.drawable.gs_ic_change;

    final static public int gs_ic_eye = com.gs.android.pub.R.drawable.gs_ic_eye;

    final static public int gs_ic_eye_close = com.gs.android.pub.R.drawable.gs_ic_eye_close;

    final static public int gs_ic_sdk_apple_white = com.gs.android.pub.R.drawable.gs_ic_sdk_apple_white;

    final static public int gs_ic_sdk_arrow_down = com.gs.android.pub.R.drawable.gs_ic_sdk_arrow_down;

    final static public int gs_ic_sdk_arrow_left_gray = com.gs.android.pub.R.drawable.gs_ic_sdk_arrow_left_gray;

    final static public int gs_ic_sdk_arrow_web_close = com.gs.android.pub.R.drawable.gs_ic_sdk_arrow_web_close;

    final static public int gs_ic_sdk_arrow_web_left = com.gs.android.pub.R.drawable.gs_ic_sdk_arrow_web_left;

    final static public int gs_ic_sdk_arrow_web_refresh = com.gs.android.pub.R.drawable.gs_ic_sdk_arrow_web_refresh;

    final static public int gs_ic_sdk_arrow_web_right = com.gs.android.pub.R.drawable.gs_ic_sdk_arrow_web_right;

    final static public int gs_ic_sdk_change = com.gs.android.pub.R.drawable.gs_ic_sdk_change;

    final static public int gs_ic_sdk_checkbox_off = com.gs.android.pub.R.drawable.gs_ic_sdk_checkbox_off;

    final static public int gs_ic_sdk_checkbox_on = com.gs.android.pub.R.drawable.gs_ic_sdk_checkbox_on;

    final static public int gs_ic_sdk_checkbox_ran_off = com.gs.android.pub.R.drawable.gs_ic_sdk_checkbox_ran_off;

    final static public int gs_ic_sdk_checkbox_ran_on = com.gs.android.pub.R.drawable.gs_ic_sdk_checkbox_ran_on;

    final static public int gs_ic_sdk_close = com.gs.android.pub.R.drawable.gs_ic_sdk_close;

    final static public int gs_ic_sdk_lock = com.gs.android.pub.R.drawable.gs_ic_sdk_lock;

    final static public int gs_ic_sdk_login_account = com.gs.android.pub.R.drawable.gs_ic_sdk_login_account;

    final static public int gs_ic_sdk_login_apple = com.gs.android.pub.R.drawable.gs_ic_sdk_login_apple;

    final static public int gs_ic_sdk_login_ghost = com.gs.android.pub.R.drawable.gs_ic_sdk_login_ghost;

    final static public int gs_ic_sdk_login_google = com.gs.android.pub.R.drawable.gs_ic_sdk_login_google;

    final static public int gs_ic_sdk_pic_error = com.gs.android.pub.R.drawable.gs_ic_sdk_pic_error;

    final static public int gs_ic_sdk_terms_checkbox_off = com.gs.android.pub.R.drawable.gs_ic_sdk_terms_checkbox_off;

    final static public int gs_ic_sdk_terms_checkbox_on = com.gs.android.pub.R.drawable.gs_ic_sdk_terms_checkbox_on;

    final static public int gs_ic_sdk_user = com.gs.android.pub.R.drawable.gs_ic_sdk_user;

    final static public int gs_last_login = com.gs.android.pub.R.drawable.gs_last_login;

    final static public int gs_login_btn_account_signin = com.gs.android.pub.R.drawable.gs_login_btn_account_signin;

    final static public int gs_login_btn_apple_signin = com.gs.android.pub.R.drawable.gs_login_btn_apple_signin;

    final static public int gs_login_btn_google_signin = com.gs.android.pub.R.drawable.gs_login_btn_google_signin;

    final static public int gs_login_btn_tourist_signin = com.gs.android.pub.R.drawable.gs_login_btn_tourist_signin;

    final static public int gs_login_top_bg = com.gs.android.pub.R.drawable.gs_login_top_bg;

    final static public int gs_logo = com.gs.android.pub.R.drawable.gs_logo;

    final static public int gs_normal_edit_corner24 = com.gs.android.pub.R.drawable.gs_normal_edit_corner24;

    final static public int gs_outline_bg = com.gs.android.pub.R.drawable.gs_outline_bg;

    final static public int gs_outline_bg_cccccc = com.gs.android.pub.R.drawable.gs_outline_bg_cccccc;

    final static public int gs_outline_corner27 = com.gs.android.pub.R.drawable.gs_outline_corner27;

    final static public int gs_outline_corner4 = com.gs.android.pub.R.drawable.gs_outline_corner4;

    final static public int gs_outline_orange_corner4 = com.gs.android.pub.R.drawable.gs_outline_orange_corner4;

    final static public int gs_submit_bg = com.gs.android.pub.R.drawable.gs_submit_bg;

    final static public int gs_terms_checkbox = com.gs.android.pub.R.drawable.gs_terms_checkbox;

    final static public int ic_sdk_arrow_right_gray = com.gs.android.pub.R.drawable.ic_sdk_arrow_right_gray;
  }

  final static public class id {
    final static public int gs_id_account_login_icon = com.gs.android.pub.R.id.gs_id_account_login_icon;

    final static public int gs_id_apple_login_icon = com.gs.android.pub.R.id.gs_id_apple_login_icon;

    final static public int gs_id_bt_login = com.gs.android.pub.R.id.gs_id_bt_login;

    final static public int gs_id_bt_register = com.gs.android.pub.R.id.gs_id_bt_register;

    final static public int gs_id_btn_all_agree = com.gs.android.pub.R.id.gs_id_btn_all_agree;

    final static public int gs_id_btn_start = com.gs.android.pub.R.id.gs_id_btn_start;

    final static public int gs_id_et_email_icon = com.gs.android.pub.R.id.gs_id_et_email_icon;

    final static public int gs_id_et_pwd = com.gs.android.pub.R.id.gs_id_et_pwd;

    final static public int gs_id_et_pwd_clear = com.gs.android.pub.R.id.gs_id_et_pwd_clear;

    final static public int gs_id_et_username = com.gs.android.pub.R.id.gs_id_et_username;

    final static public int gs_id_et_username_clear = com.gs.android.pub.R.id.gs_id_et_username_clear;

    final static public int gs_id_et_username_dropdown = com.gs.android.pub.R.id.gs_id_et_username_dropdown;

    final static public int gs_id_find_pwd = com.gs.android.pub.R.id.gs_id_find_pwd;

    final static public int gs_id_generate_tourist_message = com.gs.android.pub.R.id.gs_id_generate_tourist_message;

    final static public int gs_id_google_login_icon = com.gs.android.pub.R.id.gs_id_google_login_icon;

    final static public int gs_id_gs_dropdown_view = com.gs.android.pub.R.id.gs_id_gs_dropdown_view;

    final static public int gs_id_iv_close = com.gs.android.pub.R.id.gs_id_iv_close;

    final static public int gs_id_iv_logo = com.gs.android.pub.R.id.gs_id_iv_logo;

    final static public int gs_id_layout_email = com.gs.android.pub.R.id.gs_id_layout_email;

    final static public int gs_id_ll_email_list = com.gs.android.pub.R.id.gs_id_ll_email_list;

    final static public int gs_id_ll_email_list_content = com.gs.android.pub.R.id.gs_id_ll_email_list_content;

    final static public int gs_id_ll_pwd = com.gs.android.pub.R.id.gs_id_ll_pwd;

    final static public int gs_id_ll_tourist = com.gs.android.pub.R.id.gs_id_ll_tourist;

    final static public int gs_id_login_root = com.gs.android.pub.R.id.gs_id_login_root;

    final static public int gs_id_message_dialog_cancel = com.gs.android.pub.R.id.gs_id_message_dialog_cancel;

    final static public int gs_id_message_dialog_message = com.gs.android.pub.R.id.gs_id_message_dialog_message;

    final static public int gs_id_message_dialog_ok = com.gs.android.pub.R.id.gs_id_message_dialog_ok;

    final static public int gs_id_message_dialog_select_tourist = com.gs.android.pub.R.id.gs_id_message_dialog_select_tourist;

    final static public int gs_id_remb_pwd = com.gs.android.pub.R.id.gs_id_remb_pwd;

    final static public int gs_id_root_view = com.gs.android.pub.R.id.gs_id_root_view;

    final static public int gs_id_select_older_dialog_cancel = com.gs.android.pub.R.id.gs_id_select_older_dialog_cancel;

    final static public int gs_id_select_older_message_dialog_ok = com.gs.android.pub.R.id.gs_id_select_older_message_dialog_ok;

    final static public int gs_id_select_older_tip_content = com.gs.android.pub.R.id.gs_id_select_older_tip_content;

    final static public int gs_id_terms_btn_detail = com.gs.android.pub.R.id.gs_id_terms_btn_detail;

    final static public int gs_id_terms_container = com.gs.android.pub.R.id.gs_id_terms_container;

    final static public int gs_id_terms_name_checkbox = com.gs.android.pub.R.id.gs_id_terms_name_checkbox;

    final static public int gs_id_terms_title = com.gs.android.pub.R.id.gs_id_terms_title;

    final static public int gs_id_terms_usage_btn_detail_arrow = com.gs.android.pub.R.id.gs_id_terms_usage_btn_detail_arrow;

    final static public int gs_id_terms_usage_layout = com.gs.android.pub.R.id.gs_id_terms_usage_layout;

    final static public int gs_id_tourist_bind_now = com.gs.android.pub.R.id.gs_id_tourist_bind_now;

    final static public int gs_id_tourist_generate_title = com.gs.android.pub.R.id.gs_id_tourist_generate_title;

    final static public int gs_id_tourist_login_icon = com.gs.android.pub.R.id.gs_id_tourist_login_icon;

    final static public int gs_id_tourist_tip = com.gs.android.pub.R.id.gs_id_tourist_tip;

    final static public int gs_id_tv_email_login = com.gs.android.pub.R.id.gs_id_tv_email_login;

    final static public int gs_id_tv_tourist_id = com.gs.android.pub.R.id.gs_id_tv_tourist_id;

    final static public int gs_id_tv_tourist_skip = com.gs.android.pub.R.id.gs_id_tv_tourist_skip;

    final static public int gs_id_tv_tourist_switch = com.gs.android.pub.R.id.gs_id_tv_tourist_switch;

    final static public int gs_id_under_delete_cancel = com.gs.android.pub.R.id.gs_id_under_delete_cancel;

    final static public int gs_id_under_delete_message = com.gs.android.pub.R.id.gs_id_under_delete_message;

    final static public int gs_id_under_delete_revoke = com.gs.android.pub.R.id.gs_id_under_delete_revoke;

    final static public int gs_layout_id_account_login = com.gs.android.pub.R.id.gs_layout_id_account_login;

    final static public int gs_layout_id_apple_login = com.gs.android.pub.R.id.gs_layout_id_apple_login;

    final static public int gs_layout_id_google_login = com.gs.android.pub.R.id.gs_layout_id_google_login;

    final static public int gs_layout_id_tourist_login = com.gs.android.pub.R.id.gs_layout_id_tourist_login;

    final static public int gs_tv_id_account_login_mark = com.gs.android.pub.R.id.gs_tv_id_account_login_mark;

    final static public int gs_tv_id_apple_login_mark = com.gs.android.pub.R.id.gs_tv_id_apple_login_mark;

    final static public int gs_tv_id_google_login_mark = com.gs.android.pub.R.id.gs_tv_id_google_login_mark;

    final static public int gs_tv_id_tourist_login_mark = com.gs.android.pub.R.id.gs_tv_id_tourist_login_mark;

    final static public int iv_gs_title_back = com.gs.android.pub.R.id.iv_gs_title_back;

    final static public int iv_gs_title_close = com.gs.android.pub.R.id.iv_gs_title_close;

    final static public int iv_gs_title_logo = com.gs.android.pub.R.id.iv_gs_title_logo;

    final static public int iv_gs_title_logo_small = com.gs.android.pub.R.id.iv_gs_title_logo_small;

    final static public int linearLayout = com.gs.android.pub.R.id.linearLayout;

    final static public int ll_gs_title_logo_small = com.gs.android.pub.R.id.ll_gs_title_logo_small;

    final static public int pb_gs_loading = com.gs.android.pub.R.id.pb_gs_loading;

    final static public int rl_gs_id_terms_btn_detail = com.gs.android.pub.R.id.rl_gs_id_terms_btn_detail;

    final static public int rl_gs_welcome_root = com.gs.android.pub.R.id.rl_gs_welcome_root;

    final static public int tv_gs_title_logo_small = com.gs.android.pub.R.id.tv_gs_title_logo_small;

    final static public int tv_gs_wel_name = com.gs.android.pub.R.id.tv_gs_wel_name;

    final static public int tv_gs_wel_switch = com.gs.android.pub.R.id.tv_gs_wel_switch;
  }

  final static public class layout {
    final static public int gs_activity_email_login = com.gs.android.pub.R.layout.gs_activity_email_login;

    final static public int gs_activity_login_menu = com.gs.android.pub.R.layout.gs_activity_login_menu;

    final static public int gs_activity_pre_login_contracts_new = com.gs.android.pub.R.layout.gs_activity_pre_login_contracts_new;

    final static public int gs_activity_welcome = com.gs.android.pub.R.layout.gs_activity_welcome;

    final static public int gs_game_terms_item_layout = com.gs.android.pub.R.layout.gs_game_terms_item_layout;

    final static public int gs_layout_loadprogress = com.gs.android.pub.R.layout.gs_layout_loadprogress;

    final static public int gs_layout_title = com.gs.android.pub.R.layout.gs_layout_title;

    final static public int layout_delete_role_dialog = com.gs.android.pub.R.layout.layout_delete_role_dialog;

    final static public int layout_email_popupwindow = com.gs.android.pub.R.layout.layout_email_popupwindow;

    final static public int layout_generate_tourist_confirm_dialog = com.gs.android.pub.R.layout.layout_generate_tourist_confirm_dialog;

    final static public int layout_message_dialog = com.gs.android.pub.R.layout.layout_message_dialog;

    final static public int layout_select_old_tourist_dialog = com.gs.android.pub.R.layout.layout_select_old_tourist_dialog;

    final static public int layout_tourist_second_login = com.gs.android.pub.R.layout.layout_tourist_second_login;
  }

  final static public class string {
    final static public int gs_string_account_email_id = com.gs.android.pub.R.string.gs_string_account_email_id;
    final static public int gs_string_account_tel_number = com.gs.android.pub.R.string.gs_string_account_tel_number;
    final static public int gs_string_account_type_apple = com.gs.android.pub.R.string.gs_string_account_type_apple;
    final static public int gs_string_account_type_email = com.gs.android.pub.R.string.gs_string_account_type_email;
    final static public int gs_string_account_type_facebook = com.gs.android.pub.R.string.gs_string_account_type_facebook;
    final static public int gs_string_account_type_google = com.gs.android.pub.R.string.gs_string_account_type_google;
    final static public int gs_string_account_type_platform = com.gs.android.pub.R.string.gs_string_account_type_platform;
    final static public int gs_string_account_type_tel = com.gs.android.pub.R.string.gs_string_account_type_tel;
    final static public int gs_string_account_type_tourist = com.gs.android.pub.R.string.gs_string_account_type_tourist;
    final static public int gs_string_agreement_view_btn_cancel = com.gs.android.pub.R.string.gs_string_agreement_view_btn_cancel;
    final static public int gs_string_agreement_view_btn_ok = com.gs.android.pub.R.string.gs_string_agreement_view_btn_ok;
    final static public int gs_string_agreement_view_contract_title = com.gs.android.pub.R.string.gs_string_agreement_view_contract_title;
    final static public int gs_string_agreement_view_title = com.gs.android.pub.R.string.gs_string_agreement_view_title;
    final static public int gs_string_all_agree_and_start = com.gs.android.pub.R.string.gs_string_all_agree_and_start;
    final static public int gs_string_already_have_guest_account = com.gs.android.pub.R.string.gs_string_already_have_guest_account;
    final static public int gs_string_apple_login_params_null = com.gs.android.pub.R.string.gs_string_apple_login_params_null;
    final static public int gs_string_auth_failed = com.gs.android.pub.R.string.gs_string_auth_failed;
    final static public int gs_string_back = com.gs.android.pub.R.string.gs_string_back;
    final static public int gs_string_base_http_host = com.gs.android.pub.R.string.gs_string_base_http_host;
    final static public int gs_string_base_https_host = com.gs.android.pub.R.string.gs_string_base_https_host;
    final static public int gs_string_bind_email_btn_bind = com.gs.android.pub.R.string.gs_string_bind_email_btn_bind;
    final static public int gs_string_bind_email_role_conflict = com.gs.android.pub.R.string.gs_string_bind_email_role_conflict;
    final static public int gs_string_bind_email_role_conflict_ok = com.gs.android.pub.R.string.gs_string_bind_email_role_conflict_ok;
    final static public int gs_string_cancel_auth = com.gs.android.pub.R.string.gs_string_cancel_auth;
    final static public int gs_string_cancel_login = com.gs.android.pub.R.string.gs_string_cancel_login;
    final static public int gs_string_certificate_verify_error = com.gs.android.pub.R.string.gs_string_certificate_verify_error;
    final static public int gs_string_change_account = com.gs.android.pub.R.string.gs_string_change_account;
    final static public int gs_string_class_cast_error = com.gs.android.pub.R.string.gs_string_class_cast_error;
    final static public int gs_string_collections_http_host = com.gs.android.pub.R.string.gs_string_collections_http_host;
    final static public int gs_string_collections_https_host = com.gs.android.pub.R.string.gs_string_collections_https_host;
    final static public int gs_string_confirm = com.gs.android.pub.R.string.gs_string_confirm;
    final static public int gs_string_contracts_config_host = com.gs.android.pub.R.string.gs_string_contracts_config_host;
    final static public int gs_string_contracts_host = com.gs.android.pub.R.string.gs_string_contracts_host;
    final static public int gs_string_customer_service_url = com.gs.android.pub.R.string.gs_string_customer_service_url;
    final static public int gs_string_default_questionnaire_url = com.gs.android.pub.R.string.gs_string_default_questionnaire_url;
    final static public int gs_string_default_user_agreement_url = com.gs.android.pub.R.string.gs_string_default_user_agreement_url;
    final static public int gs_string_default_user_privacy_url = com.gs.android.pub.R.string.gs_string_default_user_privacy_url;
    final static public int gs_string_delete_role_button_cancel = com.gs.android.pub.R.string.gs_string_delete_role_button_cancel;
    final static public int gs_string_delete_role_button_ok = com.gs.android.pub.R.string.gs_string_delete_role_button_ok;
    final static public int gs_string_delete_role_input_hint = com.gs.android.pub.R.string.gs_string_delete_role_input_hint;
    final static public int gs_string_delete_role_keyword = com.gs.android.pub.R.string.gs_string_delete_role_keyword;
    final static public int gs_string_dialog_cancel = com.gs.android.pub.R.string.gs_string_dialog_cancel;
    final static public int gs_string_dialog_sure = com.gs.android.pub.R.string.gs_string_dialog_sure;
    final static public int gs_string_email_account = com.gs.android.pub.R.string.gs_string_email_account;
    final static public int gs_string_email_captcha_does_not_exist = com.gs.android.pub.R.string.gs_string_email_captcha_does_not_exist;
    final static public int gs_string_email_captcha_has_deprecated = com.gs.android.pub.R.string.gs_string_email_captcha_has_deprecated;
    final static public int gs_string_email_captcha_incorrect = com.gs.android.pub.R.string.gs_string_email_captcha_incorrect;
    final static public int gs_string_email_does_not_exist = com.gs.android.pub.R.string.gs_string_email_does_not_exist;
    final static public int gs_string_email_login = com.gs.android.pub.R.string.gs_string_email_login;
    final static public int gs_string_email_registration = com.gs.android.pub.R.string.gs_string_email_registration;
    final static public int gs_string_forget_pwd = com.gs.android.pub.R.string.gs_string_forget_pwd;
    final static public int gs_string_forget_pwd_has_send_captcha = com.gs.android.pub.R.string.gs_string_forget_pwd_has_send_captcha;
    final static public int gs_string_game_terms_title = com.gs.android.pub.R.string.gs_string_game_terms_title;
    final static public int gs_string_game_terms_usage = com.gs.android.pub.R.string.gs_string_game_terms_usage;
    final static public int gs_string_generate_tourist_dialog_title = com.gs.android.pub.R.string.gs_string_generate_tourist_dialog_title;
    final static public int gs_string_generate_tourist_message = com.gs.android.pub.R.string.gs_string_generate_tourist_message;
    final static public int gs_string_get_captcha = com.gs.android.pub.R.string.gs_string_get_captcha;
    final static public int gs_string_google_login_config_error = com.gs.android.pub.R.string.gs_string_google_login_config_error;
    final static public int gs_string_google_network_error = com.gs.android.pub.R.string.gs_string_google_network_error;
    final static public int gs_string_google_pay_please_try_again = com.gs.android.pub.R.string.gs_string_google_pay_please_try_again;
    final static public int gs_string_google_pay_service_error = com.gs.android.pub.R.string.gs_string_google_pay_service_error;
    final static public int gs_string_google_play_service_required = com.gs.android.pub.R.string.gs_string_google_play_service_required;
    final static public int gs_string_google_play_service_unavailable = com.gs.android.pub.R.string.gs_string_google_play_service_unavailable;
    final static public int gs_string_google_play_service_upgrade_required = com.gs.android.pub.R.string.gs_string_google_play_service_upgrade_required;
    final static public int gs_string_google_service_error = com.gs.android.pub.R.string.gs_string_google_service_error;
    final static public int gs_string_guest_account_file_start = com.gs.android.pub.R.string.gs_string_guest_account_file_start;
    final static public int gs_string_guest_account_need_local_file = com.gs.android.pub.R.string.gs_string_guest_account_need_local_file;
    final static public int gs_string_guest_account_select_file = com.gs.android.pub.R.string.gs_string_guest_account_select_file;
    final static public int gs_string_guest_account_select_location = com.gs.android.pub.R.string.gs_string_guest_account_select_location;
    final static public int gs_string_guest_account_wrong_file = com.gs.android.pub.R.string.gs_string_guest_account_wrong_file;
    final static public int gs_string_has_send_tel_captcha = com.gs.android.pub.R.string.gs_string_has_send_tel_captcha;
    final static public int gs_string_include_push_advertisement = com.gs.android.pub.R.string.gs_string_include_push_advertisement;
    final static public int gs_string_input_captcha = com.gs.android.pub.R.string.gs_string_input_captcha;
    final static public int gs_string_input_email_hit = com.gs.android.pub.R.string.gs_string_input_email_hit;
    final static public int gs_string_input_new_pwd = com.gs.android.pub.R.string.gs_string_input_new_pwd;
    final static public int gs_string_input_new_pwd_again = com.gs.android.pub.R.string.gs_string_input_new_pwd_again;
    final static public int gs_string_input_reset_confirm = com.gs.android.pub.R.string.gs_string_input_reset_confirm;
    final static public int gs_string_input_reset_success = com.gs.android.pub.R.string.gs_string_input_reset_success;
    final static public int gs_string_input_reset_success_tip = com.gs.android.pub.R.string.gs_string_input_reset_success_tip;
    final static public int gs_string_js_bridge_name = com.gs.android.pub.R.string.gs_string_js_bridge_name;
    final static public int gs_string_json_parse_error = com.gs.android.pub.R.string.gs_string_json_parse_error;
    final static public int gs_string_last_login = com.gs.android.pub.R.string.gs_string_last_login;
    final static public int gs_string_launch_google_pay_failed = com.gs.android.pub.R.string.gs_string_launch_google_pay_failed;
    final static public int gs_string_login = com.gs.android.pub.R.string.gs_string_login;
    final static public int gs_string_login_http_host = com.gs.android.pub.R.string.gs_string_login_http_host;
    final static public int gs_string_login_https_host = com.gs.android.pub.R.string.gs_string_login_https_host;
    final static public int gs_string_login_username_hit = com.gs.android.pub.R.string.gs_string_login_username_hit;
    final static public int gs_string_need_sdcard_permission = com.gs.android.pub.R.string.gs_string_need_sdcard_permission;
    final static public int gs_string_network_error = com.gs.android.pub.R.string.gs_string_network_error;
    final static public int gs_string_new_pwd_must_be_different = com.gs.android.pub.R.string.gs_string_new_pwd_must_be_different;
    final static public int gs_string_next_step = com.gs.android.pub.R.string.gs_string_next_step;
    final static public int gs_string_no_redeem_orders = com.gs.android.pub.R.string.gs_string_no_redeem_orders;
    final static public int gs_string_notify_zone_before_pay = com.gs.android.pub.R.string.gs_string_notify_zone_before_pay;
    final static public int gs_string_null_pointer_exception = com.gs.android.pub.R.string.gs_string_null_pointer_exception;
    final static public int gs_string_onestore_need_login = com.gs.android.pub.R.string.gs_string_onestore_need_login;
    final static public int gs_string_onestore_service_error = com.gs.android.pub.R.string.gs_string_onestore_service_error;
    final static public int gs_string_onestore_upgrade_required = com.gs.android.pub.R.string.gs_string_onestore_upgrade_required;
    final static public int gs_string_order_failed = com.gs.android.pub.R.string.gs_string_order_failed;
    final static public int gs_string_pay_failed = com.gs.android.pub.R.string.gs_string_pay_failed;
    final static public int gs_string_pay_http_host = com.gs.android.pub.R.string.gs_string_pay_http_host;
    final static public int gs_string_pay_https_host = com.gs.android.pub.R.string.gs_string_pay_https_host;
    final static public int gs_string_pay_login_first = com.gs.android.pub.R.string.gs_string_pay_login_first;
    final static public int gs_string_personal_private_policy = com.gs.android.pub.R.string.gs_string_personal_private_policy;
    final static public int gs_string_please_input_correct_email = com.gs.android.pub.R.string.gs_string_please_input_correct_email;
    final static public int gs_string_please_input_correct_telephone = com.gs.android.pub.R.string.gs_string_please_input_correct_telephone;
    final static public int gs_string_please_input_email = com.gs.android.pub.R.string.gs_string_please_input_email;
    final static public int gs_string_please_input_email_captcha = com.gs.android.pub.R.string.gs_string_please_input_email_captcha;
    final static public int gs_string_please_input_image_captcha = com.gs.android.pub.R.string.gs_string_please_input_image_captcha;
    final static public int gs_string_please_input_pwd = com.gs.android.pub.R.string.gs_string_please_input_pwd;
    final static public int gs_string_please_input_revoke_apply = com.gs.android.pub.R.string.gs_string_please_input_revoke_apply;
    final static public int gs_string_please_input_tel_captcha = com.gs.android.pub.R.string.gs_string_please_input_tel_captcha;
    final static public int gs_string_please_input_telephone = com.gs.android.pub.R.string.gs_string_please_input_telephone;
    final static public int gs_string_please_read_and_select_contract = com.gs.android.pub.R.string.gs_string_please_read_and_select_contract;
    final static public int gs_string_push_in_night = com.gs.android.pub.R.string.gs_string_push_in_night;
    final static public int gs_string_pwd_hit = com.gs.android.pub.R.string.gs_string_pwd_hit;
    final static public int gs_string_pwd_must_be_correct_length = com.gs.android.pub.R.string.gs_string_pwd_must_be_correct_length;
    final static public int gs_string_receive_product_failed = com.gs.android.pub.R.string.gs_string_receive_product_failed;
    final static public int gs_string_refresh = com.gs.android.pub.R.string.gs_string_refresh;
    final static public int gs_string_refuse_agreement = com.gs.android.pub.R.string.gs_string_refuse_agreement;
    final static public int gs_string_reg_contract_and = com.gs.android.pub.R.string.gs_string_reg_contract_and;
    final static public int gs_string_reg_contract_has_read = com.gs.android.pub.R.string.gs_string_reg_contract_has_read;
    final static public int gs_string_reg_contract_private = com.gs.android.pub.R.string.gs_string_reg_contract_private;
    final static public int gs_string_reg_contract_user = com.gs.android.pub.R.string.gs_string_reg_contract_user;
    final static public int gs_string_reg_has_send_email = com.gs.android.pub.R.string.gs_string_reg_has_send_email;
    final static public int gs_string_reg_send_email_again = com.gs.android.pub.R.string.gs_string_reg_send_email_again;
    final static public int gs_string_register = com.gs.android.pub.R.string.gs_string_register;
    final static public int gs_string_registration_succeed = com.gs.android.pub.R.string.gs_string_registration_succeed;
    final static public int gs_string_registration_succeed_tip = com.gs.android.pub.R.string.gs_string_registration_succeed_tip;
    final static public int gs_string_remember_pwd = com.gs.android.pub.R.string.gs_string_remember_pwd;
    final static public int gs_string_revoke_account_success = com.gs.android.pub.R.string.gs_string_revoke_account_success;
    final static public int gs_string_revoke_success = com.gs.android.pub.R.string.gs_string_revoke_success;
    final static public int gs_string_sdk_uid_different_error = com.gs.android.pub.R.string.gs_string_sdk_uid_different_error;
    final static public int gs_string_select_optional = com.gs.android.pub.R.string.gs_string_select_optional;
    final static public int gs_string_select_required = com.gs.android.pub.R.string.gs_string_select_required;
    final static public int gs_string_send_captcha_again = com.gs.android.pub.R.string.gs_string_send_captcha_again;
    final static public int gs_string_server_return_error = com.gs.android.pub.R.string.gs_string_server_return_error;
    final static public int gs_string_service_unavailable = com.gs.android.pub.R.string.gs_string_service_unavailable;
    final static public int gs_string_set_pwd_hit = com.gs.android.pub.R.string.gs_string_set_pwd_hit;
    final static public int gs_string_share_cancel = com.gs.android.pub.R.string.gs_string_share_cancel;
    final static public int gs_string_share_content_repeated = com.gs.android.pub.R.string.gs_string_share_content_repeated;
    final static public int gs_string_share_failed = com.gs.android.pub.R.string.gs_string_share_failed;
    final static public int gs_string_share_require_twitter_install = com.gs.android.pub.R.string.gs_string_share_require_twitter_install;
    final static public int gs_string_share_success = com.gs.android.pub.R.string.gs_string_share_success;
    final static public int gs_string_share_unavailable = com.gs.android.pub.R.string.gs_string_share_unavailable;
    final static public int gs_string_show_detail = com.gs.android.pub.R.string.gs_string_show_detail;
    final static public int gs_string_sign_in_with_account = com.gs.android.pub.R.string.gs_string_sign_in_with_account;
    final static public int gs_string_sign_in_with_apple = com.gs.android.pub.R.string.gs_string_sign_in_with_apple;
    final static public int gs_string_sign_in_with_google = com.gs.android.pub.R.string.gs_string_sign_in_with_google;
    final static public int gs_string_sign_in_with_tourist = com.gs.android.pub.R.string.gs_string_sign_in_with_tourist;
    final static public int gs_string_sure = com.gs.android.pub.R.string.gs_string_sure;
    final static public int gs_string_tel_account = com.gs.android.pub.R.string.gs_string_tel_account;
    final static public int gs_string_tel_registration = com.gs.android.pub.R.string.gs_string_tel_registration;
    final static public int gs_string_tel_registration_tel_hint = com.gs.android.pub.R.string.gs_string_tel_registration_tel_hint;
    final static public int gs_string_telephone_does_not_exist = com.gs.android.pub.R.string.gs_string_telephone_does_not_exist;
    final static public int gs_string_terms_start = com.gs.android.pub.R.string.gs_string_terms_start;
    final static public int gs_string_third_part_private_policy = com.gs.android.pub.R.string.gs_string_third_part_private_policy;
    final static public int gs_string_title_bind_account = com.gs.android.pub.R.string.gs_string_title_bind_account;
    final static public int gs_string_title_bind_email = com.gs.android.pub.R.string.gs_string_title_bind_email;
    final static public int gs_string_title_forget_pwd = com.gs.android.pub.R.string.gs_string_title_forget_pwd;
    final static public int gs_string_title_registration = com.gs.android.pub.R.string.gs_string_title_registration;
    final static public int gs_string_title_reset_pwd = com.gs.android.pub.R.string.gs_string_title_reset_pwd;
    final static public int gs_string_title_tip = com.gs.android.pub.R.string.gs_string_title_tip;
    final static public int gs_string_title_tourist_upgrade = com.gs.android.pub.R.string.gs_string_title_tourist_upgrade;
    final static public int gs_string_title_user_center = com.gs.android.pub.R.string.gs_string_title_user_center;
    final static public int gs_string_title_user_center_role_delete = com.gs.android.pub.R.string.gs_string_title_user_center_role_delete;
    final static public int gs_string_tourist = com.gs.android.pub.R.string.gs_string_tourist;
    final static public int gs_string_tourist_pay_tip = com.gs.android.pub.R.string.gs_string_tourist_pay_tip;
    final static public int gs_string_tourist_switch = com.gs.android.pub.R.string.gs_string_tourist_switch;
    final static public int gs_string_tourist_upgrade_now = com.gs.android.pub.R.string.gs_string_tourist_upgrade_now;
    final static public int gs_string_tourist_upgrade_skip = com.gs.android.pub.R.string.gs_string_tourist_upgrade_skip;
    final static public int gs_string_tourist_upgrade_tip = com.gs.android.pub.R.string.gs_string_tourist_upgrade_tip;
    final static public int gs_string_two_pwd_is_different = com.gs.android.pub.R.string.gs_string_two_pwd_is_different;
    final static public int gs_string_under_delete_role = com.gs.android.pub.R.string.gs_string_under_delete_role;
    final static public int gs_string_under_delete_role_sure = com.gs.android.pub.R.string.gs_string_under_delete_role_sure;
    final static public int gs_string_unknown_error = com.gs.android.pub.R.string.gs_string_unknown_error;
    final static public int gs_string_upgrade_to_apple = com.gs.android.pub.R.string.gs_string_upgrade_to_apple;
    final static public int gs_string_upgrade_to_google = com.gs.android.pub.R.string.gs_string_upgrade_to_google;
    final static public int gs_string_upgrade_to_platform = com.gs.android.pub.R.string.gs_string_upgrade_to_platform;
    final static public int gs_string_upload_host = com.gs.android.pub.R.string.gs_string_upload_host;
    final static public int gs_string_user_center_account_type = com.gs.android.pub.R.string.gs_string_user_center_account_type;
    final static public int gs_string_user_center_bind_succeed = com.gs.android.pub.R.string.gs_string_user_center_bind_succeed;
    final static public int gs_string_user_center_bind_succeed_message = com.gs.android.pub.R.string.gs_string_user_center_bind_succeed_message;
    final static public int gs_string_user_center_confirm_pwd = com.gs.android.pub.R.string.gs_string_user_center_confirm_pwd;
    final static public int gs_string_user_center_customer_service = com.gs.android.pub.R.string.gs_string_user_center_customer_service;
    final static public int gs_string_user_center_delete_role_content1 = com.gs.android.pub.R.string.gs_string_user_center_delete_role_content1;
    final static public int gs_string_user_center_delete_role_content2 = com.gs.android.pub.R.string.gs_string_user_center_delete_role_content2;
    final static public int gs_string_user_center_delete_role_warn = com.gs.android.pub.R.string.gs_string_user_center_delete_role_warn;
    final static public int gs_string_user_center_email_id = com.gs.android.pub.R.string.gs_string_user_center_email_id;
    final static public int gs_string_user_center_logout = com.gs.android.pub.R.string.gs_string_user_center_logout;
    final static public int gs_string_user_center_new_pwd = com.gs.android.pub.R.string.gs_string_user_center_new_pwd;
    final static public int gs_string_user_center_old_pwd = com.gs.android.pub.R.string.gs_string_user_center_old_pwd;
    final static public int gs_string_user_center_registration_time = com.gs.android.pub.R.string.gs_string_user_center_registration_time;
    final static public int gs_string_user_center_reset_pwd = com.gs.android.pub.R.string.gs_string_user_center_reset_pwd;
    final static public int gs_string_user_center_reset_succeed = com.gs.android.pub.R.string.gs_string_user_center_reset_succeed;
    final static public int gs_string_user_center_reset_succeed_tip = com.gs.android.pub.R.string.gs_string_user_center_reset_succeed_tip;
    final static public int gs_string_user_center_role_delete = com.gs.android.pub.R.string.gs_string_user_center_role_delete;
    final static public int gs_string_user_center_uid = com.gs.android.pub.R.string.gs_string_user_center_uid;
    final static public int gs_string_user_not_login_or_login_timeout = com.gs.android.pub.R.string.gs_string_user_not_login_or_login_timeout;
    final static public int gs_string_user_pay_cancel = com.gs.android.pub.R.string.gs_string_user_pay_cancel;
    final static public int gs_string_welcome_back = com.gs.android.pub.R.string.gs_string_welcome_back;
  }

  final static public class style {
    final static public int fade = com.gs.android.pub.R.style.fade;
    final static public int gs_Dialog = com.gs.android.pub.R.style.gs_Dialog;
    final static public int gs_customDialog = com.gs.android.pub.R.style.gs_customDialog;
    final static public int gs_style_customDialog = com.gs.android.pub.R.style.gs_style_customDialog;
    final static public int gs_style_screen_210 = com.gs.android.pub.R.style.gs_style_screen_210;
    final static public int gs_style_screen_360 = com.gs.android.pub.R.style.gs_style_screen_360;
    final static public int gs_style_screen_w300_h320 = com.gs.android.pub.R.style.gs_style_screen_w300_h320;
    final static public int gs_style_screen_w320_h320 = com.gs.android.pub.R.style.gs_style_screen_w320_h320;
    final static public int gs_style_screen_w320_h480 = com.gs.android.pub.R.style.gs_style_screen_w320_h480;
    final static public int gs_style_screen_w480_h295 = com.gs.android.pub.R.style.gs_style_screen_w480_h295;
    final static public int gs_style_screen_w480_h310 = com.gs.android.pub.R.style.gs_style_screen_w480_h310;
    final static public int gs_style_welcome = com.gs.android.pub.R.style.gs_style_welcome;
    final static public int translucent = com.gs.android.pub.R.style.translucent;
    final static public int welcome_customDialog = com.gs.android.pub.R.style.welcome_customDialog;
  }

}
