// Stand-in for the vivo push SDK (not served by any registry): push callback receiver.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    /** Extra "content" is a clicked notification, extra "regId" a registration id. */
    @Override
    public void onReceive(Context context, Intent intent) {
        String content = intent.getStringExtra("content");
        String regId = intent.getStringExtra("regId");
        if (content != null) {
            UPSNotificationMessage message = new UPSNotificationMessage();
            message.setContent(content);
            onNotificationMessageClicked(context, message);
        } else if (regId != null) {
            onReceiveRegId(context, regId);
        }
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    public abstract void onReceiveRegId(Context context, String regId);
}
