/*
 * Thin wrapper over android.util.Log that tags messages with a class's simple name; e logs the
 * exception's string and its stack trace at error level.
 */
package com.qualeto.android.util;

import android.util.*;

public class Logger {
    private String tag;

    public Logger(Class<?> type) { tag = type.getSimpleName(); }
    public void w(String message) { Log.w(tag, message); }
    public void e(Exception e) { Log.e(tag, e.toString(), e); }
}
