/*
 * A lazily created singleton of reflection helpers for plain model objects. It validates fields
 * marked NeedField and turns fields marked RequestParamsField into a URL-encoded query string or a
 * map read through their getters. It also copies values between objects by matching getter and
 * setter names, and reads the first line of an asset. The helpers see only fields declared on the
 * object's own class, not inherited ones. Getters are found by adding "get" to the field name with
 * its first letter upper-cased. Per-field exceptions are printed and the loop moves on.
 */
package com.gs.android.dc.utils;

import android.content.Context;
import android.text.TextUtils;

import com.gs.android.dc.domain.interfaces.NeedField;
import com.gs.android.dc.domain.interfaces.RequestParamsField;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 通用工具類
 */
public class CommonTools {

    private volatile static CommonTools instance;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static CommonTools getInstance() {
        if (instance == null) {
            synchronized (CommonTools.class) {
                if (instance == null) {
                    instance = new CommonTools();
                }
            }
        }
        return instance;
    }

    private CommonTools() { }

    /**
     * 判斷物件是否有滿足NeedField的欄位，且是否字段為空字符
     * 判斷內容放於注釋NeedField內
     * 返回message格式:[字段名字][相關錯誤內容];
     */
    public String checkIntegrity(Object objectSource) {
        // An empty result means every checked field passed. Otherwise the message names only the
        // first failing field, since each failure breaks the loop.
        String message = "";
        Field[] fields = null;
        if (objectSource == null) {
            throw new NullPointerException("傳入對象為NULL");
        }
        // getDeclaredFields has no guaranteed order, so when several fields fail, which one is
        // reported is not fixed.
        fields = objectSource.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            if (field.isAnnotationPresent(NeedField.class)) {
                Annotation anno = field.getAnnotation(NeedField.class);
                try {
                    Method method = NeedField.class.getMethod("isNeed");
                    // isNeed 1 requires a non-null value, and 2 also requires a non-empty
                    // toString; any other value imposes no check.
                    int result = (Integer) method.invoke(anno);
                    if (result == 1) {
                        if (field.get(objectSource) == null) {
                            message = field.getName() + "字段不能為空";
                            break;
                        }
                    } else if (result == 2) {
                        if (field.get(objectSource) == null) {
                            message = field.getName() + "字段不能為空";
                            break;
                        }
                        // For example, a String field holding "" passes level 1 but fails here
                        // under level 2.
                        if (TextUtils.isEmpty(field.get(objectSource).toString())) {
                            message = field.getName() + "字段不能為空字符";
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return message;
    }

    /**
     * 根據帶有RequestParamsField注解的欄位名字，獲取相對於get方法的值，
     * 並拼接成"key=value&key=value"形式返回
     */
    public String catRequestParams(Object objectSource) {
        StringBuilder builder = new StringBuilder();
        Field[] fields = null;
        if (objectSource == null) {
            throw new NullPointerException("傳入對象為NULL");
        }
        fields = objectSource.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            if (field.isAnnotationPresent(RequestParamsField.class)) {
                Annotation anno = field.getAnnotation(RequestParamsField.class);
                try {
                    Method method = RequestParamsField.class.getMethod("isParams");
                    boolean result = (Boolean) method.invoke(anno);
                    if (result) {
                        String fie = field.getName();
                        // Field "userId" maps to getter "getUserId"; the getter must be public,
                        // since getMethod finds only public methods.
                        String value = fie.substring(0, 1).toUpperCase(Locale.getDefault()) + fie.substring(1);
                        String setMethodStr = "get" + value;
                        Method methodSet = objectSource.getClass().getMethod(setMethodStr);
                        Object pam = methodSet.invoke(objectSource);
                        builder.append(fie);
                        builder.append('=');
                        // Values are encoded with the platform-default URLEncoder overload; keys
                        // are appended as they are.
                        builder.append(URLEncoder.encode(pam.toString()));
                        builder.append('&');
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // Drops the trailing '&': "a=1&b=2&" becomes "a=1&b=2". With no parameters the result is
        // "".
        if (builder.length() > 0) {
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString();
    }

    /**
     * 根據帶有RequestParamsField注解的欄位名字，獲取相對於get方法的值，
     * 並拼接成Map返回
     */
    public Map<String, Object> params2BodyMap(Object objectSource) {
        Field[] fields = null;
        if (objectSource == null) {
            throw new NullPointerException("傳入對象為NULL");
        }
        // Values keep their original types, with no encoding. HashMap gives no key order.
        Map<String, Object> bodyMap = new HashMap<>();
        fields = objectSource.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            if (field.isAnnotationPresent(RequestParamsField.class)) {
                Annotation anno = field.getAnnotation(RequestParamsField.class);
                try {
                    Method method = RequestParamsField.class.getMethod("isParams");
                    boolean result = (Boolean) method.invoke(anno);
                    if (result) {
                        String fie = field.getName();
                        String value = fie.substring(0, 1).toUpperCase(Locale.getDefault()) + fie.substring(1);
                        String setMethodStr = "get" + value;
                        Method methodSet = objectSource.getClass().getMethod(setMethodStr);
                        Object pam = methodSet.invoke(objectSource);
                        bodyMap.put(fie, pam);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bodyMap;
    }

    /**
     * 從父實體將參數對應呈現在子實體
     * 注意父實體與子實體的物件欄位名字與類型完全一致
     *
     * @param objectBean       子實體
     * @param objectParentBean 父實體
     */
    public void copyParentObject(Object objectBean, Object objectParentBean) {
        Field[] declaredFields = null;
        if (objectBean == null || objectParentBean == null) {
            throw new NullPointerException("參數不能為空");
        }
        // For each field of the parent, the parent's getter is called and the child's setter,
        // whose parameter type must equal the field's type, receives the value. Fields lacking
        // either method are skipped after the stack trace prints.
        declaredFields = objectParentBean.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            // Synthetic fields are skipped since they have no matching accessors.
            if (!field.isSynthetic()) {
                String filed = field.getName();
                //獲取父類對象的get方法
                String getFiledMethodStr = "get" + filed.substring(0, 1).toUpperCase(Locale.getDefault()) + filed.substring(1);
                //子類的set方法
                String setFiledMethodStr = "set" + filed.substring(0, 1).toUpperCase(Locale.getDefault()) + filed.substring(1);
                try {
                    //利用反射調用get方法
                    Method methodGet = objectParentBean.getClass().getMethod(getFiledMethodStr);
                    Object value = methodGet.invoke(objectParentBean);
                    //利用反射調用子類的set方法設值
                    Method mothodSet = objectBean.getClass().getMethod(setFiledMethodStr, field.getType());
                    mothodSet.invoke(objectBean, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns only the first line of the asset, decoded with the platform-default charset, or ""
     * when the asset is empty, missing or unreadable.
     */
    public String readAssets(Context context, String key) {
        InputStream inputStream;
        InputStreamReader inputReader;
        BufferedReader bufReader;
        String Result = "";
        try {
            inputStream = context.getAssets().open(key);
            inputReader = new InputStreamReader(inputStream, Charset.defaultCharset());
            bufReader = new BufferedReader(inputReader);
            String line;
            if ((line = bufReader.readLine()) != null) {
                Result = line;
            }
            inputReader.close();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return Result;
    }
}
