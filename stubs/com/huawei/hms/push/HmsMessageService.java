// Stand-in for the Huawei HMS push SDK (not served by any registry): push callback service.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The real HmsMessageService gives these callbacks empty defaults; here they are abstract.
     */
    public abstract void onMessageReceived(RemoteMessage remoteMessage);

    public abstract void onMessageSent(String msgId);

    public abstract void onSendError(String msgId, Exception e);

    public abstract void onNewToken(String token);
}
