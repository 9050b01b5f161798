package com.bumptech.glide.load;

/**
 * Stand-in for Glide's decode format, with the one value the app sets.
 */
public enum DecodeFormat {
    PREFER_ARGB_8888
}
