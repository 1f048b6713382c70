/*
 * Treats null and whitespace-only text alike as empty.
 */
package com.melverio.game.racingmoto.lib;

public class StringUtil {
	public static boolean isEmpty(String text){
		return (null == text) || ("".equals(text.trim()));
	}	
}
