/*
 * Drives SparkSpeechPlayer through Robolectric's ShadowAudioTrack. The audio data listener counts
 * written bytes, keeps the track and can block one write on a latch, so a test can pause, switch
 * text or raise an error mid-playback. The test registers on EventBus and records end events as
 * "type/what". speakHeld arms the latch, starts speaking and returns once the listener has taken
 * it; releasing the latch lets playback go on.
 */
package com.drabetro.cloud.utils;

import static org.junit.Assert.*;

import android.media.AudioTrack;
import com.drabetro.common.EventMessage;
import com.iflytek.sparkchain.core.SparkChain;
import com.iflytek.sparkchain.core.tts.TTS;
import de.greenrobot.event.EventBus;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SparkSpeechPlayerTest {
    /**
     * A Vector, because events and audio writes may come from threads other than the test thread.
     */
    final List<String> ends = new Vector<>();
    volatile int bytes;
    volatile AudioTrack track;
    volatile CountDownLatch hold; // the next write waits on it
    SparkSpeechPlayer p;

    /**
     * greenrobot EventBus finds this handler by its onEvent name.
     */
    public void onEvent(EventMessage m) { ends.add(m.getType() + "/" + m.getWhat()); }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        ShadowAudioTrack.addAudioDataListener((t, d, f) -> {
            track = t;
            bytes += d.length;
            // Taken and cleared in one step, so only the first write after arming blocks, and
            // speakHeld sees hold become null.
            CountDownLatch h = hold;
            hold = null;
            if (h != null) try { h.await(); } catch (InterruptedException e) { }
        });
        p = new SparkSpeechPlayer(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Restores the shadow's buffer size and SparkChain's inited flag, which tests change.
        ShadowAudioTrack.setMinBufferSize(1024);
        ReflectionHelpers.setStaticField(SparkChain.class, "inited", true);
    }

    /**
     * Up to 500 rounds of 10 ms, each also advancing the main looper by 10 ms; public so
     * BlurTransformationTest can reuse it.
     */
    public static void waitFor(BooleanSupplier c) throws Exception {
        for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(c.getAsBoolean());
    }

    void speak(String text, boolean toEnd) throws Exception {
        p.setText(text);
        p.speak();
        if (toEnd) waitFor(() -> !ends.isEmpty());
    }

    CountDownLatch speakHeld(String text) throws Exception { // returns while its first chunk is written
        CountDownLatch h = hold = new CountDownLatch(1);
        speak(text, false);
        waitFor(() -> hold == null);
        return h;
    }

    @Test
    public void speakPlaysAllThenPostsEndOnce() throws Exception {
        ShadowAudioTrack.setMinBufferSize(16384); // track buffer longer than the audio
        speak("你好", true);
        assertEquals(5120, bytes); // 2560 bytes a character
        assertEquals("[3/102]", ends.toString());
        assertTrue(p.isFinished());
    }

    @Test
    public void pauseHoldsChunksAndTtsErrorStops() throws Exception {
        speak("a", true);
        ends.clear();
        CountDownLatch h = speakHeld("bcd");
        // Pausing while the first chunk of "bcd" is blocked leaves its other two chunks in
        // pausedBuffers, so bytes stays 2560 for "a" plus 2560.
        p.pauseSpeaking();
        h.countDown();
        waitFor(() -> ReflectionHelpers.<List<?>>getField(p, "pausedBuffers").size() == 2);
        assertEquals(5120, bytes);
        assertTrue(ends.isEmpty());
        p.resumeSpeaking();
        waitFor(() -> !ends.isEmpty());
        // After resume all four characters are written: 4 * 2560 = 10240.
        assertEquals(10240, bytes);
        h = speakHeld("e");
        // A TTS error during playback must stop the track once the held write is released.
        p.callbacks.onError(new TTS.TTSError(10, "net"), null);
        h.countDown();
        waitFor(() -> track.getPlayState() == AudioTrack.PLAYSTATE_STOPPED);
    }

    @Test
    public void newTextDropsTheOldOnesChunks() throws Exception {
        speak("a", true);
        ends.clear();
        CountDownLatch h = speakHeld("bcd");
        // New text while "bcd" is mid-write drops its remaining chunks: a, b and e give 3 * 2560 =
        // 7680.
        speak("e", false);
        h.countDown();
        waitFor(() -> !ends.isEmpty());
        assertEquals(7680, bytes); // a, b and e
    }

    @Test
    public void stopAfterEndReleasesThenSpeakToasts() throws Exception {
        speak("a", true);
        // Stopping after the end releases the track, which ends up STATE_UNINITIALIZED, and the
        // next speak shows the error toast.
        p.stopSpeaking();
        waitFor(() -> track.getState() == AudioTrack.STATE_UNINITIALIZED);
        speak("b", false);
        assertTrue(ShadowToast.showedToast("合成出错！"));
    }

    @Test
    public void runErrorToastsAndEmptyTextIgnored() throws Exception {
        ReflectionHelpers.setStaticField(SparkChain.class, "inited", false); // aRun then returns 1
        speak("x", false);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertTrue(ShadowToast.showedToast("合成出错！"));
        speak("", false); // would toast too if it reached aRun
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
