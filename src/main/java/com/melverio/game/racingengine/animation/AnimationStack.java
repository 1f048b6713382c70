/*
 * Describes a sub-range of an animation's timeline by begin and end time, with its length cached.
 */
package com.melverio.game.racingengine.animation;

public class AnimationStack {
	private Animation mAnimation;
	private long mStackBeginTime;
	private long mStackEndTime;
	private long mStackLongth;
	
	
	public AnimationStack(int stackBeginTime, int stackEndTime) {
		this((long) stackBeginTime, (long) stackEndTime);
	}
	public AnimationStack(long stackBeginTime, long stackEndTime) {
		super();
		mStackBeginTime = stackBeginTime;
		mStackEndTime = stackEndTime;
		// Every setter recomputes the length as end minus begin, e.g. 1000 to 2500 gives 1500.
		// Nothing requires end to exceed begin, and a looping track divides by this length, so it
		// must not be zero.
		mStackLongth = stackEndTime - stackBeginTime;
	}
	public long getStackBeginTime() {
		return mStackBeginTime;
	}
	public long getStackEndTime() {
		return mStackEndTime;
	}
	public long getStackLongth() {
		return mStackLongth;
	}
	public void setAnimation(Animation animation){
		mAnimation = animation;
	}
	public void setStackBeginTime(long stackBeginTime) {
		mStackBeginTime = stackBeginTime;
		mStackLongth = mStackEndTime - mStackBeginTime;
	}
	public void setStackEndTime(long stackEndTime) {
		mStackEndTime = stackEndTime;
		mStackLongth = mStackEndTime - mStackBeginTime;
	}
		
}
