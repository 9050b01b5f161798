package com.ixlerel.dev19481.app772469;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.d.a;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements a {

    @Override
    public final void a(GlideBuilder builder) {
        // Decodes images as ARGB_8888, which keeps alpha and full colour depth.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
