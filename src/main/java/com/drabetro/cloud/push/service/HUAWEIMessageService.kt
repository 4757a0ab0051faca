/*
 * Receives Huawei push callbacks, forwarding message payloads to PushNotificationSender and new
 * tokens to HuaweiPushClient.sendToken, both with the service's base context; the sent and
 * send-error callbacks are only logged.
 */
package com.drabetro.cloud.push.service

import android.content.Context
import app.push.notification.PushNotificationSender
import app.push.channel.HuaweiPushClient
import com.drabetro.cloud.utils.LogUtils
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

class HUAWEIMessageService : HmsMessageService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        LogUtils.logDebug(HuaweiPushClient.logTag, "onMessageReceived is called : $remoteMessage")
        // A null message or a null data payload posts nothing.
        remoteMessage?.data?.let {
            PushNotificationSender.sendNotification(baseContext, it)
        }
    }

    override fun onMessageSent(msgId: String?) {
        LogUtils.logDebug(HuaweiPushClient.logTag, "onMessageSent is called, msgId:$msgId")
    }

    override fun onSendError(msgId: String?, e: Exception?) {
        LogUtils.logDebug(HuaweiPushClient.logTag, "onSendError is called, msgId:$msgId, exception:$e")
    }

    override fun onNewToken(token: String?) {
        LogUtils.logDebug(HuaweiPushClient.logTag, "onNewToken is called, token:$token")
        // A null token is logged but not forwarded.
        token?.let {
            HuaweiPushClient.sendToken(baseContext, it)
        }
    }
}
