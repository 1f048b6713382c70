package com.pelrorix.bbb.model.obj;

/**
 * Stand-in for the Mogo ad SDK's ration: the ad platform entry an adapter is created for.
 */
public class Ration {
}
