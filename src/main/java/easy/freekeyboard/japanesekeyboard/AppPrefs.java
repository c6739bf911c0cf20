/*
 * Names the one preferences file that the app, the keyboard and the tests all open, and converts
 * dp to pixels for the height sliders.
 */
package easy.freekeyboard.japanesekeyboard;

import android.content.Context;

/**
 * Name of the preferences file shared by the companion app and the keyboard, and a dp helper.
 */
public class AppPrefs {

    /**
     * KeyboardSizePrefs and TokenUtils both keep their keys in this single file.
     */
    public static final String PREFS_NAME = "KEYPAD_PREFS";

    /**
     * Pixels for dp at the display's density, rounded: 10 dp is 30 px at density 3.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
