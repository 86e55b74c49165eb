/*
 * Intercepts every URL the WebView tries to open. URLs that StringUtil.parseUrl turns into a map
 * go, with the activity and the view, to a new OpenActionUtil. Anything else is loaded back into
 * the same view.
 */
package com.solretia.app.widget;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebView;

import com.solretia.app.utils.OpenActionUtil;
import com.solretia.app.utils.StringUtil;

import java.util.HashMap;

public class MyWebviewClient extends BaseWebviewClient {
    private Activity mActivity;
    public MyWebviewClient(Activity context) {
        super(context);
        mActivity = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("shouldOverrideUrlLoading", url);
        HashMap<String, String> map = StringUtil.parseUrl(url);
        if (map != null) {
            OpenActionUtil util = new OpenActionUtil(mActivity, map, view);
        } else {
            view.loadUrl(url);
        }
        // Returning true stops the WebView from loading the URL itself, since both branches above
        // have already dealt with it.
        return true;
    }
}
