// Stand-in for the JPush SDK (not served by any registry): records init, resume and aliases.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class JPushInterface {
    public static volatile boolean debugMode;
    public static volatile boolean inited;
    public static volatile int resumeCount;
    /** Aliases currently set, by sequence number. */
    public static final Map<Integer, String> aliases = new TreeMap<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        inited = true;
        Log.d("JPush", "init " + context.getPackageName());
    }

    public static void onResume(Context context) {
        resumeCount++;
    }

    /**
     * Only records the alias; real JPush sets aliases on its server asynchronously and reports
     * back through JPushMessageReceiver, which is never called here.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        synchronized (aliases) {
            aliases.put(sequence, alias);
        }
        Log.d("JPush", "setAlias " + sequence + ":" + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        synchronized (aliases) {
            aliases.remove(sequence);
        }
        Log.d("JPush", "deleteAlias " + sequence);
    }
}
