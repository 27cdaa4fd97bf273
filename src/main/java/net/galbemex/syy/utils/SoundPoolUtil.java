package net.galbemex.syy.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import net.galbemex.syy.R;

/**
 * 封装 音频
 */
public class SoundPoolUtil {

    private static SoundPoolUtil soundPoolUtil;
    private SoundPool soundPool;

    /**
     * The first caller's context is used for loading, and later contexts are ignored.
     */
    public static SoundPoolUtil getInstance(Context context){
        if (soundPoolUtil==null){
            soundPoolUtil=new SoundPoolUtil(context);
        }
        return soundPoolUtil;
    }

    private SoundPoolUtil(Context context){

        // At most two sounds play at once, on the system stream.
        soundPool=new SoundPool(2, AudioManager.STREAM_SYSTEM, 0);
        soundPool.load(context,R.raw.btn_voice,1);
        soundPool.load(context,R.raw.reward_voice,1);
    }

    /**
     * soundId is a SoundPool sound ID as returned by load, not an R.raw ID. A sound that is still
     * loading plays nothing.
     */
    public void play(int soundId){
        // Sound stays on unless music_play has been saved as false.
        boolean isMusic= SharePreferenceUtils.getBooleanValue("music_play",true);//音乐是否打开
        if (isMusic)
        soundPool.play(soundId,0.5f, 0.5f,0,0,1);
    }
}
