/*
 * Loads the stored IdEnv by trying the shared public file first and the private legacy file
 * second. It returns the first result that parses, or null if neither does. Each attempt reads the
 * whole file into memory and hands the bytes to IdDecoder.parseDataBytes. read swallows any
 * throwable from either attempt.
 */
package com.base.commonlib.udid;

import android.content.Context;

import com.base.commonlib.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class IdReader {

    private static final String TAG = "udid.reader";

    public static IdEnv read(final String legacyFn,
                                 final String publicFn,
                                 Context context) {

        IdEnv res = null;

        /**
         * Try to read from external storage
         */
        try {
            // A throwable from the public attempt is ignored so the local file still gets tried.
            res = readCommon(publicFn);
        } catch (Throwable ignore) {
        }

        if (res != null) {
            return res;
        }

        /**
         * Try to read from local path
         */
        try {
            res = readLocal(legacyFn, context);
        } catch (Throwable ignore) {
        }

        if (res != null) {
            return res;
        }

        return res;
    }

    public static IdEnv readCommon(String publicFn) {
        IdEnv res = null;

        String abspath = IdPaths.getExternalCommonPath(publicFn);
        if (abspath != null) {
            res = doReadPublic(abspath);
            if (res != null)
                Logger.v("Read public env from common path " + abspath);
        }

        return res;
    }

    public static IdEnv readLocal(final String legacyFn, Context context) {
        IdEnv res = null;

        // Uses the same doReadPublic path as readCommon, so both files are parsed alike.
        String abspath = IdPaths.getLocalCommonPath(legacyFn, context);
        if (abspath != null) {
            res = doReadPublic(abspath);
            if (res != null)
                Logger.v("Read public env from common path " + abspath);
        }

        return res;
    }

    private static IdEnv doReadPublic(String path) {
        return doRead(path);
    }

    private static IdEnv doRead(String path) {
        InputStream tmpin = null;
        ByteArrayOutputStream tmpout = new ByteArrayOutputStream();

        try {
            File f = new File(path);
            tmpin = new FileInputStream(f);
            byte[] bs = toByteArray(tmpin, tmpout);
            // The bytes go straight to the JSON parse, so a parse failure gives null here without
            // reaching the catch.
            IdEnv res = IdDecoder.parseDataBytes(bs);
            return res;
        } catch (Throwable ignore) {
            Logger.e(TAG, "Error read from path " + path + " with " + ignore.getMessage());
        } finally {
            try {
                if (tmpin != null)
                    tmpin.close();
                tmpout.close();
            } catch (Throwable e) {}
        }
        return null;
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1 and closes both streams itself;
     * the finally block in doRead closes them again.
     */
    private static byte[] toByteArray(InputStream in, ByteArrayOutputStream out) throws Exception {
        int l = 0;
        byte[] b = new byte[4096];

        while (-1 != (l = in.read(b))) {
            out.write(b, 0, l);
        }

        in.close();
        out.close();

        return out.toByteArray();
    }
}
