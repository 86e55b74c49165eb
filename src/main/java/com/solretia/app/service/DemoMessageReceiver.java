/*
 * This PushMessageReceiver subclass does its routing in b(Context, f). It parses the text from
 * message.d() as JSON and, by its "action" value, starts SecondActivity or TranslucentActivity in
 * a new task. Before that it launches MainActivity on tab 0 whenever MainActivity.instance is
 * null. a(Context, e) forwards to handleCommandResult, which only prints an outcome; the remaining
 * overrides have empty bodies. formatNow is a standalone timestamp helper.
 */
package com.solretia.app.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.e;
import com.xiaomi.mipush.sdk.f;
import com.solretia.app.ui.MainActivity;
import com.solretia.app.ui.SecondActivity;
import com.solretia.app.ui.TranslucentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

// Receives push callbacks and opens the screen named by the message's "action".
public class DemoMessageReceiver extends PushMessageReceiver {

    @Override
    public void b(Context context, f message) {
        String content = message.d();
        try {
            // This runs before the JSON is parsed, so MainActivity is started even when the
            // content later fails to parse or names no known action.
            if (MainActivity.instance == null) {
                Intent intent = new Intent(context, MainActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                // Activity. Every startActivity in this method sets it for the same reason.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("main_tab", 0);
                context.startActivity(intent);
            }

            // Content that is not valid JSON throws JSONException, which is caught below, so no
            // action screen is started.
            JSONObject obj = new JSONObject(content);
            // optString never returns null, so equals below cannot throw. A missing "action" gives
            // an empty string that matches no branch, and nothing more is started.
            String action = obj.optString("action");

            if (action.equals("web3")) {

                // web3 passes the JSON url under the key spelled web_laod_url, plus the action
                // itself.
                Intent intent = new Intent(context, SecondActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("web_laod_url",obj.optString("url"));
                intent.putExtra("action",action);
                context.startActivity(intent);

            } else if (action.equals("web4")) {

                // web4 is the same as web3 but also copies the JSON "title".
                Intent intent = new Intent(context, SecondActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("web_laod_url",obj.optString("url"));
                intent.putExtra("title",obj.optString("title"));
                intent.putExtra("action",action);
                context.startActivity(intent);

            } else if (action.equals("web6")) {

                // web6 and update take title and data from message.l() and message.k(), not from
                // the JSON. Only update adds a url, so for web6 TranslucentActivity reads a null
                // url.
                Intent intent = new Intent(context, TranslucentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title",message.l());
                intent.putExtra("data", message.k());
                context.startActivity(intent);

            } else if (action.equals("update")) {

                Intent intent = new Intent(context, TranslucentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title",message.l());
                intent.putExtra("data", message.k());
                intent.putExtra("url",obj.optString("url"));
                context.startActivity(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    @Override
    public void a(Context context, f message) {
    }

    @Override
    public void b(Context context, e message) {
    }

    @Override
    public void a(Context context, e message) {
        handleCommandResult(context, message);
    }

    @Override
    public void c(Context context, f message) {
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatNow() {
        // HH is the 24-hour clock, so 1 pm gives e.g. "03-07 13:05:09".
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss");
        // A new formatter is built per call, so no SimpleDateFormat instance is shared between
        // threads. The device's default time zone applies.
        return df.format(new Date());
    }


    /**
     * Putting the constant first in equals means a null command falls to the else branch instead
     * of throwing. For "register", a c() of exactly 0 prints success and any other value prints
     * failure. Nothing is returned or stored.
     */
    private void handleCommandResult(Context context, e message) {
        String command = message.a();
        if("register".equals(command)){
            if(message.c() == 0L){
                System.out.println("register_success");
            }else{
                System.out.println("register_fail");
            }
        }else{
            System.out.println("message.getReason()");
        }

    }
}
