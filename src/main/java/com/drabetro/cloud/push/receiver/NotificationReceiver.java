/*
 * Turns a serialised NewItem into a system notification: it reads the pushnotification extra,
 * ensures the channel exists on Android 8 and later, and posts a notification whose tap opens
 * LinkActivity through ActivityUtils.
 */
package com.drabetro.cloud.push.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;

/** Posts the NewItem sent by PushNotificationSender as a system notification that opens it. */
public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Used as both the channel id and its visible name.
     */
    private static final String CHANNEL_ID = "push";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object extra = intent.getSerializableExtra("pushnotification");
        // Also covers a missing extra, since instanceof is false for null.
        if (!(extra instanceof NewItem)) {
            return;
        }
        NewItem item = (NewItem) extra;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The id doubles as the request code, so each url keeps its own PendingIntent.
        int id = String.valueOf(item.getUrl()).hashCode();
        // FLAG_UPDATE_CURRENT swaps in this item's extras when a PendingIntent with the same
        // request code already exists.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, ActivityUtils.getNewsDetailIntent(context, item),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // notify reuses the id, so a second push for the same url replaces the first notification,
        // and auto-cancel clears it once tapped.
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(item.getTitle())
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
