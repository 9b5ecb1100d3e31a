/*
 * Implements Loader by loading one native library through LibraryLoader, its name passed through
 * xorDecode first.
 */
package com.netease.htprotect.nativeloader;

import android.content.Context;

public class NativeLoaderImpl implements Loader{
    
    /**
     * XORs each char of r with p's char at i mod p.length, so p repeats: a 5-char r with a 4-char
     * p reuses p[0] at index 4.
     */
    public String xorDecode(String r, String p){
        char[] pc = p.toCharArray();
        StringBuffer json = new StringBuffer();
        for (int i=0;i<r.length();i++){
            json.append((char) (((char) r.charAt(i)) ^ (char) pc[i%pc.length]));
        }
        return json.toString();
    }
    
    /**
     * Returns 1 for any non-null context even when linking failed, since loadLibrary swallows
     * UnsatisfiedLinkError.
     */
    @Override
    public final int load(Context context){
        if (null != context){
            loadLibrary(context);
            return 1;
        }
        return 0;
        
    }
    
    @Override
    public final void loadLibrary(Context context) {
        try {
            LibraryLoader.loadLibrary(context, xorDecode("\u007fZ4Yeo2~EZ#e", "1?@\u0011"));
        } catch (UnsatisfiedLinkError e) {
        }
    }
}
