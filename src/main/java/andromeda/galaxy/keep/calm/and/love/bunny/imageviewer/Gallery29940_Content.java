/*
 * Pages through photos in a PhotoViewPager backed by PhotoPagerAdapter, and opens at the
 * index_position extra or at 0 when the extra is absent. Each selected page goes to showPage,
 * which aims the navigator at that page's image view and refreshes the share intent from the title
 * and caption at the same index. The visible field is one panel state for all pages: togglePanels
 * flips it and pushes it to every cached page, and it survives recreation through the saved
 * instance state. Setting the wallpaper streams the current page's asset, and a wallpaper change
 * reaches onWallpaperSet while the receiver is registered between onCreate and onDestroy.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.io.IOException;
import java.io.InputStream;

/**
 * The photo viewer: swipes through the photos, opened at the intent's index_position.
 */
public class Gallery29940_Content extends SherlockFragmentActivity {
    boolean visible = true;
    int viewerMode;
    boolean active;
    PhotoViewPager pager;
    PhotoPagerAdapter adapter;
    PhotoPageNavigator navigator;
    private ShareActionProvider shareActionProvider;
    private final InterstitialController interstitial = new NullInterstitial();
    private final WallpaperContentSetReceiver wallpaperSetReceiver = new WallpaperContentSetReceiver(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The default of true matches the field's initial value, so a bundle without the key
            // changes nothing.
            this.visible = savedInstanceState.getBoolean("visible", true);
        }
        ActivityUtils.setupActionBar(getSupportActionBar());
        setContentView(R.layout.content);
        this.pager = (PhotoViewPager) findViewById(R.id.pager);
        this.adapter = new PhotoPagerAdapter(this, getSupportFragmentManager());
        this.navigator = new PhotoPageNavigator(this.pager);
        this.pager.setAdapter(this.adapter);
        this.pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                showPage(position);
            }
        });
        this.pager.setCurrentItem(getIntent().getIntExtra("index_position", 0));
        // The pages are made once the pager is laid out.
        this.pager.post(() -> showPage(this.pager.getCurrentItem()));
        registerReceiver(this.wallpaperSetReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
    }

    /**
     * Points Previous, Next and Share at the photo in front.
     */
    void showPage(final int position) {
        // This is null when the adapter has not made this page or has dropped it, and the
        // navigator then keeps its previous view.
        final PhotoViewerFragment fragment = (PhotoViewerFragment) this.adapter.getCachedFragment(position);
        if (fragment != null) {
            this.navigator.setImageView(fragment.imageView);
        }
        if (this.shareActionProvider != null) {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            // Only text is shared: the title as subject and the caption as body, both looked up by
            // the same position, so both arrays must be at least as long as the page count.
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getStringArray(R.array.Gallery29940_photo_titles)[position]);
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getStringArray(R.array.Gallery29940_photo_captions)[position]);
            this.shareActionProvider.setShareIntent(intent);
        }
    }

    /**
     * Shows or hides the title and caption of every live page; pages made later follow visible.
     */
    void togglePanels() {
        this.visible = !this.visible;
        // Every position is walked, and pages the adapter no longer caches are skipped.
        for (int i = 0; i < this.adapter.getCount(); i++) {
            final PhotoViewerFragment fragment = (PhotoViewerFragment) this.adapter.getCachedFragment(i);
            if (fragment != null && fragment.panel != null) {
                fragment.panel.setShown(this.visible);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate, so after a rotation the panels come back in the same state.
        outState.putBoolean("visible", this.visible);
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
        getSupportMenuInflater().inflate(R.menu.content, menu);
        // The provider only exists once the menu is created, after onCreate, so showPage runs
        // again here to give it the current page's share intent.
        this.shareActionProvider = (ShareActionProvider) menu.findItem(R.id.share).getActionProvider();
        showPage(this.pager.getCurrentItem());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.set_wallpaper:
                // Each handled item returns true so the event stops here.
                setWallpaper();
                return true;
            case R.id.previous:
                this.navigator.navigatePrevious();
                return true;
            case R.id.next:
                this.navigator.navigateNext();
                return true;
            default:
                return ActivityUtils.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
        }
    }

    private void setWallpaper() {
        // The cached fragment of the current page supplies the asset path to open.
        final PhotoViewerFragment fragment = (PhotoViewerFragment) this.adapter.getCachedFragment(this.pager.getCurrentItem());
        // try-with-resources closes the asset stream whether or not setStream succeeds, and a
        // failure is only logged.
        try (InputStream in = getAssets().open(fragment.getArguments().getString(PhotoViewerFragment.ARG_PATH))) {
            WallpaperManager.getInstance(this).setStream(in);
        } catch (IOException ex) {
            Log.e("Gallery29940_Content", "Cannot set the wallpaper", ex);
        }
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        if (id == 0) {
            return new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(R.string.about_text).create();
        }
        return super.onCreateDialog(id);
    }
}
