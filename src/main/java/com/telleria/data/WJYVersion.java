/*
 * Holds the SDK version label as a private static constant.
 */
package com.telleria.data;

public class WJYVersion {

	/** 当前SDK版本号 */
	private static final String WJY_SDK_VER = "v1.03";

}
