package com.ixlerel.dev19481.app772469;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Waits for the image loader, which decodes off the main thread and answers on it.
 */
final class TestUtil {

    static void awaitImages(View root) throws InterruptedException {
        for (int i = 0; i < 200 && hasPendingImage(root); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean hasPendingImage(View view) {
        if (view instanceof ImageView && view.getTag() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasPendingImage(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
