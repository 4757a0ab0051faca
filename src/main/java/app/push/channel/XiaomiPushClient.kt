/*
 * Connects the app to MiPushClient. init registers with the appid and appkey from the push
 * settings that AppData parses, falling back to fixed values when either is empty, and then routes
 * the SDK's log output into LogUtils under logTag. Alias binding and unbinding pass straight
 * through to the SDK, and onResume does nothing.
 */
package app.push.channel

import android.content.Context
import android.text.TextUtils
import app.push.base.PushChannel
import com.drabetro.cloud.base.AppData
import com.drabetro.cloud.push.entity.PushSettingEntity
import com.drabetro.cloud.utils.LogUtils
import com.xiaomi.channel.commonutils.logger.LoggerInterface
import com.xiaomi.mipush.sdk.Logger
import com.xiaomi.mipush.sdk.MiPushClient

class XiaomiPushClient : PushChannel {

    companion object {
        /**
         * Tag shared by both log methods of XiaomiLogger.
         */
        val logTag = "ACME_PUSH_XIAOMI_PUSH_TAG"
    }

    /**
     * Mirrors bindAlias, passing the alias in both positions.
     */
    override fun unbindAlias(context: Context, alias: String) {
        MiPushClient.unsetAlias(context, alias, alias)
    }

    override fun init(context: Context) {
        initPush(context)
    }

    override fun bindAlias(context: Context, alias: String) {
        MiPushClient.setAlias(context, alias, alias)
    }

    override fun onResume(context: Context) {
    }

    /**
     * Registration happens only when a mi setting exists, but the logger is installed in every
     * case.
     */
    fun initPush(context: Context) {
        // AppData parses the settings once and caches them, so repeated init calls reuse one
        // entity; a null result skips registration entirely.
        val settingEntity = AppData.getInstance().getPushSettingEntity(context)
        if (settingEntity != null) {
            val entity: PushSettingEntity.MiSettingEntity? = settingEntity.mi
            if (entity != null) {
                var appId: String? = entity.appid
                var appKey: String? = entity.appkey
                // fall back to built-in credentials when the settings are incomplete
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                    // Both values are replaced together even when only one was empty, for example
                    // appid "123" with an empty appkey, so a configured id is never paired with a
                    // built-in key.
                    appId = "YOUR_XIAOMI_APP_ID"
                    appKey = "YOUR_XIAOMI_APP_KEY"
                }
                MiPushClient.registerPush(context, appId, appKey)
            }
        }
        // Runs after the registration attempt; when there are no mi settings, installing this
        // logger is the only effect of initPush.
        Logger.setLogger(context, XiaomiLogger(context))
    }

    //模拟了一个Logger
    class XiaomiLogger(private val context: Context) : LoggerInterface {
        override fun log(content: String, t: Throwable) {
            // Passes the throwable along with the message under the same tag.
            LogUtils.logDebugWithThrowable(logTag, content, t)
        }

        /**
         * Every plain log line is followed by the current regId.
         */
        override fun log(content: String) {
            LogUtils.logDebug(logTag, content)
            LogUtils.logDebug(logTag, "regId ===  " + MiPushClient.getRegId(context))
        }
    }
}
