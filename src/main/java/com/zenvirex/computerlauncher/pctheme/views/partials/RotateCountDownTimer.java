/*
 * Drives a delayed notification reload from a CountDownTimer. Every tick reuses the one
 * RotateAnimation passed in, and the reload at the end goes to the panel given at construction
 * rather than to any static instance.
 */
package com.zenvirex.computerlauncher.pctheme.views.partials;

import android.os.CountDownTimer;
import android.view.animation.RotateAnimation;

/**
 * Repeats the rotate animation on each tick, then reloads the notifications when finished.
 */
class RotateCountDownTimer extends CountDownTimer{

    final TaskbarNotePartial taskbarNotePartial;
    final RotateAnimation rotate;

    RotateCountDownTimer(TaskbarNotePartial taskbarNotePartial, long millisInFuture, long countDownInterval, RotateAnimation rotate) {
        super(millisInFuture, countDownInterval);

        this.taskbarNotePartial = taskbarNotePartial;
        this.rotate = rotate;

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The recycler is read from the static field, so this animates whichever list the latest
        // findViews call bound.
        TaskbarNotePartial.rcvPartialTaskbarNoteNotification.startAnimation(rotate);

    }

    @Override
    public void onFinish() {

        taskbarNotePartial.initDataNotifi();
    }
}
