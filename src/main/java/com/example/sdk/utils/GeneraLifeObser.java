/*
 * A process-wide singleton records the latest lifecycle state of each page, keyed by the string
 * form of an Activity, Fragment or caller-chosen name. Callers must report each transition through
 * changeLifeState and call removeLife when done; otherwise entries stay in the map. Fragment
 * states are stored offset by 100 so that isOwnerLife can apply a different live range to
 * fragments than to activities.
 */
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
     * isOwnerLife compares these constants numerically, so their order must follow the lifecycle
     * order.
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
     * Maps an owner key to its latest state; fragment values are stored with the +100 offset.
     */
    private ArrayMap<String, Integer> lifeStates = new ArrayMap<>();

    private static GeneraLifeObser instance;

    /**
     * The instance is created lazily on the first call.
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
    public static void changeLifeState(Activity owner, int lifeState) {
        // The key is String.valueOf(owner), so a later isOwnerLife query must pass that exact
        // string.
        getInstance().changeLifeStateInput(String.valueOf(owner), lifeState);
    }

    public static void changeLifeState(String owner, int lifeState) {
        getInstance().changeLifeStateInput(owner, lifeState);
    }

    public static void changeLifeState(Fragment owner, int lifeState) {
        // The offset keeps fragment states above 100, for example STATE_RESUME is stored as 105.
        getInstance().changeLifeStateInput(String.valueOf(owner), lifeState + 100);
    }

    public static Integer getLifeState(String owner) {
        return getInstance().getLifeStates(owner);
    }

    public static boolean isOwnerLife(String owner) {
        // A null, empty or never-reported owner counts as not live.
        if (!TextUtils.isEmpty(owner)) {
            Integer lifeState = getLifeState(owner);
            if (lifeState != null) {
                // A fragment counts as live from STATE_ATTACH through STATE_STOP; an activity
                // counts from STATE_CREATED through STATE_DESTORY_V.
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
     * No overload takes a plain Activity; such an entry can only be removed through
     * getInstance().removeLifes.
     */
    public static void removeLife(Fragment owner) {
        getInstance().removeLifes(String.valueOf(owner));

    }

    public static void removeLife(FragmentActivity owner) {
        getInstance().removeLifes(String.valueOf(owner));

    }

    public static void removeLife(AppCompatActivity owner) {
        getInstance().removeLifes(String.valueOf(owner));

    }

    public void changeLifeStateInput(String owner, int lifeState) {
        // put replaces any earlier state, so only the most recent transition is kept.
        lifeStates.put(owner, lifeState);
    }

    public Integer getLifeStates(String owner) {
        return lifeStates.get(owner);
    }

    public void removeLifes(String owner) {
        lifeStates.remove(owner);
    }

}
