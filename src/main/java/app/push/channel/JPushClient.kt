/*
 * Routes the push channel calls straight to the JPush SDK, with SDK debug logging following the
 * application's DEBUG_LOG flag.
 */
package app.push.channel

import android.content.Context
import app.push.base.PushChannel
import cn.jpush.android.api.JPushInterface
import com.drabetro.cloud.base.CmsCloudApplication

class JPushClient : PushChannel {
    override fun unbindAlias(context: Context, alias: String) {
        // The alias must be a decimal integer string, because toInt throws NumberFormatException
        // otherwise; the same holds in bindAlias.
        JPushInterface.deleteAlias(context, alias.toInt())
    }

    override fun init(context: Context) {
        JPushInterface.setDebugMode(CmsCloudApplication.DEBUG_LOG)
        JPushInterface.init(context)
    }

    override fun onResume(context: Context) {
        JPushInterface.onResume(context)
    }

    override fun bindAlias(context: Context, alias: String) {
        JPushInterface.setAlias(context, alias.toInt(), alias)
    }
}
