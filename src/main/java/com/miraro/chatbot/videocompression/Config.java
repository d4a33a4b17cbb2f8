/*
 * Holds a single shared constant: the path fragment for a temporary folder.
 */
package com.miraro.chatbot.videocompression;

public class Config {
    public static final String VIDEO_COMPRESSOR_TEMP_DIR = "/Temp/";
}
