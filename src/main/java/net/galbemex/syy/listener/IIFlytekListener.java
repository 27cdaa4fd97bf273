package net.galbemex.syy.listener;

import net.galbemex.syy.bean.ResultVO;

/**
 * 语音文本监听控制类
 */
public abstract class IIFlytekListener implements IIFlytek {

    /**
     * UI界面显示控制
     */
    @Override
    public void UIChange(int state) { }

    /**
     * 文本消息监听
     */
    @Override
    public void ReceiverMessage(String message) { }

    /**
     * 文本理解监听
     */
    @Override
    public void TextUnderstand(ResultVO result) { }

    /**
     * 语音理解监听
     */
    @Override
    public void SpeechUnderstand(ResultVO result) { }

    /**
     * 音量监听
     */
    @Override
    public void Volume(int volume) { }
}
