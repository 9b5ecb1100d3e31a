/*
 * Loads a native library by its short name, first from the system library path and, if linking
 * fails, by copying the matching shared object out of the installed APK into the app's private lib
 * directory and loading it by absolute path. loadLibrary drives the flow, and extractLibrary opens
 * the APK and copies the entry with bounded retries. A missing entry raises
 * MissingLibraryException, which loadLibrary turns back into an UnsatisfiedLinkError for the
 * caller.
 */
package com.netease.htprotect.nativeloader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LibraryLoader {
    private static final String LIB_DIR = "lib";	//extract 的目标路径。注意：这里是 /data/data/完整包名/app_lib，而不是 /data/data/完整包名/lib
    private static final int MAX_RETRIES = 5; 	//最多拷贝几次。防止 拷贝失败。
    private static final int BUFFER_SIZE = 4096;	//读取so文件的 buffer大小
    
    private LibraryLoader() {
    }
    
    
    /**
     * The directory is created on first call.
     */
    private static File getLibDir(Context context) {
        return context.getDir(LIB_DIR, Context.MODE_PRIVATE);
    }
    
    /**
     * 这个是主要的入口函数。
     */
    public static void loadLibrary(Context context, String name) {
        // A null context or empty name returns silently without loading anything.
        if (context == null) return;
        if (TextUtils.isEmpty(name)) return;
        
        try {
        //标准方法加载动态库
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
        //如果从标准位置加载失败，则考虑从本地加载
 
            File libraryResourceFile = getLibFile(context, name);
            //数据目录里面(app_lib)已有的动态库可能不完整或是旧版本，所以每次都重新拷贝一份
            //extractLibrary 方法可能失败
            try {
                // Extraction runs before System.load and replaces any copy already on disk; if the
                // APK can't be opened or every copy attempt fails it returns quietly, and
                // System.load then gets whatever file is at that path.
                extractLibrary(context, name);
            } catch (MissingLibraryException ex) {
                throw new UnsatisfiedLinkError(ex.getMessage());
            }
 
            System.load(libraryResourceFile.getAbsolutePath());
        }
    }
    
    
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {

            }
        }
    }
    

    /**
     * Copies until read returns -1; neither stream is closed here, that is left to the caller.
     */
    private static void copyStream(InputStream from, OutputStream to) throws IOException {
        byte[] buf = new byte[BUFFER_SIZE];
        while (true) {
            int read = from.read(buf);
            if (read == -1) {
                break;
            }
            to.write(buf, 0, read);
        }
    }
    
    /**
     * 获取so文件加载路径（先把so文件拷贝至这个路径，然后才 mmap）
     * context.getDir("lib", 0)是指 /data/data/安装包目录，然后创建一个子目录，名字是app_lib.
     * so文件，在 app_lib子目录中的名字是 System.mapLibraryName 的结果
     * 
     * */
    private static File getLibFile(Context context, String name) {
        // On Android mapLibraryName turns "foo" into "libfoo.so", so the file is
        // app_lib/libfoo.so.
        String libName = System.mapLibraryName(name);
        return new File(getLibDir(context), libName);
    }

    /**
     * 这个函数可能执行失败。
     * */
    private static void extractLibrary(Context context, String name) {
        ZipFile zipFile = null;
        InputStream in;
        FileOutputStream out;
        int i;
        try {
        	//context.getApplicationInfo() 是指 AndroidManifest.xml 里面 application节点的内容
            ApplicationInfo ai = context.getApplicationInfo();
            i = 0;
            //尝试最多MAX_RETRIES次 打开 。
            //这个zip文件，就是 ai.sourceDir 指向的apk。包含了我们要loadLibrary的内容
            while (i < MAX_RETRIES) {
                try {
                    zipFile = new ZipFile(new File(ai.sourceDir), ZipFile.OPEN_READ);  
                    //so 在 .apk 中的路径是  lib/ABI/lib名.so 
                    break;
                } catch (IOException e) {  
                    ++i;
                }
            }
            
            // Reached only after MAX_RETRIES failed opens; the method then returns without
            // extracting and without an error.
            if (zipFile == null) {
                return;
            }
            
            i = 0;
            while (i < MAX_RETRIES) {
                in = null;
                out = null;
                try {
                    ZipEntry entry = null;
                    //先获取正确的so文件的路径。这个路径是相对于 sourceDir的。
                    String entryName = "lib/" + Build.CPU_ABI + "/" + System.mapLibraryName(name);  
                            // On API 21+ the supported ABIs are tried in preference order and the
                            // first present in the APK wins, e.g. with SUPPORTED_ABIS {arm64-v8a,
                            // armeabi-v7a} and only lib/armeabi-v7a/libfoo.so packed, the second
                            // is used; older releases try only CPU_ABI.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && Build.SUPPORTED_ABIS.length > 0) {
                                for (String abi : Build.SUPPORTED_ABIS) {
                                    entryName = "lib/" + abi + "/" + System.mapLibraryName(name);  
                                    entry = zipFile.getEntry(entryName);
                                    if (entry != null) {
                                        break;
                                    }
                                }
                            } else {
                                entry = zipFile.getEntry(entryName);
                            }
                    
                    // MissingLibraryException is unchecked, so neither catch below stops it:
                    // finally still runs, the outer finally closes the zip, and loadLibrary
                    // rethrows it as UnsatisfiedLinkError carrying the last entry path tried.
                    if (entry == null) {
                         // unable to get ZipEntry for lib. 
                         // checkout lib name and Build.CPU_ABI
                         throw new MissingLibraryException(entryName != null ? entryName : name); 
                    }

                    
                    
                    //执行到这里，说明找到的 lib 的正确路径。下一步就是读取文件内容出来，然后写到  /data/data/安装包目录/app_lib/ 中。
                            
                    File libraryResourceFile = getLibFile(context, name);
                    // The old copy is removed first so createNewFile can succeed; if it still
                    // returns false there is no break and the next pass retries.
                    libraryResourceFile.delete();
                    if (libraryResourceFile.createNewFile()) {

                        //读取 .apk包的内容
                        in = zipFile.getInputStream(entry);
                        //写到  /data/data/安装包目录/app_lib/
                        out = new FileOutputStream(libraryResourceFile);
                                        
                        copyStream(in, out);  //复制
                                        
                        
                        // Readable and executable by everyone, writable only by the owner.
                        libraryResourceFile.setReadable(true, false); 
                        libraryResourceFile.setExecutable(true, false);
                        libraryResourceFile.setWritable(true);
                        
                        break;
                    }
                } catch (FileNotFoundException e) {
                    // 与其他 IO 错误一样，重试
                } catch(IOException e) {
                                    
                } finally {
                    // Streams are closed and the counter advanced on every pass, so each failed
                    // copy uses up one of the MAX_RETRIES attempts.
                    closeQuietly(in);
                    closeQuietly(out);
                    ++i;
                }
            }
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignore) {
    
                }
            }
        }
    }



    /**
     * Carries the missing entry path as its message.
     */
    private static class MissingLibraryException extends RuntimeException {
        public MissingLibraryException(String name) {
            super(name);
        }
    }
}
