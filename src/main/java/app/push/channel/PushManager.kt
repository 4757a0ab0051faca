/*
 * Picks one push channel per process and forwards the alias and lifecycle calls to it through a
 * static holder. init must run first: until it does, channel is null and the forwarding methods do
 * nothing. The member id from AccountUtils is the alias that bindMember and unbindMember use, and
 * each forwarding call passes the application context.
 */
package app.push.channel

import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.push.base.PushChannel
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.AppData
import com.drabetro.cloud.push.entity.PushSettingEntity
import com.huawei.hms.utils.Util

class PushManager {
    companion object {
        private const val miBrand = "xiaomi"

        private var channel: PushChannel? = null

        private fun initChannel(context: Context) {
            val appContext = context.applicationContext
            // The choice is made once, and later calls reuse it but still call init again. Xiaomi
            // wins over Huawei, and JPush is the fallback. For example, an EMUI phone with no hw
            // appid configured gets JPushClient.
            if (channel == null) {
                channel = when {
                    isXiaomiAvailable(appContext) -> XiaomiPushClient()
                    isHuaweiAvailable(appContext) -> HuaweiPushClient()
                    else -> JPushClient()
                }
            }
            channel?.init(appContext)
        }

        fun isHuaweiAvailable(context: Context): Boolean {
            val pushSettingEntity: PushSettingEntity? = AppData.getInstance().getPushSettingEntity(context)
            // Needs both a configured Huawei app id and an EMUI device; if either is missing, the
            // result is false.
            if (pushSettingEntity?.hw != null && !TextUtils.isEmpty(pushSettingEntity.hw.appid)) {
                return Util.isEMUI()
            }
            return false
        }

        fun isXiaomiAvailable(context: Context): Boolean {
            val pushSettingEntity: PushSettingEntity? = AppData.getInstance().getPushSettingEntity(context)
            if (pushSettingEntity?.mi != null && !TextUtils.isEmpty(pushSettingEntity.mi.appid)) {
                return isXiaomiDevice()
            }
            return false
        }


        fun unbindAlias(context: Context, alias: String) {
            channel?.unbindAlias(context.applicationContext, alias)
        }

        fun unbindMember(context: Context) {
            val memberId = AccountUtils.getMemberId(context)
            if (!TextUtils.isEmpty(memberId)) {
                unbindAlias(context, memberId)
            }
        }

        fun init(context: Context) {
            initChannel(context)
            // Binds the signed-in member right after the channel starts; with no member id,
            // nothing is bound.
            bindMember(context)
        }

        fun bindAlias(context: Context, alias: String) {
            channel?.bindAlias(context.applicationContext, alias)
        }

        fun onResume(context: Context) {
            channel?.onResume(context.applicationContext)
        }

        fun bindMember(context: Context) {
            val memberId = AccountUtils.getMemberId(context)
            if (!TextUtils.isEmpty(memberId)) {
                bindAlias(context, memberId)
            }
        }

        fun isXiaomiDevice(): Boolean {
            // The comparison ignores case, so a MANUFACTURER of "Xiaomi" or "XIAOMI" both match.
            return miBrand.equals(Build.MANUFACTURER, ignoreCase = true)
        }
    }
}
