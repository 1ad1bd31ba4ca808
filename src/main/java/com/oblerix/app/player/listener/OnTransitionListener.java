/*
 * Implements all five Transition.TransitionListener callbacks as empty methods, so a subclass
 * overrides only the events it handles. The KITKAT target matches API 19, the level at which
 * android.transition became available.
 */
package com.oblerix.app.player.listener;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;

/**
 * Transition listener with empty defaults: screens override only the events they need.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class OnTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
