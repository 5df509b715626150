/*
 * Stores one Java-serialized object per key, in a file of that name in the app's files directory.
 */
package com.elretra.manager.commonmodule.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Keeps serialized objects in the app's own files. */
public class CacheUtils {

    public static Object readObject(Context context, String key) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(context.getFilesDir(), key)))) {
            // Any failure, including a missing or unreadable file, returns null, so callers cannot
            // tell absence from failure.
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveObject(Context context, String key, Object object) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), key)))) {
            out.writeObject(object);
        } catch (Exception e) {
            // Removes a partly written file so a later readObject finds nothing instead of a
            // truncated stream.
            context.deleteFile(key);
        }
    }
}
