/*
 * Reuses MyHelpActivity's screen, supplying only the title and a MyHelpFragment built with false
 * and TYPE_MINE.
 */
package com.smart.core.myhelp;

/**
 * 我的问政：当前用户提过的问题
 */
public class MyUploadHelpActivity extends MyHelpActivity {

    @Override
    protected String getTitleText() {
        return "我的问政";
    }

    @Override
    protected MyHelpFragment createFragment() {
        return MyHelpFragment.newInstance(false, MyHelpFragment.TYPE_MINE);
    }
}
