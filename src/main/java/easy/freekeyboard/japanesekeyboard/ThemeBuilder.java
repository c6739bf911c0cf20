/*
 * Assembles a ThemeRecord in fixed stages: beginTheme, then withPrimaryColor, then withBackground,
 * then optional ThemeOptions calls, then build. All stages write into the one record created by
 * the constructor. A second beginTheme on the same builder therefore changes a record already
 * returned. build fills the remaining colors from the light-material choice.
 */
package easy.freekeyboard.japanesekeyboard;

public class ThemeBuilder {

    public boolean lightTheme = false;
    private ThemeRecord config;


    /**
     * Starts with theme path "themes/material/" and key color "helvetica"; later stages may
     * replace both.
     */
    public ThemeBuilder(int keyHeight, String textColor) {
        this.config = new ThemeRecord();
        this.config.setKeyHeight(keyHeight);
        this.config.setTextColor(textColor);
        this.config.setThemeId("themes/material/");
        this.config.setKeyColor("helvetica");
    }


    /**
     * The theme name is also stored as the accent color and the font family.
     */
    public PrimaryColorStep beginTheme(String themeName) {

        config.setName(themeName);
        config.setAccentColor(themeName);
        config.setFontFamily(themeName);
        return new PrimaryColorStep(config);
    }

    public class PrimaryColorStep {
        private ThemeRecord config;

        public PrimaryColorStep(ThemeRecord config) {
            this.config = config;
        }

        public BackgroundStep withPrimaryColor(String color) {
            config.setPrimaryColor(color);

            return new BackgroundStep(config);
        }
    }


    public class BackgroundStep {
        private ThemeRecord config;
        public BackgroundStep(ThemeRecord conf){
            config=conf;
        }
        public ThemeOptions withBackground(String color) {
            config.setBackgroundColor(color);

            return new ThemeOptions(config);
        }
    }


    public class ThemeOptions {
        private boolean useLightMaterial = false;

        private ThemeRecord config;
        public  ThemeOptions(ThemeRecord conf){
            config=conf;
        }


        /**
         * Switches the path to "themes/material-light/" and makes build use 212121 instead of
         * ffffff.
         */
        public ThemeOptions useLightMaterial() {
            this.useLightMaterial = true;
            this.config.setThemeId("themes/material-light/");
            return this;
        }

        public ThemeOptions withThemePath(String path) {
            this.config.setThemeId(path);
            return this;
        }

        /**
         * Writes the key color, not the shadow color; build sets the shadow color itself.
         */
        public ThemeOptions withShadowColor(String color) {
            this.config.setKeyColor(color);
            return this;
        }

        /**
         * Always clears dark mode and gives suggestion, secondary and shadow the same color;
         * returns the shared record rather than a copy.
         */
        public ThemeRecord build() {
            this.config.setDarkMode(0);
            String color = "ffffff";
            if (useLightMaterial) color = "212121";
            this.config.setSuggestionColor(color);
            this.config.setSecondaryColor(color);
            this.config.setShadowColor(color);

            return this.config;
        }
    }

}
