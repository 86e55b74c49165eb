/*
 * Stand-in for the analytics SDK (not served by any registry): it only logs the pages that the app
 * reports.
 */
package cn.sharesdk.analysis;

import android.util.Log;

public class MobclickAgent {

    public static void onPageStart(String page) {
        Log.i("MobclickAgent", "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.i("MobclickAgent", "page end " + page);
    }
}
