/*
 * Backs the gallery's thumbnail grid with one cell for each entry in the photo index file array.
 * Each cell is inflated once, sized as a square from the gallery's thumbnailSize, tagged with a
 * ThumbnailHolder, and then reused. getView tags the ImageView with the asset path it wants and
 * asks the shared ThumbnailLoader for that path. If the loader returns a drawable right away it is
 * set at once; otherwise ThumbnailLoadCallback sets it later, but only if the view's tag still
 * matches.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class IndexGridAdapter extends BaseAdapter
{
    private Context context;
    final Gallery29940 gallery;
    private final LayoutInflater inflater;
    private ThumbnailLoader thumbnailLoader;
    Resources resources;
    /**
     * The array resource id and the file names read from it in the constructor; the grid count is
     * the length of this array.
     */
    int photoIndexArrayId;
    String[] photoIndexFiles;
    
    public IndexGridAdapter(final Gallery29940 gallery, final Context context) {
        this.thumbnailLoader = null;
        this.gallery = gallery;
        this.photoIndexArrayId = R.array.Gallery29940_photo_index_files;
        this.resources = this.gallery.getResources();
        this.photoIndexFiles = this.resources.getStringArray(this.photoIndexArrayId);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.thumbnailLoader = ThumbnailLoader.getInstance(context);
    }
    
    @Override
    public final int getCount() {
        return this.photoIndexFiles.length;
    }
    
    @Override
    public final Object getItem(final int position) {
        // Items carry no objects, and the position itself serves as the id.
        return null;
    }
    
    @Override
    public final long getItemId(final int position) {
        return position;
    }
    
    @Override
    public final View getView(final int position, View convertView, final ViewGroup viewGroup) {
        View view = null;
        // A negative position returns a null view.
        if (position >= 0) {
            if (convertView == null) {
                if (this.inflater != null) {
                    convertView = this.inflater.inflate(R.layout.index_grid_entry, viewGroup, false);
                    if (convertView != null) {
                        final ThumbnailHolder thumbnailHolder = new ThumbnailHolder();
                        thumbnailHolder.thumbnail = (ImageView)convertView.findViewById(R.id.thumbnail);
                        thumbnailHolder.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(this.gallery.thumbnailSize, this.gallery.thumbnailSize));
                        convertView.setTag(thumbnailHolder);
                    }
                }
            }
            view = convertView;
            if (view != null) {
                final ThumbnailHolder holder = (ThumbnailHolder)view.getTag();
                if (holder != null && holder.thumbnail != null) {
                    // The path is built from a fixed folder and subfolder plus the file name; e.g.
                    // a.jpg gives Gallery29940/gallery_308001_271569_29940/a.jpg.
                    final String path = "Gallery29940/" + "gallery_308001_271569_29940" + "/" + this.photoIndexFiles[position];
                    final ThumbnailLoadCallback thumbnailLoadCallback = new ThumbnailLoadCallback(holder.thumbnail, path);
                    // Tagging the view with its path before loading lets the callback skip a
                    // recycled cell that now shows a different position.
                    holder.thumbnail.setTag(path);
                    final BitmapDrawable drawable = this.thumbnailLoader.loadDrawable(path, thumbnailLoadCallback);
                    if (drawable != null) {
                        holder.thumbnail.setImageDrawable(drawable);
                        // Clearing the tag marks the cell as filled, so a late callback for this
                        // path no longer matches.
                        holder.thumbnail.setTag(null);
                    }
                }
            }
        }
        return view;
    }
}
