/*
 * Builds one photo page from arguments set in newInstance: path, title, caption and whether
 * captions show. onCreateView fills in the text and asks ImageCache for the photo. It either sets
 * the photo at once or leaves the ImageView tagged with its path until ImageLoadTarget delivers
 * it. setCaptionsVisible writes the flag back into the arguments and, once the views exist, shows
 * or hides the title and caption with or without a fade.
 */
package com.mivorio.dev795507.app1022035;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of a photo viewer: the photo with its title and caption. A long press on the photo
 * opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private ImageCache imageCache;
    private TextView titleView;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, ImageCache cache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // The cache is a plain field, not an argument, so it is lost when the system recreates the
        // fragment.
        fragment.imageCache = cache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        titleView = (TextView) page.findViewById(R.id.photo_title);
        captionView = (TextView) page.findViewById(R.id.photo_caption);
        titleView.setText(args.getString(TITLE));
        captionView.setText(args.getString(CAPTION));
        showCaptions(args.getBoolean(CAPTIONS_VISIBLE), false);

        // A page restored by the system after recreation was not handed a cache.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        String path = args.getString(PATH);
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // Tagged before the load, so a background result for this path finds the view still
        // waiting for it.
        photo.setTag(path);
        BitmapDrawable drawable = imageCache.loadDrawable(path, new ImageLoadTarget(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // Cleared so the view no longer counts as waiting for a background result.
            photo.setTag(null);
        }
        registerForContextMenu(photo);
        return page;
    }

    /**
     * The state is kept in the arguments, so a page whose view is not made yet, or that is
     * restored later, shows it too.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        // titleView is null until onCreateView has run; that method then reads the flag from the
        // arguments.
        if (titleView != null) {
            showCaptions(visible, animate);
        }
    }

    private void showCaptions(final boolean visible, boolean animate) {
        for (final View view : new View[] {titleView, captionView}) {
            // Cancelling first keeps an earlier fade's end action from overriding this call's
            // visibility.
            view.animate().cancel();
            if (animate) {
                // Made visible before the fade so that a fade-in can be seen; a fade-out ends with
                // GONE through the end action.
                view.setVisibility(View.VISIBLE);
                view.animate().alpha(visible ? 1f : 0f).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                });
            } else {
                // Alpha is set as well, so a later fade starts from the state shown now.
                view.setAlpha(visible ? 1f : 0f);
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
