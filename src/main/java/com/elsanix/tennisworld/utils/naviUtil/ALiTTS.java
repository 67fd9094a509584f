/*
 * Declares an empty public class with no fields or methods.
 */
package com.elsanix.tennisworld.utils.naviUtil;

public class ALiTTS {
}
