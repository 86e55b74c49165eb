/*
 * Stand-in for the push service's client (not served by any registry). Registering reports the
 * command result "register" to the app's PushMessageReceiver as a broadcast; alias and resume only
 * note what was asked in the service's log.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

public class d {

    /** Registers the app with the push service. */
    public static void a(Context context, String appId, String appKey) {
        c.log("register " + appId);
        Intent intent = new Intent(PushMessageReceiver.ACTION_COMMAND);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND, "register");
        intent.putExtra(PushMessageReceiver.EXTRA_RESULT, 0L);
        context.sendBroadcast(intent);
    }

    /** Sets the alias that messages may be addressed to. */
    public static void b(Context context, String alias, String category) {
        c.log("set alias \"" + alias + "\"");
    }

    /** Resumes delivery. */
    public static void j(Context context) {
        c.log("resume push");
    }
}
