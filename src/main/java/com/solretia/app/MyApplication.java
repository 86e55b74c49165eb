/*
 * At process start, onCreate calls initPush. initPush makes a series of static calls into the push
 * SDK's classes, passing this Application as context and a PushLogger built around it. Only the
 * first of those calls is gated on isMainProcess. Android runs Application.onCreate in each of the
 * app's processes, so the other calls run in every one of them.
 */
package com.solretia.app;

import android.app.ActivityManager;
import android.app.Application;

import java.util.Iterator;
import java.util.List;

public class MyApplication extends Application {

    private static final String CLASS_NAME = MyApplication.class.getName();
    @Override
    public void onCreate() {
        initPush();
    }

    private void init() {
    }

    //初始化push 推送
    public void initPush() {
        // Runs the call with the two identifier strings only in the process named exactly after
        // the package.
        if (this.isMainProcess()) {
            com.xiaomi.mipush.sdk.d.a(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
        com.xiaomi.mipush.sdk.d.b(this, "", null);
        PushLogger logger = new PushLogger(this);
        com.xiaomi.mipush.sdk.d.j(this);
        com.xiaomi.mipush.sdk.c.a(this, logger);
    }

    /**
     * Walks the running-process list until one entry has both this pid and the package name.
     * Running off the end returns false, so a process named like "pkg:push" gets false.
     */
    private boolean isMainProcess() {
        ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = this.getPackageName();
        int myPid = android.os.Process.myPid();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = processInfos.iterator();

        ActivityManager.RunningAppProcessInfo info;
        do {
            if(!iterator.hasNext()) {
                return false;
            }

            info = iterator.next();
        } while(info.pid != myPid || !mainProcessName.equals(info.processName));

        return true;
    }


}
