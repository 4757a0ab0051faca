/*
 * Abstract callback that a CMS request reports to. The request reads the base url through
 * getContext, then calls onSuccess with the parsed data or onFailure with an error text.
 */
package com.drabetro.ctmediacloud.base;

import android.content.Context;

/**
 * Callback of a CMS request, always called on the main thread.
 */
public abstract class CmsSubscriber<T> {

    protected Context context;

    public CmsSubscriber(Context context) {
        this.context = context;
    }

    /** The context the request reads the CMS base url from. */
    public Context getContext() {
        return context;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String error);
}
