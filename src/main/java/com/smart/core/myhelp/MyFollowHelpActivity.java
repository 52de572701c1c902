/*
 * Reuses MyHelpActivity, changing only the title and making the fragment list the questions the
 * user follows, loaded without waiting for visibility.
 */
package com.smart.core.myhelp;

/**
 * 我的关注：当前用户关注的问政
 */
public class MyFollowHelpActivity extends MyHelpActivity {

    @Override
    protected String getTitleText() {
        return "我的关注";
    }

    @Override
    protected MyHelpFragment createFragment() {
        return MyHelpFragment.newInstance(false, MyHelpFragment.TYPE_FOLLOW);
    }
}
