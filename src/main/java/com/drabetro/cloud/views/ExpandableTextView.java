/*
 * A text view that switches on each tap between three end-ellipsized lines and its full length,
 * and tells an optional listener the new state after the change.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView that shows 3 lines when collapsed and all lines when expanded; a tap toggles the state
 * and reports the new one.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

    public interface OnExpandClickListener {
        void onExpandClick(boolean expanded);
    }

    private static final int COLLAPSED_LINES = 3;

    private boolean mIsExpanded;
    private OnExpandClickListener onExpandClickListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ellipsis shows that the collapsed text was cut after the third line.
        setEllipsize(TextUtils.TruncateAt.END);
        setmIsExpanded(false);
        setOnClickListener(this);
    }

    /**
     * Setting the state here does not notify the listener; only onClick does. Integer.MAX_VALUE
     * lines means no limit.
     */
    public void setmIsExpanded(boolean expanded) {
        mIsExpanded = expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    public void setOnExpandClickListener(OnExpandClickListener listener) {
        onExpandClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The state flips before the listener is called, so the listener receives the new value:
        // tapping a collapsed view reports true.
        setmIsExpanded(!mIsExpanded);
        if (onExpandClickListener != null) {
            onExpandClickListener.onExpandClick(mIsExpanded);
        }
    }
}
