/*
 * Stand-in for the HTTP callback base class of the "yshow" HTTP library, which no registry serves.
 * Written from its callers: the client calls onStart, then onSuccess(String) with the response body
 * or onFailure(code, message). With a type given, onSuccess(String) turns the body into T with Gson
 * and hands it to onSuccess(T).
 */
package com.yshow.http.handler;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class AsynHttpHandler<T> {

    private final Type type;

    public AsynHttpHandler() {
        this(null);
    }

    public AsynHttpHandler(Type type) {
        this.type = type;
    }

    public void onStart() {
    }

    public void onSuccess(String content) {
        if (type == null) {
            return;
        }
        T result;
        try {
            result = new Gson().fromJson(content, type);
        } catch (JsonParseException e) {
            onFailure(-1, e.getMessage());
            return;
        }
        onSuccess(result);
    }

    public void onSuccess(T content) {
    }

    public void onFailure(int failureCode, String failureMsg) {
    }
}
