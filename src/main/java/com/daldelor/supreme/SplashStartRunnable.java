/*
 * Runnable that calls SplashActivity.launch with the start task's outer activity and the
 * Config.profileId that is current when it runs.
 */
package com.daldelor.supreme;

import common.Config;

public final class SplashStartRunnable implements Runnable {

    public final SplashActivity.StartTask splashHolder;

    public SplashStartRunnable(SplashActivity.StartTask splashHolder) {
        this.splashHolder = splashHolder;
    }

    @Override
    public void run() {
        SplashActivity.launch(splashHolder.outer, Config.profileId);
    }
}
