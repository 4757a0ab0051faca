/*
 * A RecyclerView subclass with only the two standard constructors, plus the shared BaseViewHolder
 * that BaseRecyclerViewAdapter and its subclasses create and bind.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewWithHeaderFooter extends RecyclerView {

    public RecyclerViewWithHeaderFooter(Context context) {
        super(context);
    }

    public RecyclerViewWithHeaderFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds nothing to ViewHolder; it gives adapters one common holder type.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
