/*
 * Keeps the built-in keyboard themes in a single SQLite table. load fills the table once, only
 * while it is empty, with three themes made by ThemeBuilder and written as SQL row literals by
 * ThemeRecord.toSqlRow. listThemes returns the names in insertion order, and findTheme rebuilds
 * one ThemeRecord by reading columns by position. The column order in onCreate, the value order
 * from toSqlRow and the indexes in findTheme must all match; reordering any one of them shifts
 * every field after it.
 */
package easy.freekeyboard.japanesekeyboard;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The built-in themes, kept in a SQLite table whose columns follow ThemeRecord.toSqlRow.
 */
public class ThemeRepository extends SQLiteOpenHelper {

    private static final String TABLE = "themes";

    private ThemeRepository(Context context) {
        // Database version 1, and onUpgrade does nothing, so an existing database keeps its table
        // exactly as first created.
        super(context, "themes.db", null, 1);
    }

    public static ThemeRepository of(Context context) {
        return new ThemeRepository(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns are in the order findTheme reads them, from index 0 keyHeight through index 12
        // themeId.
        db.execSQL("CREATE TABLE " + TABLE + " (keyHeight INTEGER, textColor TEXT, keyColor TEXT,"
                + " darkMode INTEGER, name TEXT, accentColor TEXT, suggestionColor TEXT,"
                + " primaryColor TEXT, secondaryColor TEXT, shadowColor TEXT, backgroundColor TEXT,"
                + " fontFamily TEXT, themeId TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Fills an empty table with the built-in themes; "premium" is the default one.
     */
    public void load() {
        SQLiteDatabase db = getWritableDatabase();
        // This guard makes repeated calls harmless: a second call or a later start inserts
        // nothing, so themes are never duplicated.
        if (DatabaseUtils.queryNumEntries(db, TABLE) > 0) {
            return;
        }
        // Array order becomes rowid order, so listThemes yields premium, light, sakura. The first
        // of these, premium, is the default theme.
        ThemeRecord[] themes = {
                new ThemeBuilder(50, "ffffff").beginTheme("premium").withPrimaryColor("3f51b5")
                        .withBackground("263238").build(),
                new ThemeBuilder(50, "212121").beginTheme("light").withPrimaryColor("03a9f4")
                        .withBackground("eceff1").useLightMaterial().build(),
                new ThemeBuilder(50, "ffffff").beginTheme("sakura").withPrimaryColor("e91e63")
                        .withBackground("ad1457").build()
        };
        for (ThemeRecord theme : themes) {
            // toSqlRow supplies the whole parenthesised row, which must hold all 13 values in
            // table-column order.
            db.execSQL("INSERT INTO " + TABLE + " VALUES " + theme.toSqlRow());
        }
    }

    public List<String> listThemes() {
        List<String> names = new ArrayList<>();
        // Sorting by rowid keeps the list in insertion order instead of whatever order SQLite
        // happens to return.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"name"}, null, null, null,
                null, "rowid");
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }

    /**
     * The stored theme of that name, or null.
     */
    public ThemeRecord findTheme(String name) {
        // The name is bound as an argument, not pasted into the SQL. If several rows share a name,
        // only the first one is read.
        Cursor cursor = getReadableDatabase().query(TABLE, null, "name = ?", new String[]{name},
                null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ThemeRecord theme = new ThemeRecord();
            theme.setKeyHeight(cursor.getInt(0));
            theme.setTextColor(cursor.getString(1));
            theme.setKeyColor(cursor.getString(2));
            theme.setDarkMode(cursor.getInt(3));
            theme.setName(cursor.getString(4));
            theme.setAccentColor(cursor.getString(5));
            theme.setSuggestionColor(cursor.getString(6));
            theme.setPrimaryColor(cursor.getString(7));
            theme.setSecondaryColor(cursor.getString(8));
            theme.setShadowColor(cursor.getString(9));
            theme.setBackgroundColor(cursor.getString(10));
            theme.setFontFamily(cursor.getString(11));
            theme.setThemeId(cursor.getString(12));
            return theme;
        } finally {
            cursor.close();
        }
    }
}
