/*
 * Holds ad configuration as public static constants; the banner unit id is the only one defined.
 */
package com.ixlerel.dev19481.app772469.ads;

public class AdConstants {
    /**
     * No ad network is part of this build, so the banner has no unit id.
     */
    public static final String bannerId = "";
}
