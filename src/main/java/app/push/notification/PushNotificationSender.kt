/*
 * Turns a push payload JSON into a notification entity and hands it to NotificationReceiver
 * through an explicit broadcast.
 */
package app.push.notification

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.entities.PushNotificationEntity
import com.drabetro.cloud.push.receiver.NotificationReceiver
import com.drabetro.ctmediacloud.util.FastJsonTools

class PushNotificationSender {

    companion object {
        fun sendNotification(context: Context, json: String?) {
            var entity: NewItem? = null
            try {
                entity = FastJsonTools.createJsonBean(json, PushNotificationEntity::class.java)
            } catch (e1: Exception) {   //解析错误
                e1.printStackTrace()
            }
            // A payload that fails to parse is only logged, which leaves entity null, so no
            // broadcast is sent.
            if (entity != null) {
                val entityTitle = entity.title
                // Both an empty title and the literal text "null" are stored as an empty string.
                if (TextUtils.isEmpty(entityTitle) || entityTitle == "null") {
                    entity.title = ""
                }
                val intent = Intent(context.packageName)
                intent.putExtra("pushnotification", entity)
                // Setting the component makes the broadcast explicit, so it reaches
                // NotificationReceiver in this app whatever the package-name action is.
                intent.component = ComponentName(context, NotificationReceiver::class.java)
                context.sendBroadcast(intent)
            }
        }
    }
}
