/*
 * Drives the settings screen through the real activity. Switches are flipped and checked both in
 * the "SETTINGS" file and after reopening the screen. A first visit in landscape must store both
 * base heights. Moving a height slider must store a pixel height and its stop, both read back
 * through KeyboardSizePrefs. slide calls onStopTrackingTouch by hand, because a programmatic
 * setProgress never calls it.
 */
package easy.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import easy.freekeyboard.japanesekeyboard.AppPrefs;
import easy.freekeyboard.japanesekeyboard.AppTest;
import easy.freekeyboard.japanesekeyboard.KeyboardSizePrefs;
import easy.freekeyboard.japanesekeyboard.KeypadMainActivity;
import easy.freekeyboard.japanesekeyboard.R;

public class SettingsFragmentTest extends AppTest {

    Context app = RuntimeEnvironment.getApplication();
    KeyboardSizePrefs sizes = new KeyboardSizePrefs(app);

    SettingsFragment openSettings() {
        // Screen 1 is the settings screen.
        KeypadMainActivity activity = openApp(1);
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static void slide(SeekBar bar, int stop) {
        bar.setProgress(stop);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void togglesAreStoredAndReloaded() {
        SettingsFragment settings = openSettings();
        SwitchCompat[] switches = {settings.vibrateSwitch, settings.insertSpaceSwitch,
                settings.autoSelectSwitch, settings.revertSwitch, settings.soundSwitch};
        // Starting states are recorded, so the test holds whatever the defaults are.
        boolean[] before = new boolean[switches.length];
        for (int i = 0; i < switches.length; i++) {
            before[i] = switches[i].isChecked();
            switches[i].performClick();
        }
        SharedPreferences stored = app.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        String[] keys = {"vibrate", "insert_space", "auto_replace", "revert_word", "sound_key"};
        for (int i = 0; i < keys.length; i++) {
            // The old value is passed as the default, so a key that was never written fails the
            // check instead of passing.
            assertEquals(keys[i], !before[i], stored.getBoolean(keys[i], before[i]));
        }
        // After one click from its default the sound switch is on, and the icon that opens the
        // sounds screen is shown; a second click below hides it again.
        assertEquals(View.VISIBLE, settings.soundIcon.getVisibility());

        // A new fragment instance must read back the stored switch values.
        SettingsFragment reopened = openSettings();
        SwitchCompat[] again = {reopened.vibrateSwitch, reopened.insertSpaceSwitch,
                reopened.autoSelectSwitch, reopened.revertSwitch, reopened.soundSwitch};
        for (int i = 0; i < again.length; i++) {
            assertEquals(!before[i], again[i].isChecked());
        }
        reopened.soundSwitch.performClick();
        assertEquals(View.GONE, reopened.soundIcon.getVisibility());
    }

    /**
     * The test runs in landscape, yet the first visit must store the portrait base as well as the
     * landscape one.
     */
    @Test
    @Config(qualifiers = "land")
    public void firstVisitStoresTheBases() {
        SettingsFragment settings = openSettings();
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // These are the same formulas KeypadService falls back on: a third of the long side for
        // portrait and half of the short side for landscape.
        assertEquals(Math.max(metrics.widthPixels, metrics.heightPixels) / 3, sizes.getPortraitHeight());
        assertEquals(Math.min(metrics.widthPixels, metrics.heightPixels) / 2, sizes.getLandscapeHeight());
        // Both sliders start at stop 2, the stop that means the base height.
        assertEquals(2, settings.heightBar.getProgress());
        assertEquals(2, settings.landHeightBar.getProgress());
    }

    @Test
    public void slidersStoreHeightAndStop() {
        SettingsFragment settings = openSettings();
        int base = settings.thirdScreenHeight;
        slide(settings.heightBar, 5);
        // Stop 5 is three stops above 2 and adds 30 dp, which is 10 dp per stop. At density 3 that
        // is the base plus 90 px.
        assertEquals(base + AppPrefs.dpToPx(app, 30), sizes.getPortraitHeight());
        assertEquals(5, sizes.getPortraitProgress());
        slide(settings.heightBar, 2);
        // Returning to stop 2 restores exactly the base height.
        assertEquals(base, sizes.getPortraitHeight());

        slide(settings.landHeightBar, 0);
        // Stop 0 is two stops below the base and takes 20 dp off the landscape base.
        assertEquals(settings.halfScreenWidth - AppPrefs.dpToPx(app, 20), sizes.getLandscapeHeight());
        assertEquals(0, sizes.getLandscapeProgress());

        SettingsFragment reopened = openSettings();
        // The reopened sliders are placed from the stored stops, not from the heights.
        assertEquals(2, reopened.heightBar.getProgress());
        assertEquals(0, reopened.landHeightBar.getProgress());
    }
}
