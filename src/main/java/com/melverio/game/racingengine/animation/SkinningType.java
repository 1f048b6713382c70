/*
 * Skinning methods; SKINNINGTYPE_COUNT has ordinal 4, the number of constants before it.
 */
package com.melverio.game.racingengine.animation;

public enum SkinningType{
	RIGID,
	LINEAR,
	DUALQUATERNION,
	BLEND,  
	SKINNINGTYPE_COUNT
}
