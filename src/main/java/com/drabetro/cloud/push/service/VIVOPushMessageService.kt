/*
 * Handles vivo push callbacks: clicking a notification with non-empty content posts it through
 * PushNotificationSender, and a new registration id is ignored.
 */
package com.drabetro.cloud.push.service

import android.content.Context
import android.text.TextUtils
import app.push.notification.PushNotificationSender
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

class VIVOPushMessageService : OpenClientPushMessageReceiver() {

    override fun onNotificationMessageClicked(context: Context, notificationMessage: UPSNotificationMessage) {
        if (!TextUtils.isEmpty(notificationMessage.content)) {
            PushNotificationSender.sendNotification(context, notificationMessage.content)
        }
    }

    /**
     * The registration id is neither stored nor forwarded.
     */
    override fun onReceiveRegId(context: Context, regId: String) {

    }
}
