/*
 * Stores JSON objects as files under the app's files directory. Each write can also record its
 * time in shared preferences, keyed by the same relative path, so callers can tell when data was
 * last fetched.
 */
package com.qualeto.android.model.helper;

import android.app.*;
import android.content.*;

import com.google.inject.*;
import com.qualeto.model.service.*;

import java.io.*;
import java.util.*;

@Singleton
public class FileHelper {
    @Inject
    private Application application;
    @Inject
    private SharedPreferences preferences;
    @Inject
    private JacksonMapper jacksonMapper;

    public static String filePath(String folder, String name) { return folder + "/" + name; }
    private File file(String path) { return new File(application.getFilesDir(), path); }

    public <T> T read(String path, Class<T> type) {
        try {
            return jacksonMapper.readValue(file(path), type);
        } catch (IOException e) {
            // Read failures, including a missing file, surface as the unchecked JacksonException.
            throw new JacksonMapper.JacksonException(e);
        }
    }

    public void write(Object object, String path, boolean recordTime) throws IOException {
        // Parent folders such as "updates" are created on the first write.
        file(path).getParentFile().mkdirs();
        jacksonMapper.writeValue(file(path), object);
        if (recordTime) {
            // commit saves the time synchronously, with the path as its key.
            preferences.edit().putLong(path, System.currentTimeMillis()).commit();
        }
    }

    public Date getFileLastModifiedTime(String path, boolean recorded) {
        // Zero means no record: the preference defaults to 0 and File.lastModified returns 0 for a
        // missing file, so both cases give null.
        long time = recorded ? preferences.getLong(path, 0) : file(path).lastModified();
        return time == 0 ? null : new Date(time);
    }
}
