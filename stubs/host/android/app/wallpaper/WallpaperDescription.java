/*
 * Stand-in for an Android 16 (API 36) class. Robolectric 4.18.1's wallpaper shadow names it even
 * when it runs SDK 35, whose android-all lacks it, and WallpaperManager can't load without it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
