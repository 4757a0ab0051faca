/*
 * Receives Xiaomi push callbacks, records the latest topic, alias, account, accept-time window and
 * registration id in instance fields, and logs localized result strings. Arrival, click and
 * pass-through messages update topic or alias from the message, and only a click with content is
 * forwarded to PushNotificationSender. Command results arrive through onCommandResult and
 * onReceiveRegisterResult. Both treat a result code of 0 as success and otherwise log the
 * message's reason.
 */
package com.drabetro.cloud.push.service

import android.content.Context
import android.text.TextUtils
import app.push.notification.PushNotificationSender
import app.push.channel.XiaomiPushClient
import com.cj.yun.jiayu.R
import com.drabetro.cloud.utils.LogUtils
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

class XIAOMIPushMessageService : PushMessageReceiver() {
    /**
     * These fields hold the most recent values taken from messages and command results; they start
     * null and are replaced on each matching callback.
     */
    private var topic: String? = null
    private var alias: String? = null
    private var account: String? = null
    private var startTime: String? = null
    private var endTime: String? = null
    private var registrationId: String? = null

    override fun onNotificationMessageArrived(context: Context, message: MiPushMessage) {
        LogUtils.logDebug(XiaomiPushClient.logTag, "onNotificationMessageArrived is called. message === $message")
        val log = context.getString(R.string.arrive_notification_message, message.content)
        // Topic wins over alias: a message carrying both updates only topic, and a message with
        // neither changes no field.
        if (!TextUtils.isEmpty(message.topic)) {
            topic = message.topic
        } else if (!TextUtils.isEmpty(message.alias)) {
            alias = message.alias
        }
        LogUtils.logDebug(XiaomiPushClient.logTag, "onNotificationMessageArrived is called. log === $log")
    }

    override fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {
        LogUtils.logDebug(XiaomiPushClient.logTag, "onNotificationMessageClicked is called. message ===$message")
        val log = context.getString(R.string.click_notification_message, message.content)
        if (!TextUtils.isEmpty(message.topic)) {
            topic = message.topic
        } else if (!TextUtils.isEmpty(message.alias)) {
            alias = message.alias
        }
        // Unlike on arrival, a click forwards non-empty content as a notification.
        if (!TextUtils.isEmpty(message.content)) {
            PushNotificationSender.sendNotification(context, message.content)
        }
        LogUtils.logDebug(XiaomiPushClient.logTag, "onNotificationMessageArrived is called. log === $log")
    }

    override fun onCommandResult(context: Context, message: MiPushCommandMessage) {
        LogUtils.logDebug(XiaomiPushClient.logTag, "onCommandResult is called. message === $message")
        val command = message.command
        val arguments = message.commandArguments
        // Each is null when the list is too short.
        val cmdArg2 = if (arguments == null || arguments.size <= 1) null else arguments[1]
        val cmdArg1 = if (arguments == null || arguments.isEmpty()) null else arguments[0]
        val log: String
        // Commands are matched by exact string. Each known command stores cmdArg1 on success and
        // formats a success resource with it; otherwise it formats a fail resource with
        // message.reason.
        if ("register" == command) {
            // A result code of 0 is success; any other code leaves registrationId unchanged.
            if (message.resultCode == 0L) {
                registrationId = cmdArg1
                log = context.getString(R.string.register_success)
            } else {
                log = context.getString(R.string.register_fail)
            }
        } else if ("set-alias" == command) {
            if (message.resultCode == 0L) {
                alias = cmdArg1
                log = context.getString(R.string.set_alias_success, cmdArg1)
            } else {
                log = context.getString(R.string.set_alias_fail, message.reason)
            }
        } else if ("unset-alias" == command) {
            if (message.resultCode == 0L) {
                // A successful unset also writes its argument into alias, so alias holds the last
                // alias named by either command; account and topic below work the same way.
                alias = cmdArg1
                log = context.getString(R.string.unset_alias_success, cmdArg1)
            } else {
                log = context.getString(R.string.unset_alias_fail, message.reason)
            }
        } else if ("set-account" == command) {
            if (message.resultCode == 0L) {
                account = cmdArg1
                log = context.getString(R.string.set_account_success, cmdArg1)
            } else {
                log = context.getString(R.string.set_account_fail, message.reason)
            }
        } else if ("unset-account" == command) {
            if (message.resultCode == 0L) {
                account = cmdArg1
                log = context.getString(R.string.unset_account_success, cmdArg1)
            } else {
                log = context.getString(R.string.unset_account_fail, message.reason)
            }
        } else if ("subscribe-topic" == command) {
            if (message.resultCode == 0L) {
                topic = cmdArg1
                log = context.getString(R.string.subscribe_topic_success, cmdArg1)
            } else {
                log = context.getString(R.string.subscribe_topic_fail, message.reason)
            }
        } else if ("unsubscibe-topic" == command) {
            if (message.resultCode == 0L) {
                topic = cmdArg1
                log = context.getString(R.string.unsubscribe_topic_success, cmdArg1)
            } else {
                log = context.getString(R.string.unsubscribe_topic_fail, message.reason)
            }
        } else if ("accept-time" == command) {
            if (message.resultCode == 0L) {
                // Only this command uses the second argument, which becomes the end of the window.
                startTime = cmdArg1
                endTime = cmdArg2
                log = context.getString(R.string.set_accept_time_success, cmdArg1, cmdArg2)
            } else {
                log = context.getString(R.string.set_accept_time_fail, message.reason)
            }
        } else {
            // An unrecognized command logs the reason text with no resource lookup.
            log = message.reason
        }
        LogUtils.logDebug(XiaomiPushClient.logTag, "onCommandResult is called. log === $log")
    }

    override fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage) {
        LogUtils.logDebug(XiaomiPushClient.logTag, "onReceiveRegisterResult is called. message === $message")
        val command = message.command
        val arguments = message.commandArguments
        val cmdArg1 = if (arguments == null || arguments.isEmpty()) null else arguments[0]
        val log: String
        // Only the register command is handled here, the same way as in onCommandResult, and its
        // first argument becomes the registration id.
        if ("register" == command) {
            if (message.resultCode == 0L) {
                registrationId = cmdArg1
                log = context.getString(R.string.register_success)
            } else {
                log = context.getString(R.string.register_fail)
            }
        } else {
            log = message.reason
        }
        LogUtils.logDebug(XiaomiPushClient.logTag, "onReceiveRegisterResult is called. log === $log")
    }

    override fun onReceivePassThroughMessage(context: Context, message: MiPushMessage) {
        LogUtils.logDebug(XiaomiPushClient.logTag, "onReceivePassThroughMessage is called. message ===  $message")
        // Pass-through content goes only into the log string; no notification is posted.
        val log = context.getString(R.string.recv_passthrough_message, message.content)
        if (!TextUtils.isEmpty(message.topic)) {
            topic = message.topic
        } else if (!TextUtils.isEmpty(message.alias)) {
            alias = message.alias
        }
        LogUtils.logDebug(XiaomiPushClient.logTag, "onReceivePassThroughMessage is called. log === $log")
    }

    override fun onRequirePermissions(context: Context, permissions: Array<String>?) {
        // The superclass handles the request first; this override only adds a log line listing the
        // permissions.
        super.onRequirePermissions(context, permissions)
        LogUtils.logDebug(XiaomiPushClient.logTag, "onRequirePermissions is called. need permission" + joinWithSpaces(permissions))
    }

    /**
     * Builds a leading space and then each entry followed by a space, so ["a", "b"] gives " a b ".
     * A null or empty array gives an empty string, so nothing is appended to the log message.
     */
    fun joinWithSpaces(args: Array<String>?): String {
        if (args == null || args.isEmpty()) {
            return ""
        }
        var ret = " "
        for (arg in args) {
            ret += arg + " "
        }
        return ret

    }
}
