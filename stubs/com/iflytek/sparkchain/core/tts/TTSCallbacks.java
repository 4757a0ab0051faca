// Stand-in for the iFlytek SparkChain SDK (not served by any registry): TTS callbacks.
package com.iflytek.sparkchain.core.tts;

import android.util.Log;

public interface TTSCallbacks {
    void onResult(TTS.TTSResult result, Object usrContext);

    void onError(TTS.TTSError error, Object usrContext);

    default void onEvent(TTS.TTSEvent event, Object usrContext) {
        Log.d("TTSCallbacks", "onEvent type:" + event.getType());
    }
}
