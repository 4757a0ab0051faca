/*
 * Runs on the main thread from SparkSpeechPlayer.checkPlaybackEnd to mark the player stopped and
 * finished, then posts the same EventMessage the track's marker listener sends.
 */
package com.drabetro.cloud.utils;

import com.drabetro.common.EventMessage;

import de.greenrobot.event.EventBus;

/**
 * 播放结束回调，在主线程上执行
 */
class PlaybackEndRunnable implements Runnable {
    final SparkSpeechPlayer speech;

    PlaybackEndRunnable(SparkSpeechPlayer speech) {
        this.speech = speech;
    }

    @Override
    public void run() {
        speech.playing = false;
        speech.finished = true;
        EventBus.getDefault().post(new EventMessage(3, 102));
    }
}
