/*
 * Treats null, empty and whitespace-only text alike as empty.
 */
package com.nordevan.utils;

public class StringUtils {

	public static boolean isEmpty(String input) {
		return input == null || input.trim().length() == 0;
	}
}
