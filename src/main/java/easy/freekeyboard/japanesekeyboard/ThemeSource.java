/*
 * Pairs a theme name with the DataLocation it was loaded from; both fields are public and can be
 * reassigned.
 */
package easy.freekeyboard.japanesekeyboard;

public class ThemeSource {
    public String name;
    public DataLocation source;

    public ThemeSource(String n, DataLocation ld) {
        this.name = n;
        this.source = ld;
    }
}
