package com.base.commonlib.buvid;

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
}
