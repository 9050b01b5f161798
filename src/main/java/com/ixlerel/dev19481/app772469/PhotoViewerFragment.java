/*
 * newInstance builds each page, storing its text and caption state in the arguments bundle and
 * handing over the shared ImageLoader. onCreateView fills in the texts and asks the loader for the
 * photo. It shows a cached photo at once, or tags the view and waits for the callback.
 * setCaptionVisible records the choice in the arguments and updates the caption view while it
 * exists.
 */
package com.ixlerel.dev19481.app772469;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One viewer page: the photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captionsShown";

    /**
     * Not part of the arguments, so a page the framework recreates starts with null and fetches
     * the singleton in onCreateView.
     */
    private ImageLoader imageLoader;
    private View captionLayout;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsShown, ImageLoader imageLoader) {
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.photo_viewer_page, container, false);
        final Bundle args = getArguments();
        final String assetPath = args.getString(ARG_ASSET_PATH);
        ((TextView) root.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) root.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        // Kept so setCaptionVisible can reach the caption after creation; onDestroyView clears it.
        captionLayout = root.findViewById(R.id.caption_layout);
        captionLayout.setVisibility(args.getBoolean(ARG_CAPTIONS_SHOWN) ? View.VISIBLE : View.GONE);

        final ImageView photo = root.findViewById(R.id.photo);
        // The viewer's long-press menu (wallpaper, share) is the activity's context menu.
        registerForContextMenu(photo);
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance(getActivity());
        }
        // The tag is set before the load, so a callback that arrives later finds its path on the
        // view.
        photo.setTag(assetPath);
        final BitmapDrawable drawable = imageLoader.loadDrawable(assetPath, new ImageLoadCallback(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // A cached drawable is shown at once, and clearing the tag keeps a stale callback from
            // matching.
            photo.setTag(null);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the view gone, setCaptionVisible only records the choice in the arguments.
        captionLayout = null;
    }

    /**
     * Kept in the arguments, so a page rebuilt from saved state shows the latest choice; the
     * caption fades when animate is set.
     */
    public void setCaptionVisible(final boolean show, boolean animate) {
        getArguments().putBoolean(ARG_CAPTIONS_SHOWN, show);
        final View caption = captionLayout;
        if (caption == null) {
            return;
        }
        // Cancelling stops an earlier fade-out, and a cancelled ViewPropertyAnimator does not run
        // its end action, so a hide in progress cannot set GONE after this call.
        caption.animate().cancel();
        if (!animate) {
            // Alpha is reset because a cancelled fade may have left it part way.
            caption.setAlpha(1f);
            caption.setVisibility(show ? View.VISIBLE : View.GONE);
        } else if (show) {
            caption.setAlpha(0f);
            caption.setVisibility(View.VISIBLE);
            caption.animate().alpha(1f);
        } else {
            caption.animate().alpha(0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // Alpha goes back to 1 once the caption is hidden, so a later non-animated
                    // show appears opaque.
                    caption.setVisibility(View.GONE);
                    caption.setAlpha(1f);
                }
            });
        }
    }
}
