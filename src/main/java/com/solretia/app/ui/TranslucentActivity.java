/*
 * Acts only as a host for a MyVersionsDialog and sets no content view of its own. onCreate reads
 * the title, data and url extras and shows the dialog with their values. The dialog's 好 button
 * gets an UpdateOkListener holding this activity and the url, which is null when the extra is
 * absent.
 */
package com.solretia.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solretia.app.R;
import com.solretia.app.view.MyVersionsDialog;

public class TranslucentActivity extends Activity {

    MyVersionsDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        showDialog(intent.getStringExtra("title"), intent.getStringExtra("data"),intent.getStringExtra("url"));


    }

    private void showDialog(String title, String content, final String url){
        // The dialog is built once. If it is already showing, it is dismissed, then refilled and
        // shown again.
        if (dialog == null) {
            dialog = new MyVersionsDialog(this, R.layout.view_layout_dialog_versions);
        }
        else if (dialog.isShowing()){
            dialog.dismiss();
        }

        dialog.setTitle(title);
        dialog.setContentText(content);
        dialog.setButtonOnClicklis("好", new UpdateOkListener(this, url));

        dialog.show();

    }
}
