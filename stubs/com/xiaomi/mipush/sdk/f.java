/*
 * Stand-in for the push service's message (not served by any registry).
 */
package com.xiaomi.mipush.sdk;

public class f {

    private final String content;
    private final String title;
    private final String description;

    public f(String content, String title, String description) {
        this.content = content;
        this.title = title;
        this.description = description;
    }

    /** The payload. */
    public String d() {
        return content;
    }

    /** The description. */
    public String k() {
        return description;
    }

    /** The title. */
    public String l() {
        return title;
    }
}
