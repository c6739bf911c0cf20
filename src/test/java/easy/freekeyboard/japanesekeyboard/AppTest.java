/*
 * Base class for the Robolectric tests. Before each test it clears the static state the app keeps
 * across runs: the AppSettings and interstitial singletons, the ad flag, the activity stack, the
 * current screen and the activity's static fields. openApp then selects a screen and builds,
 * starts and resumes KeypadMainActivity, keeping the controller for tests that recreate or destroy
 * it.
 */
package easy.freekeyboard.japanesekeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import easy.base.ActivityStack;
import easy.base.AdManager;

/**
 * Robolectric keeps static fields from one test to the next: each test starts the app afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ActivityController<KeypadMainActivity> controller;

    @Before
    public void resetProcess() throws Exception {
        // These fields are private, so they are reset through reflection.
        setStatic(AppSettings.class, "instance", null);
        setStatic(AdManager.class, "interstitialAd", null);
        AdManager.adLoaded = false;
        // Cleared so that stack assertions count only this test's activities.
        ActivityStack.getInstance().activities.clear();
        ScreenState.currentScreen = 0;
        KeypadMainActivity.instance = null;
        KeypadMainActivity.keyboardShown = false;
    }

    /** Opens the app on that screen, as the launcher does. */
    protected KeypadMainActivity openApp(int screen) {
        // Set before building, because onCreate reads it to choose the fragment.
        ScreenState.currentScreen = screen;
        controller = Robolectric.buildActivity(KeypadMainActivity.class).setup();
        // Lets the fragment commit and any posted work finish before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // setAccessible is needed for private fields, and the null target in set works only for
        // static fields.
        field.setAccessible(true);
        field.set(null, value);
    }
}
