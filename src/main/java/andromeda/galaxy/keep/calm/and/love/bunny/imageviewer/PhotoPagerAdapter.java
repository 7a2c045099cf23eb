/*
 * Supplies a fragment pager with one PhotoViewerFragment for each entry in the photo file array,
 * built from parallel file, title and caption arrays. instantiateItem records each live fragment
 * under its position as a weak reference, and destroyItem clears that reference. getCachedFragment
 * reads the reference back and returns null once it has been cleared, collected or never set.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
{
    final Gallery29940_Content content;
    /**
     * Weak references keep this map from holding a destroyed fragment in memory; cleared entries
     * stay in the map.
     */
    private Map<Integer, WeakReference<PhotoViewerFragment>> fragmentRefs;
    
    public PhotoPagerAdapter(final Gallery29940_Content content, final FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentRefs = new HashMap<>();
        this.content = content;
    }
    
    public final Fragment getCachedFragment(final int position) {
        final WeakReference<PhotoViewerFragment> weakReference = this.fragmentRefs.get(position);
        Fragment fragment;
        if (weakReference != null) {
            fragment = weakReference.get();
        }
        else {
            fragment = null;
        }
        return fragment;
    }
    
    @Override
    public final void destroyItem(final ViewGroup viewGroup, final int position, final Object o) {
        super.destroyItem(viewGroup, position, o);
        final WeakReference<PhotoViewerFragment> weakReference = this.fragmentRefs.get(position);
        if (weakReference != null) {
            weakReference.clear();
        }
    }
    
    @Override
    public final int getCount() {
        // The count re-reads the file array on each call; titles and captions use the same
        // position, so both of those arrays must be at least this long.
        return this.content.getResources().getStringArray(R.array.Gallery29940_photo_files).length;
    }
    
    @Override
    public final Fragment getItem(final int position) {
        PhotoViewerFragment fragment = null;
        final Resources resources = this.content.getResources();
        if (resources != null) {
            final String[] files = resources.getStringArray(R.array.Gallery29940_photo_files);
            final String[] titles = resources.getStringArray(R.array.Gallery29940_photo_titles);
            final String[] captions = resources.getStringArray(R.array.Gallery29940_photo_captions);
            if (files != null && titles != null && captions != null) {
                // Each fragment gets the asset path, its title and caption, and the content's
                // current visible flag and viewerMode.
                fragment = PhotoViewerFragment.newInstance("Gallery29940/" + "gallery_308001_271569_29940" + "/" + files[position], titles[position], captions[position], this.content.visible, this.content.viewerMode);
            }
        }
        return fragment;
    }
    
    @Override
    public final Object instantiateItem(final ViewGroup viewGroup, final int position) {
        // super returns either a fragment it already holds or a new one from getItem, so recording
        // the reference here covers both cases.
        final Object item = super.instantiateItem(viewGroup, position);
        if (item != null) {
            final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)item;
            final WeakReference<PhotoViewerFragment> weakReference = this.fragmentRefs.get(position);
            // The earlier reference for this position is cleared before it is replaced.
            if (weakReference != null) {
                weakReference.clear();
            }
            this.fragmentRefs.put(position, new WeakReference<PhotoViewerFragment>(photoViewerFragment));
        }
        return item;
    }
}
