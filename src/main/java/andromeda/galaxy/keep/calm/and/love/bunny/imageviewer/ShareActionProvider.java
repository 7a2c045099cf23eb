/*
 * Keeps all share state in the ChooserHistory singleton obtained for the context and history file
 * name. At construction the provider installs a ShareProviderSuppressor on that history, and it
 * passes each share intent straight through to it. The sub menu is rebuilt from the history's
 * activities every time it is about to show, and every item goes to one shared
 * ShareItemClickListener.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.SubMenu;

/**
 * Share action whose sub menu lists the apps that take the share intent, most chosen first.
 * Picking one starts it and records the choice in the history file.
 */
public class ShareActionProvider extends ActionProvider {
    static final String DEFAULT_SHARE_HISTORY_FILE_NAME = "share_history.xml";
    final Context context;
    String historyFileName = DEFAULT_SHARE_HISTORY_FILE_NAME;
    ShareEnabledCheck shareEnabledCheck;
    private final ShareItemClickListener itemClickListener = new ShareItemClickListener(this);

    public ShareActionProvider(Context context) {
        super(context);
        this.context = context;
        ChooserHistory.getInstance(context, this.historyFileName).setSuppressor(new ShareProviderSuppressor(this));
    }

    @Override
    public View onCreateActionView() {
        // There is no custom action view, so the item stays a normal menu entry with a sub menu.
        return null;
    }

    @Override
    public boolean hasSubMenu() {
        return true;
    }

    /**
     * Lists the history's activities in their order; each item's id is its position.
     */
    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        // Cleared every time, so the list follows the latest intent and history order.
        subMenu.clear();
        ChooserHistory history = ChooserHistory.getInstance(this.context, this.historyFileName);
        PackageManager packageManager = this.context.getPackageManager();
        int count = history.getActivityCount();
        for (int i = 0; i < count; i++) {
            ResolveInfo activity = history.getActivity(i);
            // The id and the order both equal i, so each item's id is its activity's index in the
            // history.
            subMenu.add(0, i, i, activity.loadLabel(packageManager))
                    .setIcon(activity.loadIcon(packageManager))
                    .setOnMenuItemClickListener(this.itemClickListener);
        }
    }

    public void setShareIntent(Intent intent) {
        ChooserHistory.getInstance(this.context, this.historyFileName).setIntent(intent);
    }
}
