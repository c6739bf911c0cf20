/*
 * Checks three easy.base helpers under Robolectric. The first is AdManager's interstitial cycle of
 * load, show and reset. The second is TokenUtils writing a password into the shared AppPrefs file.
 * The third is NetworkUtils reporting a network only while one is connected. Ad loads finish only
 * when the main looper runs, so each load is followed by idling the looper before its result is
 * checked.
 */
package easy.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import easy.freekeyboard.japanesekeyboard.AppPrefs;
import easy.freekeyboard.japanesekeyboard.AppTest;

public class BaseUtilsTest extends AppTest {

    Context app = RuntimeEnvironment.getApplication();

    @Test
    public void adManagerLoadsShowsAndResets() {
        // Runs before any load, with interstitialAd cleared by AppTest, so the show path is
        // exercised on empty state.
        AdManager.showInterstitial();
        AdManager.loadInterstitial(app);
        // Loading is asynchronous: the flag stays false until the looper idles.
        assertFalse(AdManager.isAdLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.isAdLoaded());
        AdManager.showInterstitial();
        // Showing the ad uses it up, so the interstitial is no longer loaded.
        assertFalse(AdManager.interstitialAd.isLoaded());
        AdManager.resetAdLoaded();
        assertFalse(AdManager.isAdLoaded());

        // showInterstitialOrLoad loads again on the instance; prepareInterstitial leaves adLoaded.
        new AdManager().showInterstitialOrLoad();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.interstitialAd.isLoaded());
        // The flag is cleared by hand so that the next assertion shows prepareInterstitial loads
        // without setting it.
        AdManager.adLoaded = false;
        new AdManager().prepareInterstitial(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.interstitialAd.isLoaded());
        assertFalse(AdManager.isAdLoaded());
    }

    @Test
    public void saveTokenStoresThePassword() {
        TokenUtils.saveToken(app, 1);
        // The token is stored under "tokenid" and must equal the password derived for the same
        // number.
        assertEquals(TokenUtils.getPassword(app, 1), app.getSharedPreferences(AppPrefs.PREFS_NAME,
                Context.MODE_PRIVATE).getString("tokenid", null));
    }

    @Test
    public void networkIsAvailableOnlyWhenConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile is removed and only wifi is connected, so the true result can only come from
        // wifi.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils.isNetworkAvailable(app));

        // With wifi removed as well, no connected network is left.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertFalse(NetworkUtils.isNetworkAvailable(app));
    }
}
