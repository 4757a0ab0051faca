// Stand-in for the Huawei HMS push SDK (not served by any registry): token requests.
package com.huawei.hms.aaid;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {
    public static volatile String lastAppId;
    public static volatile String lastScope;
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /** The token is derived from appId, scope and package name, so it is stable for the same inputs. */
    public String getToken(String appId, String scope) throws ApiException {
        lastAppId = appId;
        lastScope = scope;
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException("missing appId");
        }
        // Made locally from the inputs; real HMS fetches the token through HMS Core and forbids
        // calling getToken on the main thread.
        String source = appId + "|" + scope + "|" + context.getPackageName();
        String token = UUID.nameUUIDFromBytes(source.getBytes()).toString().replace("-", "");
        Log.d("HmsInstanceId", "getToken " + appId + "/" + scope + " -> " + token);
        return token;
    }
}
