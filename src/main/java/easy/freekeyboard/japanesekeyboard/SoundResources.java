/*
 * Lists the key sounds as raw resource ids. The sounds list and its test take every public field
 * of Ids by reflection.
 */
package easy.freekeyboard.japanesekeyboard;

/**
 * The key sounds in res/raw. SoundsFragment lists every field of Ids by name.
 */
public class SoundResources {
    public static class Ids {
        public static int click = R.raw.click;
        public static int pop = R.raw.pop;
        public static int tick = R.raw.tick;
    }
}
