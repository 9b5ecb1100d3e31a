/*
 * Small Android utilities: reading system properties through reflection, telling whether the
 * current process name contains a colon, ROM checks based on properties, variadic integer max and
 * min, and reading a file's first line. The property and file readers turn failures into empty
 * strings instead of throwing, so callers can call length() without a null check.
 */
package com.base.commonlib.buvid;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.Charset;

public class MiscHelper {


    /**
     * SystemProperties is a hidden class reached through reflection. The value is trimmed, and a
     * missing key or any reflection failure yields an empty string, never null.
     */
    public static String getprop(String key){
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method mtd = clz.getMethod("get", String.class);
            String val = (String)mtd.invoke(null, key);
            if (val == null) return("");

            return (val.trim());
        } catch(Exception ignore){
            return "";
        }
    }


    /**
     * Reads /proc/<pid>/cmdline one byte at a time and returns true when it contains a colon,
     * which Android uses in the names of extra processes declared with a leading colon. After a
     * read error, the check runs on whatever was read so far.
     */
    public static boolean isMeService(){
        int pid = android.os.Process.myPid();

        InputStream is = null;
        StringBuffer cmdline = new StringBuffer();
        try {
            is = new FileInputStream("/proc/" + pid + "/cmdline");
            while (true){
                int c = is.read();
                if (c < 0) break;
                cmdline.append((char)c);
            }

            return (cmdline.indexOf(":", 0) != -1);
        } catch(Exception ignore2){
            return (cmdline.indexOf(":", 0) != -1);
        } finally {
            try {
                if (null != is) {
                    is.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * True only when the ro.cm.version property is non-empty.
     */
    public static boolean isCyanogenMod() {
        String test = getprop("ro.cm.version");
        return (test.length() > 0);
    }

    public static boolean isMIUI() {
        String test = getprop("");
        return (test.length() > 0);
    }

    /**
     * Arguments that are not Integer are ignored, e.g. max(3, "x", 7) gives 7; with no Integer
     * arguments the result is Integer.MIN_VALUE.
     */
    public static int max(Object... args){
        int tmp = Integer.MIN_VALUE;
        for(int i = 0; i < args.length; ++i) {
            if(args[i] instanceof Integer) {
                Integer x = (Integer)args[i];
                if(x > tmp) {
                    tmp = x;
                }
            }
        }
        return (tmp);
    }

    /**
     * Mirrors max: min(3, 7) gives 3, and with no Integer arguments the result is
     * Integer.MAX_VALUE.
     */
    public static int min(Object... args){
        int tmp = Integer.MAX_VALUE;
        for(int i = 0; i < args.length; ++i) {
            if(args[i] instanceof Integer) {
                Integer x = (Integer)args[i];
                if(x < tmp) {
                    tmp = x;
                }
            }
        }

        return (tmp);
    }

    /**
     * Decodes with the default charset and returns the trimmed first line. A missing, empty or
     * unreadable file gives an empty string; both the reader and the stream are closed in finally.
     */
    public static String fileGetLine(File f){
        InputStream is = null;
        BufferedReader br = null;
        try {
            is = new FileInputStream(f.getAbsolutePath());
            br = new BufferedReader(new InputStreamReader(is, Charset.defaultCharset()));

            String result = br.readLine();
            if(result == null) return ("");
            return (result.trim());
        } catch(FileNotFoundException ignore){
            return "";
        } catch(IOException ignore){
            return "";
        } finally {
            if(br != null) {
                try {
                    br.close();
                } catch(IOException ignore){
                }
            }

            if(is != null) {
                try {
                    is.close();
                } catch(IOException ignore){
                }
            }
        }
    }

}
