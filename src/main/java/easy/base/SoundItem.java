/*
 * Plain holder pairing a display name with a raw resource id.
 */
package easy.base;

public class SoundItem {
    public String name;
    public int resId;
}
