/*
 * Robolectric tests that start KeypadService on a real EditText the way the system would, then
 * check the keyboard it builds and what reaches the editor. startOn builds a fresh service and
 * editor on every call, so a test can restart the keyboard with other imeOptions part way through.
 * key finds a key by its primary code and type drives a tap through the service. Settings written
 * through AppSettings or SharedPreferences persist across startOn calls within a test, and
 * editorActions is never cleared.
 */
package easy.freekeyboard.japanesekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.os.Vibrator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

public class KeypadServiceTest extends AppTest {

    Context app = RuntimeEnvironment.getApplication();
    KeypadService service;
    EditText editor;
    /**
     * Collects every editor action from all editors started in the current test, so its contents
     * count actions since the test began, not since the last startOn.
     */
    List<Integer> editorActions = new ArrayList<>();

    /** Starts the keyboard on an editor with these imeOptions, as the system does. */
    void startOn(int imeOptions) {
        // Each call replaces service and editor, so key and type always act on the keyboard
        // started last.
        service = Robolectric.buildService(KeypadService.class).create().get();
        editor = new EditText(app);
        // The lambda returns the result of ArrayList.add, which is always true, so every action is
        // reported as handled.
        editor.setOnEditorActionListener((view, action, event) -> editorActions.add(action));
        EditorInfo info = new EditorInfo();
        InputConnection connection = editor.onCreateInputConnection(info);
        // Set after onCreateInputConnection has filled info, so the test's value overrides
        // whatever the EditText wrote there.
        info.imeOptions = imeOptions;
        // doStartInput is a hidden InputMethodService method and is reached by reflection; it
        // records the connection and EditorInfo so the service's input connection is this
        // editor's. The false is its restarting flag.
        ReflectionHelpers.callInstanceMethod(service, "doStartInput",
                ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, info),
                ClassParameter.from(boolean.class, false));
        // The view is created before onStartInputView, the order the system uses, so the start
        // callback can act on the keyboard it sets up.
        service.onCreateInputView();
        service.onStartInputView(info, false);
    }

    /**
     * Linear search that returns the first key whose codes[0] matches; a missing code fails the
     * test with an AssertionError naming it.
     */
    Keyboard.Key key(int code) {
        for (Keyboard.Key key : service.keyboard.getKeys()) {
            if (key.codes[0] == code) return key;
        }
        throw new AssertionError("no key " + code);
    }

    /**
     * onPress then onKey, the order KeyboardView uses for a tap, so behavior tied to either
     * callback runs.
     */
    void type(int code) {
        service.onPress(code);
        service.onKey(code, new int[]{code});
    }

    @Test
    public void keyboardTakesStoredHeightOrTheSettingsBase() {
        startOn(EditorInfo.IME_ACTION_NONE);
        // With no stored height, the keyboard is a third of the screen height, using integer
        // division; a 1920 px screen gives 640.
        assertEquals(app.getResources().getDisplayMetrics().heightPixels / 3, service.keyboard.getHeight());

        // A stored portrait height of 800 is split evenly over four rows: every key is 200 tall
        // and the distinct row tops are 0, 200, 400 and 600, with no gaps.
        new KeyboardSizePrefs(app).setPortraitHeight(800);
        startOn(EditorInfo.IME_ACTION_NONE);
        assertEquals(800, service.keyboard.getHeight());
        List<Integer> rowTops = new ArrayList<>();
        for (Keyboard.Key key : service.keyboard.getKeys()) {
            assertEquals(200, key.height);
            if (!rowTops.contains(key.y)) rowTops.add(key.y);
        }
        assertEquals(List.of(0, 200, 400, 600), rowTops);
    }

    @Test
    public void keysReachTheEditor() {
        startOn(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        type('あ');
        type('い');
        type(Keyboard.KEYCODE_DELETE);
        type(32);
        type(10);
        // Trace: あ and い are typed, delete removes い, 32 adds a space and 10 adds a newline,
        // because IME_FLAG_NO_ENTER_ACTION makes enter insert text rather than send an action.
        assertEquals("あ \n", editor.getText().toString());
        assertTrue(editorActions.isEmpty());

        startOn(EditorInfo.IME_ACTION_SEND);
        type(10);
        assertEquals("", editor.getText().toString());
        // The first editor produced no actions, so the list holds only the SEND triggered by
        // enter, which also inserted nothing.
        assertEquals(List.of(EditorInfo.IME_ACTION_SEND), editorActions);
    }

    @Test
    public void enterKeyShowsTheEditorsAction() {
        startOn(EditorInfo.IME_ACTION_GO);
        assertEquals("Go", key(10).label);
        assertNull(key(10).icon);
        startOn(EditorInfo.IME_ACTION_NEXT);
        assertEquals("Next", key(10).label);
        startOn(EditorInfo.IME_ACTION_SEND);
        assertEquals("Send", key(10).label);

        // IME_FLAG_NO_ENTER_ACTION outweighs DONE: the enter key gets the key_enter icon and no
        // label.
        startOn(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        assertNull(key(10).label);
        assertEquals(R.drawable.key_enter, shadowOf(key(10).icon).getCreatedFromResId());
        assertEquals(R.drawable.key_delete, shadowOf(key(Keyboard.KEYCODE_DELETE).icon).getCreatedFromResId());
        assertEquals(R.drawable.key_space, shadowOf(key(32).icon).getCreatedFromResId());
    }

    @Test
    public void hideKeyIsHitTestedTenPixelsHigher() {
        startOn(EditorInfo.IME_ACTION_NONE);
        Keyboard.Key hide = key(Keyboard.KEYCODE_CANCEL);
        int x = hide.x + hide.width / 2;
        // A point 5 px below the hide key's bottom edge counts as inside and one 5 px below its
        // top does not, so its hit area sits lower than the drawn key.
        assertTrue(hide.isInside(x, hide.y + hide.height + 5));
        assertFalse(hide.isInside(x, hide.y + 5));
        Keyboard.Key kana = key('あ');
        // A kana key still accepts a point 5 px below its top, so the offset applies only to the
        // hide key.
        assertTrue(kana.isInside(kana.x + 1, kana.y + 5));
    }

    @Test
    public void keySoundAndVibrationFollowTheSwitches() {
        List<Integer> played = new ArrayList<>();
        // Each data source reports a 100 ms duration and no preparation delay; the create listener
        // records one entry for each player created, that is, each sound played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(1));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        AppSettings settings = AppSettings.getInstance(app);
        settings.setVibrate(false);
        // soundRes is written to the SETTINGS preferences directly; the first tap expects silence
        // because setSoundKey has not yet been called.
        app.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit()
                .putInt("soundRes", SoundResources.Ids.click).commit();
        startOn(EditorInfo.IME_ACTION_NONE);

        type('あ');
        assertTrue(played.isEmpty());
        assertFalse(shadowOf(vibrator).isVibrating());

        // Switches changed after startOn take effect on the very next tap, so the service reads
        // them on each key and not only at start.
        settings.setSoundKey(true);
        settings.setVibrate(true);
        type('あ');
        assertEquals(1, played.size());
        assertTrue(shadowOf(vibrator).isVibrating());

        // A soundRes of 0 plays nothing even with the sound switch on, so the count stays at 1.
        app.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putInt("soundRes", 0).commit();
        type('あ');
        assertEquals(1, played.size());
    }

    @Test
    public void backgroundIsTheSelectedThemes() {
        AppSettings.getInstance(app).setThemeSelected("sakura");
        startOn(EditorInfo.IME_ACTION_NONE);
        // The cast fails unless the theme background is a ColorDrawable; 0xffad1457 is an opaque
        // ARGB colour.
        assertEquals(0xffad1457, ((ColorDrawable) service.keyboardView.getBackground()).getColor());
    }
}
