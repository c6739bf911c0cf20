/*
 * Tests the companion activity through its drawer radio buttons. Each test opens it on the themes
 * screen and then checks one or more of: the shown fragment, the intents started for drawer
 * positions 2 to 4, the single checked radio, and everything finishing at position 6. screen idles
 * the looper first, because fragment replacement commits asynchronously.
 */
package easy.freekeyboard.japanesekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;

import easy.base.ActivityStack;
import easy.base.AdManager;
import easy.base.SettingsFragment;
import easy.base.SoundsFragment;
import easy.base.ThemeSelectFragment;

public class KeypadMainActivityTest extends AppTest {

    /**
     * Indexed by drawer position, so radio(i) matches onItemSelected(i).
     */
    static final int[] RADIOS = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4,
            R.id.radio5, R.id.radio6};

    KeypadMainActivity activity;

    @Before
    public void open() {
        activity = openApp(0);
    }

    Fragment screen() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    RadioButton radio(int position) {
        return (RadioButton) activity.findViewById(RADIOS[position]);
    }

    @Test
    public void openingShowsThemesBannerAndLoadsTheInterstitial() {
        assertTrue(screen() instanceof ThemeSelectFragment);
        assertTrue(ActivityStack.getInstance().activities.contains(activity));
        RelativeLayout banner = (RelativeLayout) activity.findViewById(R.id.banner_layout);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(AdManager.isAdLoaded());

        controller.recreate();
        // After recreation the stack holds one entry, the new activity, in place of the old one.
        assertEquals(1, ActivityStack.getInstance().activities.size());
        assertTrue(ActivityStack.getInstance().activities.contains(controller.get()));
    }

    @Test
    public void drawerItemsDoTheirJobs() {
        radio(1).performClick();
        assertTrue(screen() instanceof SettingsFragment);
        radio(5).performClick();
        assertTrue(screen() instanceof SoundsFragment);
        radio(0).performClick();
        assertTrue(screen() instanceof ThemeSelectFragment);

        radio(2).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        // Position 3 opens the system picker and starts no activity, so the next started intent is
        // the chooser from position 4.
        radio(3).performClick();
        radio(4).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("Japanese Keyboard", share.getStringExtra(Intent.EXTRA_TEXT));
        // Positions 2 to 4 leave both the screen number and the shown fragment unchanged.
        assertEquals(0, ScreenState.currentScreen);
        assertTrue(screen() instanceof ThemeSelectFragment);

        radio(6).performClick();
        assertTrue(activity.isFinishing());
        // Position 6 finished every tracked activity, leaving the stack empty.
        assertTrue(ActivityStack.getInstance().activities.isEmpty());
    }

    @Test
    public void oneRadioCheckedAtATime() {
        radio(1).performClick();
        radio(5).performClick();
        for (int i = 0; i < RADIOS.length; i++) {
            // Only the last clicked position stays checked.
            assertEquals(i == 5, radio(i).isChecked());
        }
    }

    @Test
    public void settingsSoundIconOpensSounds() {
        radio(1).performClick();
        screen();
        // Turns sound on so that the icon that opens the sounds screen is shown and can be
        // clicked.
        activity.findViewById(R.id.sc_sound).performClick();
        activity.findViewById(R.id.ivsetsound).performClick();
        assertEquals(5, ScreenState.currentScreen);
        assertTrue(screen() instanceof SoundsFragment);
        // Reaching the sounds screen through the settings icon changes the screen without checking
        // its drawer radio.
        assertFalse(radio(5).isChecked());
    }
}
