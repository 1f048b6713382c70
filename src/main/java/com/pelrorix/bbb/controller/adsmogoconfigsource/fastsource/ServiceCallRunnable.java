/*
 * Runs when the scheduler executes it and calls the given RomSource's next source, reading
 * nextSource at run time rather than at construction.
 */
package com.pelrorix.bbb.controller.adsmogoconfigsource.fastsource;

import com.pelrorix.bbb.util.L;

/**
 * 用于调用下一个数据源的Runnable
 */
final class ServiceCallRunnable implements Runnable {

    private RomSource romSource;
    public ServiceCallRunnable(RomSource outer, String timestamp, RomSource source) {
        this.romSource = source;
    }

	@Override
	public final void run() {
		L.i("Bbb SDK","Runnable call service");				
		if(romSource.nextSource != null){
			romSource.nextSource.refreshConfig();
		}
	}
}
