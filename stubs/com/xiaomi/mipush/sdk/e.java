/*
 * Stand-in for the push service's command result (not served by any registry).
 */
package com.xiaomi.mipush.sdk;

public class e {

    private final String command;
    private final long resultCode;

    public e(String command, long resultCode) {
        this.command = command;
        this.resultCode = resultCode;
    }

    /** The command, such as "register". */
    public String a() {
        return command;
    }

    /** The result code; 0 is success. */
    public long c() {
        return resultCode;
    }
}
