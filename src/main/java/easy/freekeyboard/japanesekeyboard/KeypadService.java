/*
 * Runs the kana input method. The system first asks for the input view, which creates the one
 * KeyboardView. Each time input starts, a new SizedKeyboard is built from the kana layout at the
 * height keyboardHeight picks, given its icons and an enter label from the editor's imeOptions,
 * and given the selected theme's background colour. Touches come back through onPress, which plays
 * a click or the stored sound and vibrates as AppSettings says, and through onKey, which edits
 * text over the current input connection. onCreateInputView must run before onStartInputView,
 * because the latter uses keyboardView.
 */
package easy.freekeyboard.japanesekeyboard;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * The kana keyboard: sized, sounded and coloured from what the companion app stores.
 */
public class KeypadService extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    /**
     * Created once and reused across input sessions; only the keyboard it shows is replaced.
     */
    KeyboardView keyboardView;
    SizedKeyboard keyboard;

    @Override
    public View onCreateInputView() {
        keyboardView = new KeyboardView(this, null);
        keyboardView.setOnKeyboardActionListener(this);
        return keyboardView;
    }

    @Override
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        super.onStartInputView(editorInfo, restarting);
        // Rebuilt on every start, so a height or theme changed in the app takes effect the next
        // time the keyboard opens.
        keyboard = new SizedKeyboard(this, R.xml.kana, keyboardHeight());
        keyboard.setEnterKeyIcon(getResources().getDrawable(R.drawable.key_enter));
        keyboard.setDeleteKeyIcon(getResources().getDrawable(R.drawable.key_delete));
        keyboard.setSpaceKeyIcon(getResources().getDrawable(R.drawable.key_space));
        // Gives the enter key a label that matches the action the editor asks for in imeOptions.
        keyboard.updateEnterKeyLabel(getResources(), editorInfo.imeOptions);
        keyboardView.setKeyboard(keyboard);

        ThemeRecord theme = AppSettings.getInstance(this).getThemeConfig();
        if (theme != null) {
            // Theme colours are stored without a leading '#'. For example, "263238" becomes
            // "#263238" for Color.parseColor. With no theme, the view keeps its default
            // background.
            keyboardView.setBackgroundColor(Color.parseColor("#" + theme.getBackgroundColor()));
        }
    }

    /**
     * The stored height for the orientation, or while unsaved the base SettingsFragment stores: a
     * third of the portrait height, or half the portrait width in landscape.
     */
    int keyboardHeight() {
        KeyboardSizePrefs sizes = new KeyboardSizePrefs(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Short and long sides are taken independently of the current rotation, so each
        // orientation's default is the same whichever way the device is turned. On a 1080 by 1920
        // screen, the portrait default is 1920 / 3 = 640 px and the landscape default is 1080 / 2
        // = 540 px.
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int height = sizes.getLandscapeHeight();
            return height == -1 ? shortSide / 2 : height;
        }
        int height = sizes.getPortraitHeight();
        return height == -1 ? longSide / 3 : height;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection input = getCurrentInputConnection();
        // Without a bound editor there is nothing to edit, so the key is ignored.
        if (input == null) {
            return;
        }
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                input.deleteSurroundingText(1, 0);
                break;
            case Keyboard.KEYCODE_CANCEL:
                requestHideSelf(0);
                break;
            // Code 10 is the enter key, the newline character.
            case 10:
                int options = getCurrentInputEditorInfo().imeOptions;
                int action = options & EditorInfo.IME_MASK_ACTION;
                // IME_ACTION_UNSPECIFIED and IME_ACTION_NONE lie at or below IME_ACTION_NONE, so
                // only an editor that asks for a real action such as Search or Done, and that does
                // not set IME_FLAG_NO_ENTER_ACTION, gets that action. Every other case inserts a
                // newline.
                if (action > EditorInfo.IME_ACTION_NONE
                        && (options & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0) {
                    input.performEditorAction(action);
                } else {
                    input.commitText("\n", 1);
                }
                break;
            default:
                // Kana keys and space (32) carry their character as their code.
                input.commitText(String.valueOf((char) primaryCode), 1);
                break;
        }
    }

    @Override
    public void onPress(int primaryCode) {
        AppSettings settings = AppSettings.getInstance(this);
        if (settings.isSoundKey()) {
            // "soundRes" is the resource id the sounds screen stores. A value of 0, meaning
            // nothing picked or the Default row, falls back to the system click.
            int soundRes = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getInt("soundRes", 0);
            if (soundRes == 0) {
                ((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
            } else {
                MediaPlayer player = MediaPlayer.create(this, soundRes);
                // Each press makes a new player and releases it once playback ends, so players do
                // not pile up across presses.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                player.start();
            }
        }
        // A 30 ms pulse on every press while vibration is on.
        if (settings.isVibrate()) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
        }
    }

    /**
     * The remaining listener callbacks are required by the interface and do nothing.
     */
    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
