/*
 * Runs the companion app. onCreate records itself in a static field, opens the drawer, puts the
 * fragment that ScreenState.currentScreen picks into the container, and then starts the
 * interstitial load and adds the banner. Drawer clicks come back through onItemSelected. Positions
 * 0, 1 and 5 change the shared screen number and swap the fragment; other positions open system
 * screens, share, or finish every tracked activity. The screen number is static, so a recreated
 * activity comes back on the last screen chosen.
 */
package easy.freekeyboard.japanesekeyboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import easy.base.AdManager;
import easy.base.BaseActivity;
import easy.base.NavigationDrawerFragment;
import easy.base.SettingsFragment;
import easy.base.SoundsFragment;
import easy.base.ThemeSelectFragment;

/**
 * The companion app: a drawer of choices beside the screen that ScreenState names, and a banner.
 */
public class KeypadMainActivity extends BaseActivity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Set on every create and never cleared in this class; the tests reset it between runs.
     */
    public static KeypadMainActivity instance;
    /**
     * Kept by ThemeSelectFragment's layout listener.
     */
    public static boolean keyboardShown;

    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The drawer opens on every create, so the choices are visible at launch and after
        // recreation.
        drawerLayout.openDrawer(GravityCompat.START);
        showCurrentScreen();

        AdManager.loadInterstitial(this);
        AdManager.addBannerAd(this, findViewById(R.id.banner_layout));
    }

    public void showCurrentScreen() {
        Fragment screen;
        // Any number other than 1 or 5, including the default 0, shows the themes screen.
        switch (ScreenState.currentScreen) {
            case 1:
                screen = new SettingsFragment();
                break;
            case 5:
                screen = new SoundsFragment();
                break;
            default:
                screen = new ThemeSelectFragment();
                break;
        }
        // replace keeps one screen in the container at a time. commit is asynchronous, so callers
        // must let the main looper run before the new fragment can be found.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, screen).commit();
    }

    @Override
    public void onItemSelected(int position) {
        switch (position) {
            case 0:
            case 1:
            case 5:
                // Stored before showCurrentScreen runs, so that call reads the new value and a
                // later recreation keeps it.
                ScreenState.currentScreen = position;
                showCurrentScreen();
                break;
            case 2:
                startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
                break;
            // Opens the system keyboard picker; the shown screen stays as it is.
            case 3:
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showInputMethodPicker();
                break;
            case 4:
                // The shared text is only the app name, sent as plain text through a chooser
                // titled with share_app.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
                startActivity(Intent.createChooser(share, getString(R.string.share_app)));
                break;
            // Finishes every activity BaseActivity tracks, not just this one; the stack ends up
            // empty.
            case 6:
                // finish removes each activity from the stack, so walk a copy.
                for (Activity activity : new ArrayList<>(activityStack.activities)) {
                    activity.finish();
                }
                break;
        }
        // Every position closes the drawer, including unknown ones that match no case.
        drawerLayout.closeDrawer(GravityCompat.START);
    }
}
