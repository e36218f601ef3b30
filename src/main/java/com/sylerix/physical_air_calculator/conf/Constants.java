/*
 * Holds shared constants: a debug level and the language preference key.
 */
package com.sylerix.physical_air_calculator.conf;

/**
 * 常量
 */

public class Constants {
    public static final int DEBUGLEVEL = 7;
    public static final String IS_ENGLISH_KEY = "isEnglish";

}
