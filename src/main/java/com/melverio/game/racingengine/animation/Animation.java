/*
 * Holds the playback state that attached tracks read: begin and current time, a looping flag, a
 * speed factor and a list of time ranges called stacks. Adding a track or stack points it back at
 * this animation, and AnimationTrack.getLocalMatrix reads these fields on each sample.
 */
package com.melverio.game.racingengine.animation;

import java.util.ArrayList;

public class Animation{
	public ArrayList<AnimationTrack> AnimTracks = new ArrayList<AnimationTrack>();
	protected  long CurrentTime = 0;
	protected  long BeginTime = 0;
	protected boolean looping = true;
	private float power = 1f;
	private ArrayList<AnimationStack> mAnimationStacks = new ArrayList<AnimationStack>();
	private int mCurrentStackIndex = -1;
	private boolean mAnimationStackState = false;
	protected String name;
	protected float longth;
	
	public void addAnimationStack(AnimationStack as){
		as.setAnimation(this);
		mAnimationStacks.add(as);
	}
	public void addTrack(final AnimationTrack track) {
		track.mAnimation = this;
		AnimTracks.add(track);
	}
	public void animationLoop(boolean loop) {
		this.looping = loop;
	}
	public boolean animationLoop() {
		return this.looping;
	}
	public float getAnimationPower() {
		return power;
	}
	public AnimationStack getCurrAnimationStack(){
		// A stack applies only after an index is set and the state is switched on; the index must
		// name a stack already added.
		if(mCurrentStackIndex != -1 && mAnimationStackState) return mAnimationStacks.get(mCurrentStackIndex);
		else return null;
		
	}
	public void setAnimationPower(float power) {
		this.power = power;
	}
	public void setAnimationStackState(boolean value){
		mAnimationStackState = value;
	}
	
	public void setCurrentStack(int index){
		mCurrentStackIndex = index;
	}
	public void setLongth(float longth) {
		this.longth = longth;
	}
	public void setName(String name) {
		this.name = name;
	}
}
