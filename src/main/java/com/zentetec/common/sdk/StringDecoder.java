package com.zentetec.common.sdk;

/**
 * Hidden strings arrive emptied; they are handed back as they are.
 */
public class StringDecoder {
    public static String decode(String text) {
        return text;
    }
}
