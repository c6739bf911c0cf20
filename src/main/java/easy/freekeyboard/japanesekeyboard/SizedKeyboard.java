/*
 * Builds an input-method keyboard from an XML layout and forces it into a fixed total height split
 * into four equal rows. While the base Keyboard parses the XML, createKeyFromXml wraps each key as
 * a TouchOffsetKey. It also keeps references to the enter, delete, space, shift and mode keys so
 * callers can swap their icons later. The constructor then restacks rows through setKeyHeight, and
 * getHeight reports the fixed height instead of the parsed one. updateEnterKeyLabel switches the
 * enter key between a text label and its icon depending on the editor's action.
 */
package easy.freekeyboard.japanesekeyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

public class SizedKeyboard extends Keyboard {
    private Context context;
    int rowGap;
    int rowHeight;
    int currentY;
    int totalHeight;
    private Drawable defaultIcon;
    /**
     * Filled by createKeyFromXml during the super constructor; any of these stays null if the
     * layout has no key with that code.
     */
    private Key enterKey, shiftKey, spaceKey, deleteKey, symbolKey, symbolKeyAlt, modeKey, modeKeyAlt;


    public SizedKeyboard(Context context, int xmlLayoutResId, int h) {
        super(context, xmlLayoutResId);
        this.context = context;

        totalHeight = h;
        rowGap = 0;
        // Each row gets a quarter of the height; with h = 800 a row is 200 pixels.
        rowHeight = (h / 4);

        setKeyHeight(rowHeight);
        getNearestKeys(0, 0);

    }

    void updateEnterKeyLabel(Resources res, int imeOptions) {
        if (this.enterKey != null) {
            // Keeping IME_FLAG_NO_ENTER_ACTION in the mask means a field with GO plus that flag
            // matches no case and falls to default, which shows the icon.
            int options = imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            switch (options) {
                case EditorInfo.IME_ACTION_GO:
                    this.enterKey.iconPreview = null;
                    this.enterKey.icon = null;
                    this.enterKey.label = res.getText(R.string.label_go_key);
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                    // the enter key is left as it is
                    break;
                case EditorInfo.IME_ACTION_NEXT:
                    this.enterKey.iconPreview = null;
                    this.enterKey.icon = null;
                    this.enterKey.label = res.getText(R.string.label_next_key);
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    this.enterKey.iconPreview = null;
                    this.enterKey.icon = null;
                    this.enterKey.label = res.getText(R.string.label_send_key);
                    break;
                default:
                    // defaultIcon is whatever setEnterKeyIcon last supplied, or null before that
                    // call.
                    this.enterKey.icon = defaultIcon;
                    this.enterKey.label = null;
                    break;
            }
        }
    }

    void setSymbolKeyIcon(Drawable icon) {
        if (symbolKey != null) {
            symbolKey.icon = icon;
        }
    }

    void setEnterKeyIcon(Drawable icon) {
        // Kept so updateEnterKeyLabel can restore the icon after a text label was shown.
        defaultIcon = icon;
        if (enterKey != null) {
            enterKey.icon = defaultIcon;
        }
    }

    void setDeleteKeyIcon(Drawable icon) {
        if (deleteKey != null) {
            deleteKey.icon = icon;
        }
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                   XmlResourceParser parser) {


        Key key = new TouchOffsetKey(res, parent, x, y, parser);

        // 10 is the newline code and 32 the space code. The first code of each key decides which
        // reference it fills, and a later key with the same code replaces the earlier one.
        if (key.codes[0] == 10) {
            enterKey = key;
        } else if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
            deleteKey = key;

        } else if (key.codes[0] == 32) {
            spaceKey = key;
        } else if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
            shiftKey = key;
        } else if (key.codes[0] == Keyboard.KEYCODE_MODE_CHANGE) {
            symbolKey = key;
            // A second key is built from the same XML attributes, but only key is returned, so
            // this copy is not placed in the layout.
            symbolKeyAlt = new TouchOffsetKey(res, parent, x, y, parser);
        } else if (key.codes[0] == -101) {
            modeKey = key;
            modeKeyAlt = new TouchOffsetKey(res, parent, x, y, parser);
        }

        return key;
    }

    void setSpaceKeyIcon(Drawable icon) {
        if (spaceKey != null) {
            spaceKey.icon = icon;
        }
    }

    void setShiftKeyIcon(Drawable icon) {
        if (shiftKey != null) {
            shiftKey.icon = icon;
        }
    }

    void setModeKeyIcon(Drawable icon) {
        if (modeKey != null) {
            modeKey.icon = icon;
        }
    }

    @Override
    public int getHeight() {
        return totalHeight;
    }

    // Restacks the rows below the first one at a fixed row height.
    @Override
    public void setKeyHeight(int keyHeight) {
        // Relies on getKeys returning keys row by row: a rise in y marks a new row and advances
        // currentY by rowHeight + rowGap. With rows parsed at y 0, 60 and 120 and rowHeight 200,
        // the second row moves to 200 and the third to 400, while first-row keys stay at 0.
        // currentY is a field that starts at 0 and is not reset here.
        int prevY = 0;
        for (Key key : getKeys()) {
            if (key.y != 0) {
                if (key.y - prevY > 0) {
                    currentY = currentY + rowHeight + rowGap;
                    prevY = key.y;
                }

                key.y = currentY;
            }
            key.height = keyHeight;
        }

        super.setKeyHeight(keyHeight);
    }

    /**
     * Every key from the XML is made as this type, so the touch offset applies across the whole
     * layout.
     */
    static class TouchOffsetKey extends Keyboard.Key {
        public TouchOffsetKey(Resources res, Row parent,
                              int x, int y, XmlResourceParser parser) {

            super(res, parent, x, y, parser);
        }

        // KEYCODE_CANCEL keys are hit-tested 10 pixels higher.
        @Override
        public boolean isInside(int x, int y) {
            return super.isInside(x, codes[0] == Keyboard.KEYCODE_CANCEL ? y - 10 : y);
        }
    }

}
