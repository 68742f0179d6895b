// Stand-in for the location SDK's client (a location device, not rebuilt).
package com.baidu.location;

public class LocationClient {

    private static boolean agreePrivacy;

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }
}
