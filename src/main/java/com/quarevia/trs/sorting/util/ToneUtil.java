/*
 * Plays short prompt sounds (numbers, success, error and pick prompts) from one shared SoundPool.
 * init must run first: it creates the pool and loads the raw resources in a fixed order. Every
 * play method addresses a sound by its position in that order, starting at 1. Calling a play
 * method before init throws a NullPointerException because soundPool is still null.
 */
package com.quarevia.trs.sorting.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.util.Log;

import com.quarevia.trs.sorting.R;

/**
 * 音效播放管理器
 */
public class ToneUtil {

    /* 播放的链接对象 */
    private static SoundPool soundPool;

    /**
     * 数字对应的键盘数值
     */
    public static void zero(Context mContext) {
        // zero is loaded after twenty, so it is sound 21, not 0.
        play(21);
    }

    public static void one(Context mContext) {
        play(1);
    }

    public static void two(Context mContext) {
        play(2);
    }

    public static void three(Context mContext) {
        play(3);
    }

    public static void four(Context mContext) {
        play(4);
    }

    public static void five(Context mContext) {
        play(5);
    }

    public static void six(Context mContext) {
        play(6);
    }

    public static void seven(Context mContext) {
        play(7);
    }

    public static void eight(Context mContext) {
        play(8);
    }

    public static void nine(Context mContext) {
        play(9);
    }

    public static void ten(Context mContext) {
        play(10);
    }

    public static void eleven(Context mContext) {
        play(11);
    }

    public static void twelve(Context mContext) {
        play(12);
    }

    public static void thirteen(Context mContext) {
        play(13);
    }

    public static void fourteen(Context mContext) {
        play(14);
    }

    public static void fifteen(Context mContext) {
        play(15);
    }

    public static void sixteen(Context mContext) {
        play(16);
    }

    public static void seventeen(Context mContext) {
        play(17);
    }

    public static void eighteen(Context mContext) {
        play(18);
    }

    public static void nineteen(Context mContext) {
        play(19);
    }

    public static void twenty(Context mContext) {
        play(20);
    }

    public static void success(Context mContext) {
        play(22);
    }

    public static void error(Context mContext) {
        play(23);
    }

    /**
     * 初始化数据
     */
    public static void init(Context mContext) {
        if (soundPool == null) {
            // Up to 30 sounds can play at once on the music stream; the 0 is the sample-rate
            // quality argument.
            soundPool = new SoundPool(30, AudioManager.STREAM_MUSIC, 0);
            // Keep this order: one to twenty become 1-20 and zero becomes 21, matching the numbers
            // the methods above pass to play.
            soundPool.load(mContext, R.raw.one, 1);
            soundPool.load(mContext, R.raw.two, 1);
            soundPool.load(mContext, R.raw.three, 1);
            soundPool.load(mContext, R.raw.four, 1);
            soundPool.load(mContext, R.raw.five, 1);
            soundPool.load(mContext, R.raw.six, 1);
            soundPool.load(mContext, R.raw.seven, 1);
            soundPool.load(mContext, R.raw.eight, 1);
            soundPool.load(mContext, R.raw.nine, 1);
            soundPool.load(mContext, R.raw.ten, 1);
            soundPool.load(mContext, R.raw.eleven, 1);
            soundPool.load(mContext, R.raw.twelve, 1);
            soundPool.load(mContext, R.raw.thirteen, 1);
            soundPool.load(mContext, R.raw.fourteen, 1);
            soundPool.load(mContext, R.raw.fifteen, 1);
            soundPool.load(mContext, R.raw.sixteen, 1);
            soundPool.load(mContext, R.raw.seventeen, 1);
            soundPool.load(mContext, R.raw.eighteen, 1);
            soundPool.load(mContext, R.raw.nineteen, 1);
            soundPool.load(mContext, R.raw.twenty, 1);
            soundPool.load(mContext, R.raw.zero, 1);
            //成功和失败的ID值 22,23
            int id = soundPool.load(mContext, R.raw.success, 1);
            // Logs the returned ids so they can be checked against the 22 and 23 that success and
            // error play.
            Log.i("ToneUtil", "id =" + id);
            id = soundPool.load(mContext, R.raw.error, 1);
            Log.i("ToneUtil", "id =" + id);
            //pick的提示音 24——26
            soundPool.load(mContext, R.raw.pick_normal, 1);
            soundPool.load(mContext, R.raw.pick_shelves_on, 1);
            soundPool.load(mContext, R.raw.pick_repeat, 1);
        }

    }

    /**
     * error
     */
    public static void error() {
        // Same sound as error(Context). The arguments are full left and right volume, priority 1,
        // no loop and normal rate.
        soundPool.play(23, 1, 1, 1, 0, 1);
    }

    /**
     * success
     */
    public static void success() {
        soundPool.play(22, 1, 1, 1, 0, 1);
    }

    /**
     * Every other play method ends here; id must follow init's load order.
     */
    private static void play(int id) {
        soundPool.play(id, 1, 1, 1, 0, 1);
    }

    /**
     * 分拣pick的相关提示音
     */
    public static void pickPlay(String onMap) {
        // Guards the switch, which would throw on a null string. Empty and unknown codes play
        // nothing.
        if (TextUtils.isEmpty(onMap)) return;
        switch (onMap) {
            case "1":
                play(24);
                break;

            case "2":
                play(25);
                break;
            case "3":
                play(26);
                break;
            case "4":
                // Code 4 reuses the error sound instead of a pick sound.
                error();
                break;
            default:
                break;
        }
    }
}
