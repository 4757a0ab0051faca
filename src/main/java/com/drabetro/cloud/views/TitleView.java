/*
 * A horizontal bar that centres one 18sp dark title with 15dp padding above and below. Both
 * setTitle overloads replace the text, one from a string resource and one from any CharSequence.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.jiayu.R;

/**
 * Title bar: a horizontal row holding one centred title.
 */
public class TitleView extends LinearLayout {

    private final TextView titleText;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        titleText = new TextView(context);
        titleText.setTextSize(18);
        titleText.setTextColor(getResources().getColor(R.color.color_292934));
        int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
        // There is no side padding, so long titles can use the full width. The vertical padding
        // sets the bar's height around the text.
        titleText.setPadding(0, padding, 0, padding);
        addView(titleText);
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }
}
