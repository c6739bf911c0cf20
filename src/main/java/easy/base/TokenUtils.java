/*
 * getPassword reads a string resource and strips every "." and "M" from it. saveToken commits that
 * result under "tokenid" in the AppPrefs.PREFS_NAME preferences.
 */
package easy.base;

import android.content.Context;
import android.content.SharedPreferences;

import easy.freekeyboard.japanesekeyboard.AppPrefs;
import easy.freekeyboard.japanesekeyboard.R;

public class TokenUtils {

    public static String getPassword(Context context, int id) {
        return context.getString(R.string.path_password).replace(".", "").replace("M", "");
    }

    public static void saveToken(Context context, int id) {
        SharedPreferences.Editor editor = context.getSharedPreferences(AppPrefs.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("tokenid", TokenUtils.getPassword(context, 1));
        editor.commit();
    }
}
