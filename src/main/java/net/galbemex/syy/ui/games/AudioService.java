/*
 * Started and bound service that loops one background track. onStartCommand creates the looping
 * player on first use and starts it if it is idle; bound clients call onStop and onPlay to pause
 * and resume it; onDestroy stops and releases the player. onStop and onPlay expect onStartCommand
 * to have created the player first.
 */
package net.galbemex.syy.ui.games;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import net.galbemex.syy.R;
import net.galbemex.syy.utils.LogUtils;

/**
 * 描述: 试炼星球背景音乐Service
 */

public class AudioService extends Service implements MediaPlayer.OnCompletionListener {

    // Service的绑定器
    public class AudioBinder extends Binder {
        /**
         * Hands bound clients the running service instance so they can call onStop and onPlay
         * directly.
         */
        public AudioService getService(){
            return AudioService.this;
        }
    }

    //  绑定器对象
    private final IBinder binder = new AudioBinder();

    // 音乐播放器
    MediaPlayer player;

    // Override Method
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.error("mmm","service onCreate");
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtils.error("mmm","service onCompletion");
    }

    // service 独有
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.error("mmm","service onStartCommand");

        // 当播放器为空时创建并设置
        if (player== null){
            player = MediaPlayer.create(this, R.raw.game_home_music);
            // With looping on, onCompletion is not expected to fire in normal playback; that
            // listener only logs.
            player.setLooping(true);
            player.setOnCompletionListener(this);
        }

        // 当音乐没有播放时进行播放
        if (!player.isPlaying()){
            player.start();
        }

        // START_NOT_STICKY: if the process is killed, the system does not recreate the service to
        // resume the music.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        LogUtils.error("mmm","service onDestroy");
        if (player!=null){
            if (player.isPlaying()){
                player.stop();
            }
            player.release();
            player = null;
        }
    }

    // Custom Method

    // 暂停音乐播放
    public void onStop(){
        if (player.isPlaying()){
            player.pause();
        }
    }
    // 播放音乐
    public void onPlay(){
        if (!player.isPlaying()){
            player.start();
        }
    }
}
