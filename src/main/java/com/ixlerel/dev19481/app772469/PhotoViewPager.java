/*
 * A ViewPager subclass with no added behaviour; layout inflation uses the two-argument
 * constructor.
 */
package com.ixlerel.dev19481.app772469;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewers' pager, as named in photo_main.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
