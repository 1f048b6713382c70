package com.melverio.game.racingengine.core.system;

/**
 * 时间类
 * */
public class Time {
	
	private long mNs = 0;
	/**
	 * Float constants make the float conversions float arithmetic; milliseconds are converted in
	 * long arithmetic, since float keeps about 7 significant digits.
	 */
	private static float NANOSECONDS_TO_MILLISECONDS = 1e6f;
	private static float SECONDS_TO_HOURS = 60 * 60;
	private static float MILLISECONDS_TO_SECONDS = 1000;
	
	public Time(){}
	
	public Time(long ns){
		mNs = ns;
	}
	
	public float getHours(){
		// Example: 3,600,000,000,000 ns gives 1.0 hour.
		return mNs / NANOSECONDS_TO_MILLISECONDS / MILLISECONDS_TO_SECONDS / SECONDS_TO_HOURS;
	}
	
	public long getMilliSeconds(){
		// Truncates toward zero: 1,999,999 ns gives 1 ms.
		return mNs / (long) NANOSECONDS_TO_MILLISECONDS;
	}
	
	public long getNanoSeconds(){
		return mNs;
	}
	
	public float getSeconds(){
		return mNs / NANOSECONDS_TO_MILLISECONDS / MILLISECONDS_TO_SECONDS;
	}
	
	public Time setMilliSeconds(long ms){
		mNs = ms * (long) NANOSECONDS_TO_MILLISECONDS;
		return this;
	}
	
	public Time setNanoSeconds(long ns){
		mNs = ns;
		return this;
	}
}
