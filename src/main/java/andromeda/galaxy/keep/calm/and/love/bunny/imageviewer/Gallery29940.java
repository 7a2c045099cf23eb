/*
 * Builds the launcher grid in code with three columns, sizes each thumbnail to a third of the
 * screen width, and hands item clicks to GalleryItemClickListener. The active field tracks whether
 * the activity is in the foreground: onResume sets it and onPause clears it. A receiver registered
 * in onCreate and unregistered in onDestroy calls onWallpaperSet when the wallpaper changes, and
 * that method only asks the interstitial controller. An index options menu and an About dialog
 * with id 0 complete the screen.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The launcher: a grid of thumbnails, one per entry of the photo index.
 */
public class Gallery29940 extends SherlockActivity {
    static final int COLUMNS = 3;
    int thumbnailSize;
    boolean active;
    private final InterstitialController interstitial = new NullInterstitial();
    private final WallpaperSetReceiver wallpaperSetReceiver = new WallpaperSetReceiver(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setupActionBar(getSupportActionBar());
        // Integer division: a 1080-pixel-wide screen gives 360 per thumbnail, and any leftover
        // pixels are dropped.
        this.thumbnailSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        final GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new IndexGridAdapter(this, this));
        grid.setOnItemClickListener(new GalleryItemClickListener(this));
        setContentView(grid);
        // This registration must stay paired with unregisterReceiver in onDestroy, or the receiver
        // outlives the activity.
        registerReceiver(this.wallpaperSetReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.active = true;
    }

    @Override
    protected void onPause() {
        this.active = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(this.wallpaperSetReceiver);
        super.onDestroy();
    }

    void onWallpaperSet() {
        this.interstitial.shouldShowAd(this);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getSupportMenuInflater().inflate(R.menu.index, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Shared menu items are tried first, and only unhandled ones fall through to the default
        // handling.
        return ActivityUtils.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        if (id == 0) {
            return new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(R.string.about_text).create();
        }
        return super.onCreateDialog(id);
    }
}
