/*
 * A linear layout built in code that holds a single 16sp dark text with 10dp padding on every
 * side. bindData fills that text from a NewItem's name.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.jiayu.R;
import com.drabetro.cloud.entities.NewItem;

/**
 * Header row of a module, showing the module's name.
 */
public class ModuleHeaderView extends LinearLayout {

    private final TextView nameView;

    public ModuleHeaderView(Context context) {
        this(context, null);
    }

    public ModuleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nameView = new TextView(context);
        nameView.setTextSize(16);
        nameView.setTextColor(getResources().getColor(R.color.color_292934));
        int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
        nameView.setPadding(padding, padding, padding, padding);
        addView(nameView);
    }

    public void bindData(NewItem item) {
        // item must not be null. Each call replaces the previous name, so the same header can be
        // bound again.
        nameView.setText(item.getName());
    }
}
