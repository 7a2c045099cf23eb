/*
 * Opens the Gallery29940_Content activity when a grid item is tapped, and passes the tapped
 * position as the index_position extra.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener
{
    final Gallery29940 gallery;
    
    GalleryItemClickListener(final Gallery29940 gallery) {
        this.gallery = gallery;
    }
    
    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        try {
            // The target class is loaded by its full name; if loading fails, the exception is
            // swallowed and nothing opens.
            final Intent intent = new Intent(this.gallery, Class.forName("andromeda.galaxy.keep.calm.and.love.bunny.imageviewer.Gallery29940_Content"));
            // CLEAR_TOP reuses a content activity already on the stack by clearing the activities
            // above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            this.gallery.startActivity(intent);
        }
        catch (ClassNotFoundException ex) {}
    }
}
