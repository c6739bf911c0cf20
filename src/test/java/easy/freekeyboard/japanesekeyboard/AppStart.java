/*
 * Starts the app under Robolectric and prints what it shows. First come the fragment in the
 * container on the themes screen and the text of the seven drawer radio buttons. Then the keyboard
 * service builds its input view, starts input on an empty EditorInfo, and its height and key
 * labels are printed. Nothing is asserted; the printed output is the result.
 */
package easy.freekeyboard.japanesekeyboard;

import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * The app's start under Robolectric, its host: opens KeypadMainActivity and the keyboard service
 * and prints what they show. Not a test: run it with the README's start command.
 */
public class AppStart extends AppTest {

    @Test
    public void start() {
        KeypadMainActivity activity = openApp(0);
        System.out.println("Screen: " + activity.getSupportFragmentManager()
                .findFragmentById(R.id.container).getClass().getSimpleName());
        StringBuilder drawer = new StringBuilder("Drawer:");
        for (int id : new int[]{R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4,
                R.id.radio5, R.id.radio6}) {
            drawer.append(" [").append(((RadioButton) activity.findViewById(id)).getText()).append(']');
        }
        System.out.println(drawer);

        ServiceController<KeypadService> controller = Robolectric.buildService(KeypadService.class).create();
        KeypadService service = controller.get();
        // Must run first, because onStartInputView puts the keyboard on the view made here.
        service.onCreateInputView();
        // An empty EditorInfo has imeOptions 0, so enter asks for no editor action.
        service.onStartInputView(new EditorInfo(), false);
        StringBuilder keys = new StringBuilder("Keys:");
        for (Keyboard.Key key : service.keyboard.getKeys()) {
            // Keys drawn with an icon and no label print their first code in parentheses instead.
            keys.append(' ').append(key.label != null ? key.label : "(" + key.codes[0] + ")");
        }
        // The height comes from keyboardHeight: the stored height, or the screen-based default
        // when none is saved.
        System.out.println("Keyboard height: " + service.keyboard.getHeight() + " px");
        System.out.println(keys);
    }
}
