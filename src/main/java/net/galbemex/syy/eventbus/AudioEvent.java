/*
 * Immutable event holding one int status, read with getStatus.
 */
package net.galbemex.syy.eventbus;

/**
 * 背景音乐开关：1 播放，其他停止
 */
public class AudioEvent {
    private int status;

    public AudioEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
