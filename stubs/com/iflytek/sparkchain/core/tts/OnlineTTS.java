// Stand-in for the iFlytek SparkChain SDK (not served by any registry): online TTS producing tone PCM locally.
package com.iflytek.sparkchain.core.tts;

import android.util.Log;

import com.iflytek.sparkchain.core.SparkChain;

import java.util.ArrayList;
import java.util.List;

public class OnlineTTS {
    private static final int SAMPLE_RATE = 16000;
    private static final int SAMPLES_PER_CHAR = SAMPLE_RATE * 80 / 1000;
    /** Every text accepted by aRun, in order. */
    public static final List<String> texts = new ArrayList<>();
    private static int sessions;

    public final String voiceName;
    public int speed, pitch, volume, bgs;
    private TTSCallbacks callbacks;

    public OnlineTTS(String voiceName) {
        this.voiceName = voiceName;
    }

    /**
     * speed, pitch, volume and bgs are only stored; unlike in the real engine, they never change
     * the output.
     */
    public void speed(int speed) {
        this.speed = speed;
    }

    public void pitch(int pitch) {
        this.pitch = pitch;
    }

    public void volume(int volume) {
        this.volume = volume;
    }

    public void bgs(int bgs) {
        this.bgs = bgs;
    }

    public void registerCallbacks(TTSCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Returns 1 when SparkChain is not initialised or the text is empty. Otherwise returns 0 and
     * delivers, on a new thread, one 80 ms tone per character (16 kHz mono 16-bit LE PCM) as
     * status-1 results, the last one with status 2.
     */
    public int aRun(String text) {
        if (!SparkChain.isInited() || text == null || text.isEmpty()) {
            return 1;
        }
        final String sid;
        synchronized (texts) {
            texts.add(text);
            sid = "sid" + (++sessions);
        }
        final TTSCallbacks target = callbacks;
        Log.d("OnlineTTS", "aRun " + sid + " chars:" + text.length());
        // The real OnlineTTS synthesises speech in iFlytek's cloud; here each character becomes a
        // local sine tone, so the audio carries no speech.
        new Thread(() -> {
            for (int i = 0; i < text.length() && target != null; i++) {
                int status = i == text.length() - 1 ? 2 : 1;
                target.onResult(new TTS.TTSResult(status, tone(text.charAt(i))), null);
            }
        }).start();
        return 0;
    }

    private static byte[] tone(char c) {
        double freq = 200 + c % 600;
        byte[] pcm = new byte[SAMPLES_PER_CHAR * 2];
        for (int n = 0; n < SAMPLES_PER_CHAR; n++) {
            short s = (short) (8000 * Math.sin(2 * Math.PI * freq * n / SAMPLE_RATE));
            pcm[2 * n] = (byte) s;
            pcm[2 * n + 1] = (byte) (s >> 8);
        }
        return pcm;
    }
}
