/*
 * Shows an update dialog whose layout the caller chooses, fills its title and text, and wires its
 * single button with caller-given text and action.
 */
package com.solretia.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solretia.app.R;

/**
 * 软件更新
 */
public class MyVersionsDialog extends Dialog {
    private Context mContext;
    private View mFatherView;
    private TextView title;
    private TextView text_content;
    private android.widget.Button button;

    /**
     * The given layout must contain views with the ids title, text_content and button. Otherwise
     * these lookups return null and the setters below throw.
     */
    public MyVersionsDialog(Context context, int layout) {
        super(context, R.style.AsyncTaskDialog);
        mContext = context;

        mFatherView = LayoutInflater.from(mContext).inflate(
                layout, null);
        title = (TextView) mFatherView.findViewById(R.id.title);
        text_content = (TextView) mFatherView.findViewById(R.id.text_content);
        button = (android.widget.Button) mFatherView.findViewById(R.id.button);
        setContentView(mFatherView);
    }

    public void setContentText(String content) {
        text_content.setText(content);

    }

    /**
     * A String argument reaches this overload and fills the layout's title view. CharSequence or
     * resource-id calls still go to Dialog's own setTitle.
     */
    public void setTitle(String content) {
        title.setText(content);

    }

    public void setButtonOnClicklis(String text, android.view.View.OnClickListener lis) {
        button.setText(text);
        button.setOnClickListener(lis);

    }

}
