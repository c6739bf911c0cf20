/*
 * Keeps the keyboard's user settings in the "SETTINGS" shared preferences and mirrors them in
 * fields for quick reads. A single instance comes from getInstance, and its constructor loads the
 * cached values before asking ThemeRepository for the theme list. Each setter updates its field
 * and commits the key at once. The registered change listener then rereads every field through
 * loadSettings, so the fields follow any write to the file, including writes made elsewhere. The
 * chosen theme name is stored Base64-encoded and decoded on load.
 */
package easy.freekeyboard.japanesekeyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AppSettings implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stored form of the fallback theme, so loadSettings decodes it to "premium" when no theme was
     * saved yet.
     */
    private static final String defaultTheme = encodeBase64("premium");
    private static final Long unset = -1L;
    public static Long autoSyncInterval;
    public static Long hourInterval;
    public static SharedPreferences prefs;
    private static AppSettings instance;
    SharedPreferences.Editor edit;
    private boolean vibrate, insertSpace, autoReplace, revertWord, smartPrediction, soundKey, whatsNew;
    private String themeSelected;
    private ThemeRepository dataLoader;
    public List<String> availableThemes = new ArrayList<>();
    private Context context;

    /**
     * Sets the static intervals (24 h = 86,400,000 ms, 1 h = 3,600,000 ms) and the static prefs on
     * every construction. The theme list is read only once here, so selectTheme indexes this
     * snapshot.
     */
    public AppSettings(Context c) {
        this.context = c;
        autoSyncInterval = 1000L * 60L * 60L * 24L;
        hourInterval = 1000L * 60L * 60L;

        prefs = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);
        loadSettings();

        dataLoader = ThemeRepository.of(c);
        dataLoader.load();
        availableThemes = dataLoader.listThemes();
    }

    /**
     * Synchronized so two threads cannot build two instances; it keeps the application context so
     * the singleton does not hold on to an Activity.
     */
    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Uses the platform default charset and Base64.DEFAULT, which appends a line break;
     * decodeBase64 accepts that form.
     */
    public static String encodeBase64(String plainText) {
        byte[] byteArray = plainText.getBytes();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    public static String decodeBase64(String base64Text) {
        byte[] byteArray = Base64.decode(base64Text, Base64.DEFAULT);
        return new String(byteArray);
    }

    /**
     * Rereads every cached field, using the given default when a key is absent, e.g. vibrate true
     * and revert_word false on a fresh install.
     */
    private void loadSettings() {
        vibrate = prefs.getBoolean("vibrate", true);
        insertSpace = prefs.getBoolean("insert_space", true);
        autoReplace = prefs.getBoolean("auto_replace", true);
        revertWord = prefs.getBoolean("revert_word", false);
        themeSelected = decodeBase64(prefs.getString("theme_selected", defaultTheme));
        smartPrediction = prefs.getBoolean("smart_prediction", true);
        soundKey = prefs.getBoolean("sound_key", false);
        whatsNew = prefs.getBoolean("whats_new", true);
    }

    public String getDataVersion() {
        return prefs.getString("data_version", "default");
    }

    /**
     * position must index availableThemes; anything outside 0..size-1 makes the list throw
     * IndexOutOfBoundsException.
     */
    public void selectTheme(int position) {
        setThemeSelected(availableThemes.get(position));
    }

    public void setDataVersion(String version) {
        prefs.edit().putString("data_version", version).commit();
    }

    public void setVibrate(boolean isVibrate) {
        vibrate = isVibrate;
        edit = prefs.edit();
        edit.putBoolean("vibrate", isVibrate);
        edit.commit();
    }

    /**
     * "default" serves as the absent marker: the first call makes a random UUID and commits it,
     * and later calls return that stored value.
     */
    public String getUniqueId() {
        String id = prefs.getString("unique_id", "default");
        if (id.equals("default")) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("unique_id", id).commit();
        }
        return id;
    }

    public void setThemeSelected(String themeName) {
        this.themeSelected = themeName;
        edit = prefs.edit();
        edit.putString("theme_selected", encodeBase64(themeName));
        edit.commit();
    }

    public void setRevertWord(boolean isRevert) {
        this.revertWord = isRevert;
        edit = prefs.edit();
        edit.putBoolean("revert_word", isRevert);
        edit.commit();
    }


    /**
     * Looks up the record under the decoded theme name held in themeSelected.
     */
    public ThemeRecord getThemeConfig() {
        return dataLoader.findTheme(themeSelected);
    }

    public void setInsertSpace(boolean isInsert) {
        insertSpace = isInsert;
        edit = prefs.edit();
        edit.putBoolean("insert_space", insertSpace);
        edit.commit();
    }

    public void setAutoReplace(boolean isReplace) {
        autoReplace = isReplace;
        edit = prefs.edit();
        edit.putBoolean("auto_replace", autoReplace);
        edit.commit();
    }


    public boolean isInsertSpace() {
        return insertSpace;
    }

    public void setSoundKey(boolean isSoundOn) {
        soundKey = isSoundOn;
        edit = prefs.edit();
        edit.putBoolean("sound_key", soundKey);
        edit.commit();
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isAutoReplace() {
        return autoReplace;
    }

   public boolean isRevertWord() {
        return revertWord;
    }

    public String getThemeSelected() {
        return themeSelected;
    }


    public boolean isSmartPrediction() {
        return smartPrediction;
    }

    public boolean isSoundKey() {
        return soundKey;
    }

    public void logRevertWord() {
        Log.d("SettingsValues ", "revertWord -" + revertWord);
    }

    /**
     * Runs on any key change, so all cached fields are refreshed, not only the one that changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.d("Settings Value", "Preference updated");
        loadSettings();
        logRevertWord();
    }
}
