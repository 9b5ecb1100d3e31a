/*
 * Finds and decodes a persisted PersistEnv. It tries the shared Documents file under the public
 * name, then under the legacy name, then each related app's package paths for both names. The
 * related apps come from a JSON array string held by AuthApiConfig. Each candidate file is read
 * whole and passed to Decoder.decode, and a failure only logs and returns null, so the search
 * moves on to the next location.
 */
package com.base.commonlib.buvid;

import com.base.commonlib.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Reader {
    private static final String TAG = "Reader";

    /**
     * Returns null only when all four lookups fail; a Throwable from one step doesn't stop the
     * next.
     */
    public static PersistEnv read(String legacyFn, String publicFn) {
        PersistEnv result = null;
        try {
            result = readCommon(publicFn);
        } catch (Throwable ignore) {
        }

        if (result != null) {
            return (result);
        }

        try {
            result = readCommon(legacyFn);
        } catch (Throwable ignore) {
        }

        if (result != null) {
            return (result);
        }

        try {
            result = readRelatives(publicFn);
        }catch (Throwable ignore) {
        }

        if (result != null) {
            return (result);
        }

        try {
            result = readRelatives(legacyFn);
        } catch (Throwable ignore) {
        }

        return (result);
    }

    /**
     * Null when storage isn't mounted, the file is missing, or decoding fails.
     */
    public static PersistEnv readCommon(String publicFn) {
        PersistEnv result = null;
        String path = Paths.getExternalCommonPath(publicFn);
        if (path != null) {
            result = doReadPublic(path);
            if (result != null) {
                Logger.v("Read public env from common path " + path);
            }
        }

        return (result);
    }

    /**
     * The first successful decode wins. Apps are tried in config order, and for each one the
     * package path comes before the Documents path.
     */
    private static PersistEnv readRelatives(String publicFn) {
        List<String> relatives = getRelativeApps();
        PersistEnv result = null;

        for (String relative: relatives) {
            List<String> paths =  Paths.getExternalPackagePaths(relative, publicFn);
            if (paths != null) {
                for (String path: paths) {
                    result = doReadPublic(path);
                    if (result != null) {
                        Logger.v("Read public env from relatives path " + path + "--" + result.buvid2);
                        return result;
                    }
                }
            }
        }

        return result;
    }

    private static List<String> getRelativeApps() {
        String config = AuthApiConfig.getRelativeAppsString();
        try {
            JSONArray object = new JSONArray(config);
            List<String> relatives = new ArrayList<>();
            // At most five entries are taken, so an 8-entry array gives its first five. A
            // non-string element throws, and the whole list is dropped for an empty one.
            for (int i = 0; i < Math.min(object.length(), 5); ++i) {
                relatives.add((String)object.get(i));
            }

            return relatives;
        } catch (Throwable ignore){
            ignore.printStackTrace();
        }

        return new ArrayList<>();
    }

    private static PersistEnv doReadPublic(String path) {
        return (doRead(path, 1));
    }

    /**
     * Always decodes in the single mode doReadPublic passes. Any Throwable, such as a missing
     * file, a null path or a decoder error, is logged and gives null.
     */
    private static PersistEnv doRead(String path, int mode) {
        InputStream stream = null;
        PersistEnv env;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            File file = new File(path);
            stream = new FileInputStream(file);
            byte[] bytes = toByteArray(stream, output);
            env = Decoder.decode(bytes, mode);

        } catch(Throwable ignore){
            env = null;
            Logger.e(TAG, "Error read from path " + path + " with " + ignore.getMessage());
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
                output.close();
            } catch (Throwable ignore) {
            }
        }

        return env;
    }

    /**
     * Copies in 4096-byte chunks until end of stream. It closes both streams itself, so the closes
     * in doRead's finally repeat them; a closed ByteArrayOutputStream still returns its bytes.
     */
    private static byte[] toByteArray(InputStream input, ByteArrayOutputStream output) throws Exception {
        byte[] bytes = new byte[4096];
        int n;
        while (-1 != (n = input.read(bytes))) {
            output.write(bytes, 0, n);
        }
        input.close();
        output.close();

        return output.toByteArray();
    }


}
