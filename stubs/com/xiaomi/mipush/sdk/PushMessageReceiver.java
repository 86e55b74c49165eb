/*
 * Stand-in for the push service's receiver base class (not served by any registry). The service,
 * or a host handing in a message, sends a broadcast with one of the two actions below to the
 * receiver that the app declares; a message goes to b(Context, f), a command result to
 * a(Context, e).
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_COMMAND = "com.xiaomi.mipush.COMMAND_RESULT";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_RESULT = "result";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_COMMAND.equals(intent.getAction())) {
            e result = new e(intent.getStringExtra(EXTRA_COMMAND), intent.getLongExtra(EXTRA_RESULT, -1L));
            c.log("command " + result.a() + " result " + result.c());
            a(context, result);
        } else if (ACTION_MESSAGE.equals(intent.getAction())) {
            f message = new f(intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_TITLE),
                    intent.getStringExtra(EXTRA_DESCRIPTION));
            c.log("message " + message.d());
            b(context, message);
        }
    }

    /** A message has arrived. */
    public abstract void a(Context context, f message);

    /** A message is delivered to the app. */
    public abstract void b(Context context, f message);

    /** A message passed through without a notification. */
    public abstract void c(Context context, f message);

    /** The result of a command. */
    public abstract void a(Context context, e message);

    /** The result of registering. */
    public abstract void b(Context context, e message);
}
