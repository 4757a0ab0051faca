/*
 * Connects the app to Huawei push: init starts a background thread that reads the Huawei app id,
 * asks HmsInstanceId for a token, stores it in the token field and posts it to the server together
 * with the signed-in member id. Alias binding and unbinding reuse the same sendPushToken request,
 * sending either the stored token or an empty token with the alias. Each server call reports back
 * only through a subscriber that logs success or failure.
 */
package app.push.channel

import android.content.Context
import android.text.TextUtils
import app.push.base.PushChannel
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.AppData
import com.drabetro.cloud.push.entity.PushSettingEntity
import com.drabetro.cloud.utils.LogUtils
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException

class HuaweiPushClient : PushChannel {
    companion object {
        val logTag = "ACME_PUSH_HUAWEI_PUSH_TAG"

        /**
         * Empty tokens are dropped before any request is made. The member id read here becomes the
         * alias, so the server receives the token and the current member in one call.
         */
        fun sendToken(context: Context, token: String) {
            if (TextUtils.isEmpty(token)) {
                return
            }
            LogUtils.logInfo(logTag, "sending token to server. token:$token")
            val alias = AccountUtils.getMemberId(context)
            CTMediaCloudRequest.getInstance().sendPushToken(
                token, alias,
                TokenSendSubscriber(context, token, alias)
            )
        }

        private class TokenSendSubscriber(
            context: Context,
            private val token: String,
            private val memberId: String?
        ) : CmsSubscriber<String?>(context) {
            override fun onFailure(error: String?) {
                LogUtils.logInfo(logTag, "sendPushToken onFailure:$error")
            }

            override fun onSuccess(s: String?) {
                LogUtils.logInfo(logTag, "sendPushToken onSuccess:token:$token, alias:$memberId")
            }
        }
    }

    /**
     * Holds "" until the background request in requestToken stores a token, so alias binds made
     * before that moment send an empty token.
     */
    private var token: String = ""

    /**
     * Skips the request when the alias is empty. The token is passed through unchecked, which
     * unbindAlias relies on to send "".
     */
    private fun bindAlias(context: Context, token: String, alias: String) {
        if (TextUtils.isEmpty(alias)) {
            return
        }
        LogUtils.logInfo(logTag, "bindAlias. token:$token, alias:$alias")
        CTMediaCloudRequest.getInstance().sendPushToken(
            token, alias,
            AliasBindSubscriber(context, token, alias)
        )
    }

    private class AliasBindSubscriber(
        context: Context,
        private val token: String,
        private val alias: String?
    ) : CmsSubscriber<String?>(context) {
        override fun onFailure(error: String?) {
            LogUtils.logInfo(logTag, "bindAlias onFailure:$error")
        }

        override fun onSuccess(s: String?) {
            LogUtils.logInfo(logTag, "bindAlias onSuccess:token:$token, alias:$alias")
        }
    }

    /**
     * Unbinding is a bind with an empty token, so the server sees the alias paired with no token.
     */
    override fun unbindAlias(context: Context, alias: String) {
        bindAlias(context, "", alias)
    }

    override fun init(context: Context) {
        requestToken(context)
    }

    override fun bindAlias(context: Context, alias: String) {
        bindAlias(context, token, alias)
    }

    override fun onResume(context: Context) {
    }

    private fun requestToken(context: Context) {
        LogUtils.logInfo(logTag, "getHUAWEIToken start")
        // Runs on a new thread because HmsInstanceId.getToken blocks on a network call and must
        // not run on the main thread.
        Thread {
            try {
                val huawei: PushSettingEntity.MiSettingEntity? =
                    AppData.getInstance().getPushSettingEntity(context).hw
                var appId: String? = huawei?.appid
                if (TextUtils.isEmpty(appId)) {
                    appId = "YOUR_HUAWEI_APP_ID"
                }
                if (TextUtils.isEmpty(appId)) {
                    // fall back to the bundled service configuration
                    appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id")
                }
                LogUtils.logInfo(logTag, "get appId:$appId")
                // Only ApiException is caught below, so a failure here is logged and the token
                // field keeps its previous value.
                val pushToken = HmsInstanceId.getInstance(context).getToken(appId, "HCM")
                token = pushToken
                LogUtils.logInfo(
                    logTag,
                    "get token:$pushToken"
                )
                if (!TextUtils.isEmpty(token)) {
                    sendToken(context, token)
                }
            } catch (e: ApiException) {
                LogUtils.logInfo(logTag, "get token failed, " + e.message)
            }
        }.start()
    }
}
