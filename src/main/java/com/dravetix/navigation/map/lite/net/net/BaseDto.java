package com.dravetix.navigation.map.lite.net.net;

/**
 * What every request tells the server: the application it comes from.
 */
public class BaseDto {

    public String application = "com.xiguakeji.bddh";
}
