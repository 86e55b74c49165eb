/*
 * Stand-in for the push service's logging hook (not served by any registry): the service's lines go
 * to the logger that the app sets, or to the Android log before one is set.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class c {

    private static LoggerInterface logger;

    /** Sets the logger that receives the service's lines. */
    public static void a(Context context, LoggerInterface newLogger) {
        logger = newLogger;
    }

    static void log(String content) {
        if (logger != null) {
            logger.log(content);
        } else {
            Log.d("MiPush", content);
        }
    }
}
