/*
 * A single-method callback that receives the position of a tapped photo.
 */
package com.ixlerel.dev19481.app772469;

public interface ItemClickListener {
    void onPhotoClick(int position);
}
