/*
 * An overlay with a white background and one centred grey message that switches between the
 * loading, empty and failed texts. Each show call makes the overlay visible and records whether it
 * is in the failed state; hideLoading clears that flag and removes the overlay from layout. Taps
 * are always consumed, but they are forwarded to the listener only while the overlay shows the
 * failed state.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cj.yun.jiayu.R;

/**
 * Overlay covering the content while it loads, when it is empty, or when loading failed. Only a tap
 * in the failed state is reported, so the caller can load again.
 */
public class LoadingView extends FrameLayout implements View.OnClickListener {

    public interface FailedClickListener {
        void onFailedClick();
    }

    private final TextView textView;
    private FailedClickListener failedClickListener;
    /**
     * True only from showFailed until the next show call or hideLoading; onClick checks it before
     * forwarding a tap.
     */
    private boolean failed;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.color_b3b3b3));
        // Wrapped size with centre gravity keeps the message in the middle whatever the overlay's
        // size.
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Being clickable also keeps taps from reaching the content underneath.
        setOnClickListener(this);
    }

    public void setFailedClickListener(FailedClickListener listener) {
        failedClickListener = listener;
    }

    public void showLoading() {
        show(R.string.loadingview_loading, false);
    }

    public void showEmpty() {
        show(R.string.loadingview_empty, false);
    }

    public void showFailed() {
        show(R.string.loadingview_failed, true);
    }

    public void hideLoading() {
        failed = false;
        // GONE rather than INVISIBLE, so the hidden overlay takes no space in the layout.
        setVisibility(GONE);
    }

    private void show(int textId, boolean isFailed) {
        failed = isFailed;
        textView.setText(textId);
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (failed && failedClickListener != null) {
            failedClickListener.onFailedClick();
        }
    }
}
