package com.example.sdk.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

/**
 * @describe 页面周期的存储实体
 */
public class GeneraLifeObser {
    /**
     * Fragment states are stored with 100 added, so 101..110 mark fragments and 1..10 mark
     * activities or plain keys.
     */
    public static final int STATE_ATTACH = 1;
    public static final int STATE_CREATED = 2;
    public static final int STATE_CREATED_V = 3;
    public static final int STATE_START = 4;
    public static final int STATE_RESUME = 5;
    public static final int STATE_PAUSE = 6;
    public static final int STATE_STOP = 7;
    public static final int STATE_DESTORY_V = 8;
    public static final int STATE_DESTORY = 9;
    public static final int STATE_DETACH = 10;
    /**
     * Keys come from String.valueOf of the object, normally its class name and identity hash, so
     * the same object must be passed again to read or remove its entry.
     */
    private ArrayMap<String, Integer> lifeStates = new ArrayMap<>();

    private static GeneraLifeObser instance;

    /**
     * Lazy creation with no synchronisation; the instance is meant to be used from a single
     * thread.
     */
    public static GeneraLifeObser getInstance() {
        if (instance == null) {
            instance = new GeneraLifeObser();
        }
        return instance;
    }

    private GeneraLifeObser() {
    }

    /**
     * 改变页面生命周期
     */
    public static void changeLifeState(Activity position, int lifeState) {
        getInstance().changeLifeStateInput(String.valueOf(position), lifeState);
    }

    public static void changeLifeState(String position, int lifeState) {
        getInstance().changeLifeStateInput(position, lifeState);
    }

    public static void changeLifeState(Fragment position, int lifeState) {
        getInstance().changeLifeStateInput(String.valueOf(position), lifeState + 100);
    }

    public static Integer getLifeState(String position) {
        return getInstance().getLifeStates(position);
    }

    public static boolean isOwnerLife(String position) {
        if (!TextUtils.isEmpty(position)) {
            Integer lifeState = getLifeState(position);
            if (lifeState != null) {
                // A fragment counts as live from attach through STATE_DESTORY; an activity counts
                // from STATE_CREATED through STATE_STOP.
                if (lifeState > 100) {
                    lifeState -= 100;
                    if (lifeState > 0 && lifeState < GeneraLifeObser.STATE_DESTORY_V) {
                        return true;
                    }
                } else {
                    if (lifeState >= GeneraLifeObser.STATE_CREATED && lifeState <
                            GeneraLifeObser.STATE_DESTORY) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * These overloads must be called when a page ends; otherwise its entry, and its key string,
     * stay in the map.
     */
    public static void removeLife(Fragment position) {
        getInstance().removeLifes(String.valueOf(position));

    }

    public static void removeLife(FragmentActivity position) {
        getInstance().removeLifes(String.valueOf(position));

    }

    public static void removeLife(AppCompatActivity position) {
        getInstance().removeLifes(String.valueOf(position));

    }

    public void changeLifeStateInput(String position, int lifeState) {
        lifeStates.put(position, lifeState);
    }

    public Integer getLifeStates(String position) {
        return lifeStates.get(position);
    }

    public void removeLifes(String position) {
        lifeStates.remove(position);
    }

}
