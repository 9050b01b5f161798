package com.bumptech.glide.d;

import com.bumptech.glide.GlideBuilder;

/**
 * Stand-in for Glide's module interface under the name the app uses: a module adjusts the builder.
 */
public interface a {
    void a(GlideBuilder builder);
}
