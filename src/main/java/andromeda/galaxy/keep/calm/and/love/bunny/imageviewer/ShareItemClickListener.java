/*
 * Menu click handler that treats the item id as a position in the chooser history's activity list
 * and starts the returned intent unless the choice was suppressed; it always reports the click as
 * handled.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class ShareItemClickListener implements MenuItem.OnMenuItemClickListener {
	
	final ShareActionProvider provider;
	
	ShareItemClickListener(ShareActionProvider provider) {
		this.provider = provider;
	}
	
	@Override
	public final boolean onMenuItemClick(MenuItem item) {
        Intent intent = ChooserHistory.getInstance(this.provider.context, provider.historyFileName)
        	.chooseActivity(item.getItemId());
        if (intent != null) {
            this.provider.context.startActivity(intent);
        }
        return true;
	}
}
