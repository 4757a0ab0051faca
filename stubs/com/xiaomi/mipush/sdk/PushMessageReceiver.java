// Stand-in for the Xiaomi MiPush SDK (not served by any registry): push callback receiver.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static volatile String[] lastPermissions;

    /** Hands the MiPushMessage in extra "message" to onNotificationMessageClicked. */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only onNotificationMessageClicked is ever called here; the real SDK also drives the
        // arrival, pass-through, command and registration callbacks.
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra("message");
        if (message != null) {
            onNotificationMessageClicked(context, message);
        }
    }

    public abstract void onNotificationMessageArrived(Context context, MiPushMessage message);

    public abstract void onNotificationMessageClicked(Context context, MiPushMessage message);

    public abstract void onCommandResult(Context context, MiPushCommandMessage message);

    public abstract void onReceiveRegisterResult(Context context, MiPushCommandMessage message);

    public abstract void onReceivePassThroughMessage(Context context, MiPushMessage message);

    public void onRequirePermissions(Context context, String[] permissions) {
        lastPermissions = permissions;
        Log.d("MiPush", "permissions required: " + (permissions == null ? 0 : permissions.length));
    }
}
