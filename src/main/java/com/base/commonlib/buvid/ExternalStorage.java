package com.base.commonlib.buvid;

import java.io.FileOutputStream;

/**
 * Buvid env files on shared storage (Documents), in the CodingProtocol format.
 */
public class ExternalStorage {
    public static final String STORAGE_FILE_LEGACY = "buvid_env";
    public static final String STORAGE_FILE_PUBLIC = "buvid_env.pub";

    /**
     * @return nullable
     */
    public static PersistEnv load() {
        return Reader.read(STORAGE_FILE_LEGACY, STORAGE_FILE_PUBLIC);
    }

    /**
     * Writes a newly made buvid to the public file; errors are ignored.
     */
    public static void save(String buvid2) {
        String path = Paths.getExternalCommonPath(STORAGE_FILE_PUBLIC);
        if (path == null) {
            return;
        }
        PersistEnv env = new PersistEnv();
        env.buvid2 = buvid2;
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(CodingProtocol.getDataBytes(env));
        } catch (Exception ignore) {
        }
    }
}
