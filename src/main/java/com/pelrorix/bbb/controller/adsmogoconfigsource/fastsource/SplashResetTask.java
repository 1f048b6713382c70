/*
 * Fired by RomSource's one-second timer for ad type 32; it clears BbbUtil.splashDelayService and
 * cancels whatever timer RomSource currently holds, which ends that timer's thread.
 */
package com.pelrorix.bbb.controller.adsmogoconfigsource.fastsource;

import com.pelrorix.bbb.util.BbbUtil;

import java.util.TimerTask;

/**
 * 开机画面计时结束后重置标志并停止计时器
 */
final class SplashResetTask extends TimerTask {

    private RomSource romSource;
    SplashResetTask(RomSource romSource) {
        this.romSource = romSource;
    }

	@Override
	public final void run() {
		BbbUtil.splashDelayService = false;
		romSource.timer.cancel();
	}
}
