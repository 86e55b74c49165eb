/*
 * Watches payment page navigation and closes the hosting activity once a URL contains the
 * completion path. Every other URL is passed to BaseWebviewClient.
 */
package com.solretia.app.yibao;

import android.app.Activity;
import android.webkit.WebView;

import com.solretia.app.widget.BaseWebviewClient;

/**
 * 易宝H5
 */
public class YBWebviewClient extends BaseWebviewClient {
    private Activity mActivity;
    private final String COMPLETE = "yeepay.php?action=complete";//完成时跳转的地址

    public YBWebviewClient(Activity context) {
        super(context);
        mActivity = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This is a substring match, so a URL such as ".../yeepay.php?action=complete&x=1" on any
        // host also finishes the activity.
        if (url.contains(COMPLETE)) {
            mActivity.finish();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
