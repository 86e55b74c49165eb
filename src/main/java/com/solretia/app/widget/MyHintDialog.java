/*
 * Shows a message dialog from a fixed layout, with its one text set through setContent. Touching
 * outside does not close it, but the back key still can because the dialog stays cancelable.
 */
package com.solretia.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solretia.app.R;

public class MyHintDialog extends Dialog {
    private Context mContext;
    private TextView content;

    public MyHintDialog(Context context) {
        super(context, R.style.AsyncTaskDialog);
        mContext = context;
        init();
    }

    /**
     * The constructor calls this. Calling it again inflates a fresh view and replaces the content
     * and the content reference.
     */
    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_hint_dialog, null);
        setContentView(view);
        content= (TextView) view.findViewById(R.id.hint_text);
        setCanceledOnTouchOutside(false);
    }

    public void setContent(String text){
        content.setText(text);
    }

}
