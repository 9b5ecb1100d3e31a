package com.base.commonlib.udid;

import android.content.Context;

public class IdExternalStorage {
    public static final String STORAGE_FILE_LEGACY = "env";

    public static final String STORAGE_FILE_PUBLIC = "env.pub";

    /**
     * Read from external storage env data
     * @param context
     * @return nullable
     */
    static IdEnv load(final Context context) {
        // The public file on external storage is tried first, then the app-private "env" file. The
        // result is null when neither yields data.
        IdEnv content = IdReader.read(
                STORAGE_FILE_LEGACY,
                STORAGE_FILE_PUBLIC,
                context);

        return content;
    }

    /**
     * Write to external storage
     * @param context
     * @param content env data
     */
    static void write(Context context, IdEnv content) {
        // Writes the same data to both locations. Errors are swallowed inside IdWriter.
        IdWriter.write(
                content,
                STORAGE_FILE_LEGACY,
                STORAGE_FILE_PUBLIC,
                context
        );
    }
}
