/*
 * Gives the file server's base URL from the file_url resource through one shared instance.
 */
package com.elretra.manager.commonmodule.utils;

import android.content.Context;

import com.elretra.manager.commonmodule.R;

public class StorageManager {
    private static final StorageManager INSTANCE = new StorageManager();

    public static StorageManager getInstance() { return INSTANCE; }

    public Config getConfig(Context context) {
        // A new Config on each call, read fresh from resources; nothing is cached.
        Config config = new Config();
        config.file = context.getString(R.string.file_url);
        return config;
    }

    public static class Config {
        private String file;

        /** The file server's base URL. */
        public String getFile() { return file; }
    }
}
