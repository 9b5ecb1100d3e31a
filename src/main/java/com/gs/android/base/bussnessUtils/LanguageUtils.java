/*
 * Maps the device locale to SDK defaults. translateLang stores a language code in GameModel.
 * getDefaultEmailList returns email domain suffixes. getDefaultTelZone returns a phone country
 * code with a Chinese display name. All three branch on the locale language; for Chinese they also
 * check the country, treating TW, HK and MO as one group distinct from other Chinese locales.
 */
package com.gs.android.base.bussnessUtils;

import android.content.Context;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.CountryCode;
import com.gs.android.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class LanguageUtils {

    /**
     * 获取默认的语言, 默认英文
     */
    public static void translateLang(Context context) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        String language = context.getResources().getConfiguration().locale.getLanguage();
        LogUtils.d("LanguageUtils", "country:" + country);
        LogUtils.d("LanguageUtils", "language:" + language);
        // Example: zh with country HK sets "zh", zh with CN sets "cn", and fr sets "en". Only ko,
        // ja and zh get their own codes; every other language, including an empty one, maps to
        // "en".
        switch (language) {
            case "ko":
                GameModel.setLang("ko");
                break;

            case "ja":
                GameModel.setLang("ja");
                break;
            case "zh":
                if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
                    GameModel.setLang("zh");
                } else {
                    GameModel.setLang("cn");
                }
                break;

            default:
                GameModel.setLang("en");
        }
    }

    /**
     * 获取默认邮箱, 默认全球邮箱
     */

    public static List<String> getDefaultEmailList(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        // A new mutable list is built on each call, and its order is the order the domains are
        // added.
        List<String> configEmailList = new ArrayList<String>();
        switch (language) {
            case "ko":
                configEmailList.add("@gmail.com");
                configEmailList.add("@naver.com");
                configEmailList.add("@daum.net");
                configEmailList.add("@hanmail.net");
                configEmailList.add("@nate.com");
                configEmailList.add("@hotmail.com");
                break;
            case "ja":
                configEmailList.add("@yahoo.co.jp");
                configEmailList.add("@gmail.com");
                configEmailList.add("@icloud.com");
                configEmailList.add("@outlook.jp");
                configEmailList.add("@outlook.com");
                break;
            case "zh":
                configEmailList.add("@gmail.com");
                configEmailList.add("@hotmail.com");
                configEmailList.add("@msn.com");
                // zh locales get the same three domains as the default case, and @yahoo.com.tw is
                // added only for TW, HK and MO.
                String country = context.getResources().getConfiguration().locale.getCountry();
                if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
                    configEmailList.add("@yahoo.com.tw");
                }
                break;

            default:
                configEmailList.add("@gmail.com");
                configEmailList.add("@hotmail.com");
                configEmailList.add("@msn.com");
                break;
        }
        return configEmailList;
    }

    public static CountryCode getDefaultTelZone(Context context) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        String language = context.getResources().getConfiguration().locale.getLanguage();
        // Example: ko returns 82 and ja returns 81. zh with TW, HK or MO returns 886. zh with any
        // other country breaks out of the switch and, like every other language, gets 1 with the
        // US name below.
        switch (language) {
            case "ko":
                CountryCode countryCode = new CountryCode();
                countryCode.setCountryId("82");
                countryCode.setCname("韩国");
                return countryCode;

            case "ja":
                CountryCode countryCode1 = new CountryCode();
                countryCode1.setCountryId("81");
                countryCode1.setCname("日本");
                return countryCode1;

            case "zh":
                if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
                    CountryCode countryCode2 = new CountryCode();
                    countryCode2.setCountryId("886");
                    countryCode2.setCname("台湾地区");
                    return countryCode2;
                }
                break;
        }


        CountryCode countryCode2 = new CountryCode();
        countryCode2.setCountryId("1");
        countryCode2.setCname("美国");
        return countryCode2;

    }
}
