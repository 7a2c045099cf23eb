/*
 * Stand-in for Android 16's WallpaperDescription, which the SDK 35 android-all that hosts the app
 * lacks. Robolectric's WallpaperManager shadow names it in its method signatures, so WallpaperManager
 * cannot load without it. Nothing here calls it; it is on the test class path only.
 */
package android.app.wallpaper;

/**
 * Empty here, unlike the platform class, which has members.
 */
public final class WallpaperDescription {
}
