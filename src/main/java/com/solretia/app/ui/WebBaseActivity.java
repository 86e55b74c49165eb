/*
 * Base activity that is both a Handler callback and a web-load listener. Its page-start and
 * page-finish callbacks are empty. handleMessage reacts only to what == -2, by showing a
 * one-button network hint dialog.
 */
package com.solretia.app.ui;

import android.os.Handler;
import android.os.Message;

import com.solretia.app.R;
import com.solretia.app.view.MyVersionsDialog;
import com.solretia.app.widget.BaseWebviewClient;

public class WebBaseActivity extends BaseActivity implements Handler.Callback, BaseWebviewClient.WebLoadListenter {

    MyVersionsDialog dialog;

    @Override
    public void onPageStarted() {
    }

    @Override
    public void onPageFinished(){
    }

    private void showNetworkError() {
        // Title, text and button are set only on first creation, so every later -2 message reshows
        // that same dialog.
        if (dialog == null) {
            dialog = new MyVersionsDialog(this, R.layout.view_layout_dialog_hint);
            dialog.setTitle("提示");
            dialog.setContentText("您好,您的网络不可用,请检查设置您的网络.");
            dialog.setButtonOnClicklis("好", new HintOkListener(this));
        }
        dialog.show();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // -2: network not available
        if (msg.what == -2) {
            showNetworkError();
            // Returning true marks the message handled. Other codes return false, so the Handler
            // falls back to its own handleMessage.
            return true;
        }
        return false;
    }
}
