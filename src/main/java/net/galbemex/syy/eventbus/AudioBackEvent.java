/*
 * Event carrying one status int, set once in the constructor.
 */
package net.galbemex.syy.eventbus;

/**
 * 游戏页进出时的背景音乐：1 暂停，其他恢复
 */
public class AudioBackEvent {
    private int status;

    public AudioBackEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
