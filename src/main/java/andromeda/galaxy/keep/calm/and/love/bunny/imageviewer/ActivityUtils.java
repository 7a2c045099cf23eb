/*
 * Static helpers that the app's activities share for action-bar setup and menu handling.
 * getActivityIndex finds the calling context's class in the activity_classes string array, where
 * each entry is a class name relative to the package. handleMenuItem sends the about item to
 * dialog 0 and the home item to an intent from createLauncherIntent. createLauncherIntent reads
 * the launcher class name from a string resource and returns null if that name is empty, cannot be
 * loaded, is not an Activity, or is the caller's own class.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;

final class ActivityUtils
{
    /**
     * Returns the zero-based position of the entry that equals the context's class name once the
     * package name and a dot are put in front of it, or -1 if no entry matches; e.g. package p and
     * entry Main match class p.Main at whatever index Main sits.
     */
    static int getActivityIndex(final Context context) {
        final String[] activityClasses = context.getResources().getStringArray(R.array.activity_classes);
        final String name = context.getClass().getName();
        final String prefix = context.getPackageName() + ".";
        int index = 0;
        for (final String s : activityClasses) {
            if (name.equals(prefix + s)) {
                return index;
            }
            ++index;
        }
        return -1;
    }
    
    /**
     * Any item other than about and home returns false, so the caller can fall back to its own
     * menu handling.
     */
    static boolean handleMenuItem(final Activity activity, final MenuItem menuItem) {
        boolean handled = true;
        switch (menuItem.getItemId()) {
            default: {
                handled = false;
                break;
            }
            case R.id.about: {
                activity.showDialog(0);
                break;
            }
            // It stays unhandled when there is no launcher to go to.
            case android.R.id.home: {
                final Intent launcherIntent = createLauncherIntent(activity);
                if (launcherIntent != null) {
                    activity.startActivity(launcherIntent);
                    break;
                }
                handled = false;
                break;
            }
        }
        return handled;
    }
    
    static void setupActionBar(final ActionBar actionBar) {
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            // The later call wins, so the up arrow ends up hidden while the home button stays
            // clickable.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.app_name);
        }
    }
    
    /**
     * Returns an intent only when all of the launcher checks pass; the caller treats null as
     * having nowhere to go.
     */
    private static Intent createLauncherIntent(final Context context) {
        final String packageName = context.getPackageName();
        final String name = context.getClass().getName();
        final String launcherName = context.getResources().getString(R.string.activity_launcher_name);
        Intent intent = null;
        // An empty resource value means no launcher is configured, so no class lookup is tried.
        if (!launcherName.equals("")) {
            final String className = packageName + "." + launcherName;
            try {
                final Class<?> launcherClass = Class.forName(className);
                if (Activity.class.isAssignableFrom(launcherClass)) {
                    if (!name.equals(launcherClass.getName())) {
                        intent = new Intent(context, launcherClass);
                        // CLEAR_TOP brings back an existing launcher instance by closing the
                        // activities above it, instead of stacking a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                }
            }
            catch (ClassNotFoundException ex) {
                // A class that cannot be found is only logged, and intent stays null.
                ex.printStackTrace();
            }
        }
        return intent;
    }
}
