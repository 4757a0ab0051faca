/*
 * Streams text to speech: speak() hands the text to OnlineTTS, whose onResult posts each PCM chunk
 * to a worker Looper thread that owns a 16 kHz mono 16-bit AudioTrack. Worker messages 0 create
 * the track and chain to 1, 1 starts playback (resetting a used track), 2 writes a chunk, 3 stops
 * and releases, and 4 records that synthesis ended. pendingWrites counts chunks posted but not yet
 * written; once synthesis is done and it reaches zero, checkPlaybackEnd waits for the play head to
 * reach framesWritten and then posts PlaybackEndRunnable on the main thread. While paused, chunks
 * wait in pausedBuffers until resumeSpeaking re-posts them.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.common.EventMessage;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.iflytek.sparkchain.core.tts.OnlineTTS;
import com.iflytek.sparkchain.core.tts.TTS;
import com.iflytek.sparkchain.core.tts.TTSCallbacks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

public class SparkSpeechPlayer {

    private final String TAG = "CustomSpeech";
    /**
     * Null until message 0 runs on the worker; pauseSpeaking and resumeSpeaking also use it from
     * the caller's thread.
     */
    private AudioTrack audioTrack;
    private Thread audioThread;
    private Handler workHandler;
    /**
     * Package-private so PlaybackEndRunnable can set them when playback ends.
     */
    boolean playing;
    boolean finished;
    private volatile boolean paused = false;
    private volatile boolean synthesisDone = false;
    /**
     * Raised in onResult for each non-empty chunk and lowered after each successful write; chunks
     * held while paused stay counted until they are written.
     */
    private final AtomicInteger pendingWrites = new AtomicInteger();
    /** Frames written to the track so far; the play head must reach it before the end is reported. */
    private volatile int framesWritten = 0;
    private OnlineTTS tts;
    private boolean synthesizing = false;
    private String text;
    private Context context;

    // 暂停期间暂存合成但未写入 AudioTrack 的音频数据. The worker adds while resumeSpeaking drains.
    private List<byte[]> pausedBuffers = Collections.synchronizedList(new ArrayList<>());

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * workHandler is assigned later on the new thread, so it can still be null right after
     * construction; speak() waits for it.
     */
    public SparkSpeechPlayer(Context context) {
        initTts(context);
        startWorkerThread();
    }

    /**
     * 在后台线程轮询，直到播放头位置追上已写入的帧数，再在主线程通知播放结束。
     */
    private void checkPlaybackEnd() {
        // Each call starts its own polling thread.
        new Thread(() -> {
            try {
                // Below API M the loop is skipped and the end is posted right after the last chunk
                // is written.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The loop also ends when the track leaves PLAYSTATE_PLAYING, and the end is
                    // posted then as well.
                    while (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                        // Positions count frames: 32000 written bytes are 16000 frames, one second
                        // at 16 kHz, checked every 50 ms.
                        int played = audioTrack.getPlaybackHeadPosition();
                        int written = framesWritten;
                        if (played >= written) break;
                        Thread.sleep(50);
                    }
                }
                mainHandler.post(new PlaybackEndRunnable(this));
            } catch (InterruptedException e) {
                Log.e(TAG, "播放检查被中断", e);
            }
        }).start();
    }

    private void startWorkerThread() {
        audioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The Looper must be prepared on this thread before the Handler below can bind to
                // it.
                Looper.prepare();
                workHandler = new Handler(Looper.myLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 0:
                                Log.d(TAG, "audioInit");
                                // The track buffer is the smallest size the platform allows for
                                // this format, so writes tend to wait on playback.
                                int minBufferSize = AudioTrack.getMinBufferSize(16000,
                                        AudioFormat.CHANNEL_OUT_MONO,
                                        AudioFormat.ENCODING_PCM_16BIT);
                                audioTrack = new AudioTrack(
                                        AudioManager.STREAM_MUSIC,
                                        16000,
                                        AudioFormat.CHANNEL_OUT_MONO,
                                        AudioFormat.ENCODING_PCM_16BIT,
                                        minBufferSize,
                                        AudioTrack.MODE_STREAM);
                                // Sent with arg1 0, so a newly created track is started without
                                // the reset for reuse.
                                workHandler.sendEmptyMessage(1);
                                break;
                            case 1:
                                Log.d(TAG, "audioStart");
                                if (audioTrack == null) return;
                                // arg1 1 is a new text on a used track: drop what is left of the
                                // old one, the chunks held while paused and the audio in the track,
                                // and its end if its message 4 came after speak().
                                if (msg.arg1 == 1) {
                                    synthesisDone = false;
                                    // Held chunks are dropped, so they are removed from the count
                                    // too, or the end check could never reach zero.
                                    pendingWrites.addAndGet(-pausedBuffers.size());
                                    pausedBuffers.clear();
                                    audioTrack.flush();
                                    framesWritten = audioTrack.getPlaybackHeadPosition(); // flush resets it when paused
                                }
                                paused = false;
                                playing = true;
                                audioTrack.play();
                                audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
                                    @Override
                                    public void onMarkerReached(AudioTrack track) {
                                        playing = false;
                                        finished = true;
                                        EventBus.getDefault().post(new EventMessage(3, 102));
                                    }

                                    @Override
                                    public void onPeriodicNotification(AudioTrack track) {
                                    }
                                });
                                break;
                            case 2:
                                // 写入合成的音频数据
                                Bundle bundle = (Bundle) msg.obj;
                                if (bundle == null) return;
                                byte[] audio = bundle.getByteArray("audio");
                                if (audio == null || audio.length == 0) return;

                                // Held chunks keep their pendingWrites count, so the end waits
                                // until resumeSpeaking gets them written.
                                if (paused) {
                                    pausedBuffers.add(audio);
                                    return;
                                }

                                if (audioTrack == null || audioTrack.getState() != AudioTrack.STATE_INITIALIZED) return;

                                // write returns bytes, which are halved to give frames: a
                                // 1280-byte chunk is 640 frames, 40 ms of audio.
                                int written = audioTrack.write(audio, 0, audio.length);
                                if (written > 0) {
                                    framesWritten += written / 2; // 16-bit mono: 2 bytes a frame
                                    int left = pendingWrites.decrementAndGet();
                                    Log.d(TAG, "wrote " + written + " bytes, pendingWrites=" + left);
                                    // Only the write that brings the count to zero after synthesis
                                    // ended starts the end check.
                                    if (synthesisDone && left == 0) {
                                        checkPlaybackEnd();
                                    }
                                } else {
                                    Log.w(TAG, "write returned " + written + ", retrying...");
                                    // The retry is sent after 10 ms and leaves pendingWrites
                                    // unchanged until a write succeeds.
                                    workHandler.sendMessageDelayed(Message.obtain(msg), 10); // msg is still in use
                                }
                                break;

                            case 3:
                                Log.d(TAG, "audioEnd");
                                if (audioTrack != null) {
                                    audioTrack.stop();
                                    audioTrack.release();
                                    synthesizing = false;
                                    playing = false;
                                    paused = false;
                                }
                                break;
                            case 4:
                                // 合成结束. Set here on the worker, so only one of case 2 and 4 sees the end.
                                synthesisDone = true;
                                // If every chunk is already written when synthesis ends, this
                                // message starts the end check; otherwise the last write in case 2
                                // starts it.
                                if (pendingWrites.get() == 0) {
                                    checkPlaybackEnd();
                                }
                                break;
                        }
                    }
                };
                Looper.loop();
            }
        });
        audioThread.start();
    }

    /**
     * Engine callbacks that turn synthesis results into worker messages.
     */
    TTSCallbacks callbacks = new TTSCallbacks() {
        @Override
        public void onResult(TTS.TTSResult ttsResult, Object usrContext) {
            Log.e(TAG, "status：" + ttsResult.getStatus());
            byte[] audio = ttsResult.getData();
            int audioLen = ttsResult.getLen();
            int status = ttsResult.getStatus();

            if (audio != null && audioLen > 0) {
                // Counted before posting, so the worker can never drop the count to zero for a
                // chunk that has not arrived yet.
                pendingWrites.incrementAndGet();
                Bundle bundle = new Bundle();
                bundle.putByteArray("audio", audio);
                Message msg = workHandler.obtainMessage();
                msg.what = 2;
                msg.obj = bundle;
                workHandler.sendMessage(msg);
            }

            // Status 2 marks the last result; its chunk is posted first, and the worker handles
            // messages in order, so that write comes before message 4.
            if (status == 2) {
                workHandler.sendEmptyMessage(4);
            }
        }

        @Override
        public void onError(TTS.TTSError error, Object usrContext) {
            int errCode = error.getCode();
            String errMsg = error.getErrMsg();
            Log.d(TAG, "onError:errCode:" + errCode + ",errMsg:" + errMsg);

            // An error while playing goes through stopSpeaking, which ends this instance for good.
            if (playing) {
                stopSpeaking();
            }
        }

        @Override
        public void onEvent(TTS.TTSEvent event, Object usrContext) {
            TTSCallbacks.super.onEvent(event, usrContext);
        }
    };

    /**
     * Only stores the text; speak() reads it on each call, including its own retries.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void speak() {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        if (workHandler == null) {
            // Retries every 100 ms until the worker has built its handler, reading the text again
            // each time.
            mainHandler.postDelayed(() -> speak(), 100);
            return;
        }
        if (audioTrack == null) {
            // The first call creates the track through message 0, which then sends message 1 to
            // start it.
            workHandler.sendEmptyMessage(0);
        } else {
            // Pausing first and then sending message 1 restarts the track for the new text, with
            // the old text's audio dropped.
            if (playing) {
                pauseSpeaking();
            }
            // arg1 1 marks the track as reused, so message 1 drops the previous text's audio
            // before playing.
            workHandler.sendMessage(workHandler.obtainMessage(1, 1, 0));
        }

        synthesisDone = false; // the previous text's end must not end this one
        int ret = tts == null ? 1 : tts.aRun(text); // a stopped player has no engine
        if (0 != ret) {
            // On failure the flags keep their earlier values.
            ToastUtils.show(context, "合成出错！");
        } else {
            synthesizing = true;
            playing = true;
            finished = false;
        }
    }

    /**
     * The SDK init call runs before the engine is created; the voice is fixed, with speed, pitch
     * and volume all at 50, and the callbacks above are registered on it.
     */
    public void initTts(Context context) {
        this.context = context;
        ActivityUtils.initIFlytekSparkChain(context);
        String voiceName = "xiaoyu";
        int speed = 50;
        int volume = 50;
        int pitch = 50;
        tts = new OnlineTTS(voiceName);
        tts.speed(speed);
        tts.pitch(pitch);
        tts.volume(volume);
        tts.bgs(0);
        tts.registerCallbacks(callbacks);
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isSynthesizing() {
        return synthesizing;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Stopping is final for this instance, whether playing, paused or ended: queued messages are
     * dropped, the track is released, the worker looper is quit and tts is cleared.
     */
    public void stopSpeaking() {
        if (tts != null) {
            playing = false;
            paused = false;
            if (workHandler != null) {
                // Dropping queued messages first makes message 3 the next one the worker handles.
                workHandler.removeCallbacksAndMessages(null);
                workHandler.sendEmptyMessage(3);
                workHandler.getLooper().quitSafely(); // lets message 3 stop the track
            }
            // With tts null, later calls to stopSpeaking do nothing.
            tts = null;
        }
    }

    /**
     * Acts only on a track that is playing; paused is set before the track pauses, so the worker
     * holds any new chunk instead of writing it.
     */
    public void pauseSpeaking() {
        if (audioTrack != null && playing) {
            paused = true;
            audioTrack.pause();
            playing = false;
        }
    }

    /**
     * Restarts the track and re-posts the held chunks in their original order as message 2 writes,
     * each still counted in pendingWrites.
     */
    public void resumeSpeaking() {
        Log.d(TAG, "resumeSpeaking called, isPaused=" + paused + ", audioTrack=" + audioTrack);
        if (audioTrack != null && paused) {
            Log.d(TAG, "audioTrack play state: " + audioTrack.getPlayState());
            audioTrack.play();
            paused = false;
            // Iterating a synchronizedList needs its lock held by hand, since the worker can add a
            // chunk at the same time.
            synchronized (pausedBuffers) {
                if (!pausedBuffers.isEmpty()) {
                    Log.d(TAG, "pausedAudioBuffer size: " + pausedBuffers.size());
                    for (byte[] buf : pausedBuffers) {
                        if (buf != null && buf.length > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putByteArray("audio", buf);
                            Message msg = workHandler.obtainMessage();
                            msg.what = 2;
                            msg.obj = bundle;
                            workHandler.sendMessage(msg);
                        }
                    }
                    pausedBuffers.clear();
                }
            }
            playing = true;
            Log.d(TAG, "after play, audioTrack state: " + audioTrack.getPlayState());
        }
    }
}
