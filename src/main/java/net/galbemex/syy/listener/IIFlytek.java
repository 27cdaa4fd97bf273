/*
 * Callback contract for a speech and text component: UI state changes, incoming text,
 * understanding results for text and for speech, and volume levels.
 */
package net.galbemex.syy.listener;

import net.galbemex.syy.bean.ResultVO;

public interface IIFlytek {
    /**
     * UI界面显示控制
     */
    void UIChange(int state);

    /**
     * 文本消息监听
     */
    void ReceiverMessage(String message);

    /**
     * 文本理解监听
     */
    void TextUnderstand(ResultVO result);

    /**
     * 语音理解之中的监听
     */
    void SpeechUnderstand(ResultVO result);

    /**
     * 音量监听
     */
    void Volume(int volume);
}
