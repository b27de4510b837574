package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this class of Android 16 in its methods; on
 * SDK 35 it is missing, and WallpaperManager cannot load without it. Tests only need it to exist.
 */
public final class WallpaperDescription {
}
