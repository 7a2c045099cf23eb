/*
 * Keeps each page's asset path, title, caption, initial panel visibility and viewer mode in its
 * arguments. onCreateView inflates the page, wires a click on the photo to the host viewer's
 * togglePanels, and fills in the panel texts. It then asks ThumbnailLoader for the bitmap, after
 * storing the path as the image view's tag and giving it to a PhotoImageTarget.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, and a panel with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {
    static final String ARG_PATH = "path";
    static final String ARG_TITLE = "title";
    static final String ARG_CAPTION = "caption";
    static final String ARG_VISIBLE = "visible";
    static final String ARG_VIEWER_MODE = "viewerMode";
    PhotoPagerImageView imageView;
    SlidingPanel panel;

    /**
     * Values go into arguments rather than fields because the framework re-creates fragments with
     * the no-argument constructor and restores their arguments.
     */
    static PhotoViewerFragment newInstance(final String path, final String title, final String caption, final boolean visible, final int viewerMode) {
        final Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_VISIBLE, visible);
        args.putInt(ARG_VIEWER_MODE, viewerMode);
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final View view = inflater.inflate(R.layout.photo_page, container, false);
        this.imageView = (PhotoPagerImageView) view.findViewById(R.id.image);
        // This cast assumes the fragment is hosted by Gallery29940_Content.
        this.imageView.setOnClickListener(v -> ((Gallery29940_Content) getActivity()).togglePanels());
        this.panel = (SlidingPanel) view.findViewById(R.id.panel);
        this.panel.setShown(args.getBoolean(ARG_VISIBLE));
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        final String path = args.getString(ARG_PATH);
        final PhotoImageTarget target = new PhotoImageTarget(this.imageView, path);
        this.imageView.setTag(path);
        // A drawable returned here is applied at once through the same target the loader was
        // given.
        final BitmapDrawable drawable = ThumbnailLoader.getInstance(getActivity()).loadDrawable(path, target);
        if (drawable != null) {
            target.onImageLoaded(drawable);
        }
        return view;
    }
}
