/*
 * Common contract for push clients: setup, alias binding and unbinding, and a hook run on resume.
 */
package app.push.base;

import android.content.Context;

public interface PushChannel {
    void init(Context context);

    void bindAlias(Context context, String alias);

    void unbindAlias(Context context, String alias);

    void onResume(Context context);
}
