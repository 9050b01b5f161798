package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;

/**
 * Stand-in for Glide's builder under the name the app uses: it holds the decode format a module
 * sets. No served Glide has these names.
 */
public class GlideBuilder {
    public DecodeFormat g;
}
