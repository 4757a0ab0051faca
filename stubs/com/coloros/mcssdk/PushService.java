// Stand-in for the OPPO push SDK (not served by any registry): push callback service.
package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;

public abstract class PushService extends Service {
    public static volatile CommandMessage lastCommand;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void processMessage(Context context, AppMessage message);

    public abstract void processMessage(Context context, SptDataMessage message);

    public void processMessage(Context context, CommandMessage message) {
        lastCommand = message;
        Log.d("PushService", "command " + (message == null ? null : message.getCommand()));
    }
}
