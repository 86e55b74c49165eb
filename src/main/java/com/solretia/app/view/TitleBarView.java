/*
 * Provides a title bar that inflates its own layout into itself, with a centre title and left and
 * right slots that each hold an image button and a text button. A caller turns a control on by
 * passing an icon or text along with a click listener. Each such call makes that control visible
 * and replaces its listener, and nothing here hides it again.
 */
package com.solretia.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solretia.app.R;

public class TitleBarView extends RelativeLayout {
    private TextView title;
    private ImageView leftImgButton;
    private Button leftButton;
    private ImageView rightImgButton;
    private Button rightButton;

    /**
     * Used when inflating from XML. The constructors chain down to the three-argument form, with
     * null attributes and a default style of 0 where none are given.
     */
    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Because the layout is attached to this view, the returned view is this bar itself, so
        // the lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.application_title, this, true);

        title = (TextView) view.findViewById(R.id.title_title);
        leftImgButton = (ImageView) view.findViewById(R.id.title_left_iv);
        leftButton = (Button) view.findViewById(R.id.title_left_btn);

        rightImgButton = (ImageView) view.findViewById(R.id.title_right_iv);
        rightButton = (Button) view.findViewById(R.id.title_right_btn);
    }

    public void setTitle(String titleStr) {
        title.setText(titleStr);
    }

    /**
     * Returns the shown title with surrounding whitespace trimmed, so "  Home " gives "Home".
     */
    public String getTitle(){
        return title.getText().toString().trim();
    }

    public void setLeftButtonAction(int drawableResid, OnClickListener lis) {
        leftImgButton.setVisibility(View.VISIBLE);
        leftImgButton.setImageResource(drawableResid);
        leftImgButton.setOnClickListener(lis);
    }

    public void setRightButtonAction(int drawableResid, OnClickListener lis) {
        rightImgButton.setVisibility(View.VISIBLE);
        rightImgButton.setImageResource(drawableResid);
        rightImgButton.setOnClickListener(lis);
    }

    public void setLeftTextButtonAction(String text, OnClickListener lis) {
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(text);
        leftButton.setOnClickListener(lis);
    }

    public void setRightTextButtonAction(String text, OnClickListener lis) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(text);
        rightButton.setOnClickListener(lis);

    }

    /**
     * Sets up the left text button the same way as setLeftTextButtonAction, and also draws an icon
     * to the left of the text.
     */
    public void setLeftTextRrawableAction(String text, int draw,
                                          OnClickListener lis) {
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(text);
        leftButton.setOnClickListener(lis);

        Drawable drawable = getResources().getDrawable(draw);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set here to its
        // minimum size. Without them the icon would have zero size and not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        leftButton.setCompoundDrawables(drawable, null, null, null);
    }
}
