/*
 * Stores one keyboard height in pixels for each orientation, along with the slider stop that
 * produced it, in the shared AppPrefs file. KeypadService only reads the heights, and the settings
 * screen writes heights and stops together. Every setter commits synchronously, so a fresh
 * instance made right afterwards reads the new value.
 */
package easy.freekeyboard.japanesekeyboard;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keyboard heights in pixels and the slider stops that chose them. A height of -1 means never
 * saved.
 */
public class KeyboardSizePrefs {

    private SharedPreferences prefs;

    public KeyboardSizePrefs(Context context) {
        prefs = context.getSharedPreferences(AppPrefs.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getPortraitHeight() {
        return prefs.getInt("portrait_height", -1);
    }

    public void setPortraitHeight(int height) {
        // commit writes to storage before returning, which is why tests can read the value on the
        // next line.
        prefs.edit().putInt("portrait_height", height).commit();
    }

    public int getPortraitProgress() {
        // When nothing is saved this is stop 2, the same stop a first visit to the settings screen
        // gives the base height.
        return prefs.getInt("portrait_progress", 2);
    }

    public void setPortraitProgress(int progress) {
        prefs.edit().putInt("portrait_progress", progress).commit();
    }

    public int getLandscapeHeight() {
        return prefs.getInt("landscape_height", -1);
    }

    public void setLandscapeHeight(int height) {
        prefs.edit().putInt("landscape_height", height).commit();
    }

    public int getLandscapeProgress() {
        return prefs.getInt("landscape_progress", 2);
    }

    public void setLandscapeProgress(int progress) {
        prefs.edit().putInt("landscape_progress", progress).commit();
    }
}
