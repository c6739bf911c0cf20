/*
 * Static, so the choice survives activity recreation; the tests reset it to 0.
 */
package easy.freekeyboard.japanesekeyboard;

/**
 * The screen KeypadMainActivity shows: 0 Themes, 1 Settings, 5 Sounds.
 */
public class ScreenState {
    public static int currentScreen = 0;
}
