package com.example.sdk.config;

/**
 * SDK switches.
 */
public class Constances {
    /**
     * true logs the log server's request and response bodies.
     */
    public static boolean IS_TESTING = false;
}
