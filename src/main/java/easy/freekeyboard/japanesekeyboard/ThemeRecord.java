/*
 * Holds one keyboard theme: its name, key height, several color strings, a font family, a
 * dark-mode flag and a theme path. Values are set one by one through setters, as ThemeBuilder
 * does, and toSqlRow writes them out as one parenthesised SQL value tuple.
 */
package easy.freekeyboard.japanesekeyboard;

public class ThemeRecord {

    private String name;
    private int keyHeight;

    // key color
    private String keyColor;

    private String primaryColor,  backgroundColor, secondaryColor, accentColor,
            suggestionColor, themeId, shadowColor, textColor, fontFamily;

    private boolean darkMode;

    /**
     * Only 1 turns dark mode on; 0, 2 or any other value turns it off.
     */
    public void setDarkMode(int isDark) {
        darkMode = isDark == 1;
    }

    public void setFontFamily(String f){
        fontFamily=f;
    }
    public boolean isDarkMode(){
        return darkMode;
    }
    public String getFontFamily(){
        return fontFamily;
    }

    public void setKeyHeight(int h) {
        keyHeight = h;
    }

    public void setBackgroundColor(String c) {
        backgroundColor=c;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setTextColor(String c) {
        textColor = c;
    }


    public int getKeyHeight() {
        return keyHeight;
    }

    public void setKeyColor(String c) {
        keyColor = c;
    }

    public String getTextColor() {
        return textColor;
    }

    public ThemeRecord() {
    }

    public void setName(String nameSet) {
        name = nameSet;
    }

    public String getKeyColor() {
        return keyColor;
    }

    public void setAccentColor(String accentColorSet) {
        accentColor = accentColorSet;
    }

    public void setSuggestionColor(String s) {
        suggestionColor=s;
    }

    public String getName() {
        return name;
    }

    public void setPrimaryColor(String primaryColorSet) {
        primaryColor = primaryColorSet;
    }


    public String getAccentColor() {
        return accentColor;
    }


    public void setSecondaryColor(String secondaryColorSet) {
        secondaryColor = secondaryColorSet;
    }

    public String getSuggestionColor() {
        return suggestionColor;
    }

    /**
     * Holds a theme asset path such as "themes/material/" as ThemeBuilder sets it.
     */
    public void setThemeId(String s) { themeId = s; }



    public String getSecondaryColor() {
        return secondaryColor;
    }

    public void setShadowColor(String s) {
        shadowColor = s;
    }

    public String getShadowColor() {
        return shadowColor;
    }


    public String getPrimaryColor() {
        return primaryColor;
    }

    /**
     * Column order is key height, text, key color, dark mode as 1 or 0, name, accent, suggestion,
     * primary, secondary, shadow, background, font family, theme id. Numbers and the flag are
     * written bare, and strings are wrapped in single quotes as they are, e.g.
     * (50,'ffffff','helvetica',0,...). A null field appears as 'null'.
     */
    public String toSqlRow() {
        return "(" + getKeyHeight() + ",'" + getTextColor() + "','" + getKeyColor() + "',"
                + (isDarkMode() ? "1" : "0") + ",'" + getName() + "','" + getAccentColor() + "','" + getSuggestionColor()
                + "','" + getPrimaryColor() + "','" + getSecondaryColor()
                + "','" + getShadowColor() + "','" + getBackgroundColor() + "','" + getFontFamily() + "','" + getThemeId() + "')";
    }

    public String getThemeId(){
        return themeId;
    }
}
