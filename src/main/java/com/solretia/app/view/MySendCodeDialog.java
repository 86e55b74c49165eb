/*
 * Builds a modal dialog from a fixed layout with a title line, a content line and a hint line, all
 * filled through setters. It also has a cancel button that closes it and an OK button whose action
 * the caller supplies. The views are looked up once in the constructor, so any setter can run
 * after construction.
 */
package com.solretia.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solretia.app.R;

public class MySendCodeDialog extends Dialog {
    private Context mContext;
    private View mFatherView;
    private TextView title;
    private TextView text_content;
    private TextView contetn_hint;

    public MySendCodeDialog(Context context) {
        super(context, R.style.AsyncTaskDialog);
        mContext = context;

        // The layout is inflated with a null parent, so the root's XML layout parameters are
        // dropped and the dialog window sizes the content.
        mFatherView = LayoutInflater.from(mContext).inflate(
                R.layout.view_layout_dialog, null);

        setContentView(mFatherView);

        title = (TextView) mFatherView.findViewById(R.id.title);
        text_content = (TextView) mFatherView.findViewById(R.id.text_content);
        contetn_hint = (TextView) mFatherView.findViewById(R.id.contetn_hint);
        mFatherView.findViewById(R.id.cancle).setOnClickListener(
                new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

    }

    public void setContentText(String content) {
        text_content.setText(content);

    }

    public void setTitleText(String content) {

        title.setText(content);

    }

    public void setContentHintText(String content) {
        contetn_hint.setText(content);
    }

    /**
     * Each call replaces any earlier listener on the OK button. The listener does not close the
     * dialog, so it must call dismiss if the dialog should go away.
     */
    public void setOkButtonOnClicklis(android.view.View.OnClickListener lis) {
        mFatherView.findViewById(R.id.ok).setOnClickListener(lis);
    }
}
