/*
 * Plays frames on an ImageView by chaining postDelayed callbacks. The constructors only store the
 * view, frames and per-frame durations and start at frame 0 at once; each frame then schedules the
 * next, so the loop never stops by itself and both arrays must be non-empty and of equal length.
 */
package net.galbemex.syy.utils;

import android.widget.ImageView;

import java.util.Arrays;

/**
 * 逐帧动画：starts at once and loops on the ImageView, each frame shown for its own duration (ms).
 */
public class SceneAnimation {
    private ImageView mView;
    private int[] mFrames;
    private int[] mDurations;

    public SceneAnimation(ImageView view, int[] frames, int duration) {
        // Builds a durations array with the same value for every frame.
        this(view, frames, same(frames.length, duration));
    }

    public SceneAnimation(ImageView view, int[] frames, int[] durations) {
        mView = view;
        mFrames = frames;
        mDurations = durations;
        // Playback starts as soon as the object is built; no separate start call exists.
        play(0);
    }

    private static int[] same(int count, int duration) {
        int[] durations = new int[count];
        Arrays.fill(durations, duration);
        return durations;
    }

    private void play(final int frame) {
        mView.setImageResource(mFrames[frame]);
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Wraps to the start: with 3 frames, frame 2 is followed by frame 0.
                play((frame + 1) % mFrames.length);
            }
        }, mDurations[frame]);
    }
}
