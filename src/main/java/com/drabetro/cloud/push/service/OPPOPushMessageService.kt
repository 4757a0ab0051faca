/*
 * Handles OPPO push callbacks through three processMessage overloads, chosen by message type. Each
 * overload returns early when the context or the message is null. Only application messages with
 * content reach PushNotificationSender, while data and command messages are just logged.
 */
package com.drabetro.cloud.push.service

import android.content.Context
import android.text.TextUtils
import app.push.notification.PushNotificationSender
import app.push.channel.OppoPushClient
import com.drabetro.cloud.utils.LogUtils
import com.coloros.mcssdk.PushService
import com.coloros.mcssdk.mode.AppMessage
import com.coloros.mcssdk.mode.CommandMessage
import com.coloros.mcssdk.mode.SptDataMessage

class OPPOPushMessageService : PushService() {

    override fun processMessage(context: Context?, message: AppMessage?) {
        if (message == null || context == null) {
            return
        }
        LogUtils.logDebug(OppoPushClient.logTag,"processMessage is called, appMessage:$message")
        // A null or empty content posts nothing.
        if (!TextUtils.isEmpty(message.content)) {
            // Posts with the service's base context rather than the context argument passed in.
            PushNotificationSender.sendNotification(baseContext, message.content)
        }
    }

    override fun processMessage(context: Context?, message: SptDataMessage?) {
        if (message == null || context == null) {
            return
        }
        LogUtils.logDebug(OppoPushClient.logTag,"processMessage is called, sptDataMessage:$message")
    }

    override fun processMessage(context: Context?, message: CommandMessage?) {
        // The superclass runs before the null check, so it sees the command even when the context
        // or the message is null.
        super.processMessage(context, message)
        if (message == null || context == null) {
            return
        }
        LogUtils.logDebug(OppoPushClient.logTag,"processMessage is called, commandMessage:$message")
    }

}
