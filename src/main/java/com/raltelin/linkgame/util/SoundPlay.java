/*
 * Lazily created singleton that plays short effects through a SoundPool and music through separate
 * MediaPlayer fields. initSounds must run before play, because it builds the pool and loads the
 * four raw clips into a map. recycleRes releases the pool and clears the map, after which
 * initSounds is needed again. The background, menu and success stop methods release and null their
 * player, and pause and resume act only on a player that exists.
 */
package com.raltelin.linkgame.util;

import HZSZ.ProjectA21_2.YD.HPXXL.MirApplication;
import HZSZ.ProjectA21_2.YD.HPXXL.R;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundPlay {

    public static final int  RES_LINK_SUCCESS = R.raw.success;
    public static final int  RES_FREEZE       = R.raw.clock;
    public static final int  RES_FIND         = R.raw.decide;
    public static final int  RES_REFRESH      = R.raw.refresh;
    public static final int  RES_GAME_PLAYER_BULLET  = 0;
    public static final int  RES_GAME_ENEMY_EXPLODE = 0;

    private MediaPlayer player;
    private MediaPlayer successPlayer;
    private MediaPlayer menuPlayer;
    private MediaPlayer explodePlayer;
    private SoundPool soundPool;
    /**
     * Maps a raw resource id such as R.raw.success to the sample id returned by SoundPool.load.
     */
    private HashMap<Integer, Integer> soundPoolMap;
    private AudioManager mgr = null;
    /**
     * Last music-stream volume read from AudioManager; play refreshes it before each effect.
     */
    int streamVolume;
    private static SoundPlay instance;
    private SoundPlay(){}
    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static final SoundPlay  getInstance(){
        if(instance == null){
            instance = new SoundPlay();
        }
        return instance;
    }

    public void initSounds() {
        // With maxStreams set to 1, a second effect played at the same time makes SoundPool stop
        // the lower-priority stream, or the older one when priorities tie.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
        soundPoolMap = new HashMap<Integer,Integer>();
        mgr = (AudioManager)MirApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        loadSoundRes();
    }

    private void loadSoundRes(){
        // SoundPool.load is asynchronous, so a play right after initSounds may find its sample not
        // yet ready.
        soundPoolMap.put(R.raw.success, soundPool.load(MirApplication.getInstance(), R.raw.success, 1));
        soundPoolMap.put(R.raw.decide, soundPool.load(MirApplication.getInstance(), R.raw.decide, 2));
        soundPoolMap.put(R.raw.clock, soundPool.load(MirApplication.getInstance(), R.raw.clock, 3));
        soundPoolMap.put(R.raw.refresh, soundPool.load(MirApplication.getInstance(), R.raw.refresh, 4));
    }

    /** Returns the stream id that pause, stop and resume take. */
    public int play(int soundID, int number,int prority){
        /* 设置音量 */
        streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        // soundID must be one of the four raw ids loaded above, otherwise the map lookup yields
        // null and unboxing it throws. Both channels get four times the current stream volume;
        // number is the loop count, 0 for once and -1 forever, and a rate of 1 keeps normal speed.
        return soundPool.play(soundPoolMap.get(soundID), streamVolume*4, streamVolume*4, prority, number, 1);
    }
    public void pause(int streamID){
        soundPool.pause(streamID);
    }
    public void stop(int streamID){
        soundPool.stop(streamID);
    }
    public void resume(int streamID){
        soundPool.resume(streamID);
    }
    public void recycleRes(){
        if(soundPool != null){
            soundPool.release();
            soundPool=null;
        }
        // The map is dropped as well, so play fails until initSounds rebuilds both.
        soundPoolMap = null;
    }
    public  void playBackgroundMusic() {
        // Unlike the menu and success tracks there is no null check, so every call creates and
        // starts a fresh player and overwrites the field.
        player = MediaPlayer.create(MirApplication.getInstance().getApplicationContext(), R.raw.menumusic);
        player.setLooping(true); // 设置循环播放
        player.start();
    }
    public  void stopBackgroundMusic() {
        if(player != null){
            player.stop();
            player.release();
        }
        player = null;
    }
    public void pauseBackgroundMusic() {
        if(player != null && player.isPlaying()){
            player.pause();
        }
    }
    public void resumeBackgroundMusic() {
        if(player != null && !player.isPlaying()){
            player.start();
        }
    }
    public  void playSuccessMusic() {
        // Plays only when no success player exists; the player stays assigned after it finishes,
        // so replaying needs stopSuccessMusic first.
        if(successPlayer == null){
            successPlayer = MediaPlayer.create(MirApplication.getInstance().getApplicationContext(), R.raw.success);
            successPlayer.setLooping(false); // 不循环播放
            successPlayer.start();
        }
    }
    public  void stopSuccessMusic() {
        if(successPlayer != null){
            successPlayer.stop();
            successPlayer.release();
        }
        successPlayer = null;
    }
    public void pauseSuccessMusic() {
        if(successPlayer != null && successPlayer.isPlaying()){
            successPlayer.pause();
        }
    }
    public void resumeSuccessMusic() {
        if(successPlayer != null && !successPlayer.isPlaying()){
            successPlayer.start();
        }
    }
    public  void playMenuMusic() {
        // A second call while the menu player exists does nothing.
        if(menuPlayer == null){
            menuPlayer = MediaPlayer.create(MirApplication.getInstance().getApplicationContext(), R.raw.game_music);
            menuPlayer.setLooping(true); // 设置循环播放
            menuPlayer.start();
        }
    }
    public  void stopMenuMusic() {
        if(menuPlayer != null){
            menuPlayer.stop();
            menuPlayer.release();
        }
        menuPlayer = null;
    }
    public void pauseMenuMusic() {
        if(menuPlayer != null && menuPlayer.isPlaying()){
            menuPlayer.pause();
        }
    }
    public void resumeMenuMusic() {
        if(menuPlayer != null && !menuPlayer.isPlaying()){
            menuPlayer.start();
        }
    }

    public  void playExplodeSound() {
        explodePlayer.setLooping(false); // 不循环播放
        explodePlayer.start();
    }
    public  void stopExplodeSound() {
        if(explodePlayer != null){
            explodePlayer.stop();
            explodePlayer.release();
        }
    }
    public void pauseExplodeSound() {
        if(explodePlayer != null && explodePlayer.isPlaying()){
            explodePlayer.pause();
        }
    }
    public void resumeExplodeSound() {
        if(explodePlayer != null && !explodePlayer.isPlaying()){
            explodePlayer.start();
        }
    }
}
