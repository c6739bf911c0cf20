/*
 * Checks that ThemeRepository, loaded from the app, lists its three themes in a fixed order and
 * returns records whose every field matches one assembled with ThemeBuilder. The second test shows
 * that AppSettings resolves its selected theme through that list, so the list's order matters to
 * it.
 */
package easy.freekeyboard.japanesekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class ThemeRepositoryTest extends AppTest {

    @Test
    public void findThemeGivesBackWhatWasBuilt() {
        ThemeRepository repository = ThemeRepository.of(RuntimeEnvironment.getApplication());
        repository.load();
        // Loading twice still gives three names, so a second load adds no duplicates.
        repository.load();
        assertEquals(List.of("premium", "light", "sakura"), repository.listThemes());

        ThemeRecord light = repository.findTheme("light");
        // The constructor arguments set key height 50 and suggestion colour 212121, and
        // useLightMaterial yields the theme id themes/material-light/ and a light mode, as the
        // asserts below show.
        ThemeRecord built = new ThemeBuilder(50, "212121").beginTheme("light").withPrimaryColor("03a9f4")
                .withBackground("eceff1").useLightMaterial().build();
        String[][] fields = {
                {light.getName(), built.getName()},
                {light.getTextColor(), built.getTextColor()},
                {light.getKeyColor(), built.getKeyColor()},
                {light.getAccentColor(), built.getAccentColor()},
                {light.getSuggestionColor(), built.getSuggestionColor()},
                {light.getPrimaryColor(), built.getPrimaryColor()},
                {light.getSecondaryColor(), built.getSecondaryColor()},
                {light.getShadowColor(), built.getShadowColor()},
                {light.getBackgroundColor(), built.getBackgroundColor()},
                {light.getFontFamily(), built.getFontFamily()},
                {light.getThemeId(), built.getThemeId()}};
        // Each pair is compared with the built value as the expected one; toSqlRow equality then
        // covers the whole stored row.
        for (String[] field : fields) {
            assertEquals(field[1], field[0]);
        }
        assertEquals("themes/material-light/", light.getThemeId());
        assertEquals("212121", light.getSuggestionColor());
        assertEquals(50, light.getKeyHeight());
        assertFalse(light.isDarkMode());
        assertEquals(light.toSqlRow(), built.toSqlRow());

        // premium's suggestion colour differs from light's, so it is kept per theme.
        assertEquals("ffffff", repository.findTheme("premium").getSuggestionColor());
        assertNull(repository.findTheme("no such theme"));
        // A name carrying quotes and an SQL condition finds nothing, like any unknown name, so the
        // name cannot widen the lookup.
        assertNull(repository.findTheme("x' OR '1'='1"));
    }

    @Test
    public void settingsReadTheSelectedThemeFromTheRepository() {
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("premium", settings.getThemeConfig().getName());
        // The index follows listThemes order, where 2 is sakura; before any selection the theme is
        // premium.
        settings.selectTheme(2);
        assertEquals("sakura", settings.getThemeConfig().getName());
    }
}
