/*
 * Stand-in for the push service's logger type (not served by any registry).
 */
package com.xiaomi.mipush.sdk;

public interface LoggerInterface {

    void log(String content);
}
