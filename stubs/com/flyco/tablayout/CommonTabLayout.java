// Stand-in for the FlycoTabLayout library (not served by any registry): a row of text tabs.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.jiayu.R;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    public boolean iconVisible = true;
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setIconVisible(boolean visible) {
        iconVisible = visible;
    }

    /** One equally wide TextView per tab; the first tab is current. */
    public void setTabData(ArrayList<CustomTabEntity> tabs) {
        // An empty list just leaves no tabs, whereas FlycoTabLayout throws IllegalStateException
        // for a null or empty list.
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> onTabClick(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setCurrentTab(0);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            // Fixed colour resources, where the real layout takes its selected and unselected text
            // colour attributes.
            int color = i == position ? R.color.theme_color : R.color.color_b3b3b3;
            ((TextView) getChildAt(i)).setTextColor(getContext().getResources().getColor(color));
        }
    }

    private void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) listener.onTabReselect(position);
        } else {
            setCurrentTab(position);
            if (listener != null) listener.onTabSelect(position);
        }
    }
}
