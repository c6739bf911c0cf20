/*
 * Tests the themes screen. It must list the three built-in themes with the first checked, and a
 * pick must store the name Base64-encoded and move the check. A pick while an interstitial is
 * loaded must show a progress dialog and then the ad about three seconds later. Leaving before
 * then must leave the ad unshown, and the show-keyboard button must follow the layout listener.
 * Icons and the delay run off the test thread, so tests poll with short sleeps and looper idles.
 */
package easy.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import easy.freekeyboard.japanesekeyboard.AppSettings;
import easy.freekeyboard.japanesekeyboard.AppTest;
import easy.freekeyboard.japanesekeyboard.KeypadMainActivity;
import easy.freekeyboard.japanesekeyboard.R;

public class ThemeSelectFragmentTest extends AppTest {

    Context app = RuntimeEnvironment.getApplication();
    KeypadMainActivity activity;
    GridView grid;

    void openThemes() {
        activity = openApp(0);
        grid = (GridView) activity.findViewById(R.id.store_grid);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    RadioButton radio(int row) {
        return (RadioButton) grid.getChildAt(row).findViewById(R.id.radiobtn);
    }

    @Test
    public void listsTheBuiltInThemesWithTheirIcons() throws Exception {
        openThemes();
        // The names come back in ThemeRepository's insertion order.
        assertEquals(List.of("premium", "light", "sakura"), AppSettings.getInstance(app).availableThemes);
        assertEquals(3, grid.getChildCount());
        // premium is the default theme, so its row starts checked.
        assertTrue(radio(0).isChecked());
        ImageView icon = (ImageView) grid.getChildAt(2).findViewById(R.id.imageView);
        // Icons load asynchronously; this polls up to 500 times before asserting.
        for (int i = 0; i < 500 && icon.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void pickStoresTheThemeAndChecksOnlyThatRow() {
        openThemes();
        radio(1).performClick();
        idle();
        // The raw stored value is the encoded name, and getThemeSelected decodes it back to
        // "light".
        assertEquals(AppSettings.encodeBase64("light"), app.getSharedPreferences("SETTINGS",
                Context.MODE_PRIVATE).getString("theme_selected", null));
        assertEquals("light", new AppSettings(app).getThemeSelected());
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(i == 1, radio(i).isChecked());
        }
    }

    @Test
    public void pickWithAnAdShowsTheInterstitialAfterThreeSeconds() throws Exception {
        openThemes();
        // The activity started the interstitial load when it was created, and openApp idled until
        // it finished.
        assertTrue(AdManager.isAdLoaded());
        radio(2).performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        long clicked = SystemClock.uptimeMillis();
        // Loops until the dialog closes, capped at 60 s of uptime so a hang fails instead of
        // spinning forever. Each pass advances the looper clock by 50 ms.
        while (dialog.isShowing() && SystemClock.uptimeMillis() - clicked < 60000) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertFalse(dialog.isShowing());
        // At least 3000 ms of looper time passed between the click and the dialog closing.
        assertTrue(SystemClock.uptimeMillis() - clicked >= 3000);
        // The ad was shown and used up.
        assertFalse(AdManager.interstitialAd.isLoaded());
        assertFalse(AdManager.isAdLoaded());
    }

    @Test
    public void leavingBeforeTheAdShowsCancelsIt() throws Exception {
        openThemes();
        radio(2).performClick();
        ThemeSelectFragment themes = (ThemeSelectFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        // Busy-waits until the fragment's handler has queued the delayed message 0, which is
        // posted from another thread.
        while (!themes.handler.hasMessages(0)) {
            Thread.sleep(5);
        }
        // The activity is torn down before the delay ends, and the looper then runs 4 s, past the
        // three-second mark.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The ad is still loaded, so it was never shown.
        assertTrue(AdManager.isAdLoaded());
    }

    @Test
    public void keyboardButtonFollowsTheKeyboard() {
        openThemes();
        View button = activity.findViewById(R.id.show_keyboard);
        // The flag is set true, and one layout pass must overwrite it from the current layout.
        // Under the test nothing takes the keyboard's space, so it becomes false and the button
        // gets the popup_up background.
        KeypadMainActivity.keyboardShown = true;
        activity.findViewById(R.id.root_view).getViewTreeObserver().dispatchOnGlobalLayout();
        assertFalse(KeypadMainActivity.keyboardShown);
        assertEquals(R.drawable.popup_up, shadowOf(button.getBackground()).getCreatedFromResId());
    }
}
