/*
 * Tests the sounds screen. Its list must hold a Default row followed by one row per field of
 * SoundResources.Ids. Picking a row must store the row's position and resource id in "SETTINGS"
 * and move the single checked box. Playing a second row must end the first player. A background
 * task fills the list, so openSounds sleeps on the test thread to let it run and idles the looper
 * to deliver its result, giving up after 500 tries.
 */
package easy.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import easy.freekeyboard.japanesekeyboard.AppTest;
import easy.freekeyboard.japanesekeyboard.KeypadMainActivity;
import easy.freekeyboard.japanesekeyboard.R;
import easy.freekeyboard.japanesekeyboard.SoundResources;

public class SoundsFragmentTest extends AppTest {

    /** Opens the Sounds screen and waits for its background task to fill the list. */
    GridView openSounds() throws InterruptedException {
        KeypadMainActivity activity = openApp(5);
        GridView grid = (GridView) activity.findViewById(R.id.gvsounds);
        for (int i = 0; i < 500 && grid.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return grid;
    }

    static int background(View row, int id) {
        // Finds the drawable resource a row's view was built from, which tells a checked box from
        // an unchecked one.
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void listsDefaultAndEverySoundAndStoresThePick() throws Exception {
        GridView grid = openSounds();
        SoundAdapter adapter = (SoundAdapter) grid.getAdapter();
        // One Default row plus the reflected field count of Ids, so adding a sound field needs no
        // change here.
        assertEquals(1 + SoundResources.Ids.class.getFields().length, adapter.getCount());
        assertEquals("Default", ((TextView) grid.getChildAt(0).findViewById(R.id.txttext)).getText());
        // The Default row has no play button and starts checked while nothing is stored.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.ivplay).getVisibility());
        assertEquals(R.drawable.cb_checked, background(grid.getChildAt(0), R.id.ivsel));

        // Row 2 is the second sound; its position and resource id are expected in storage.
        grid.getChildAt(2).findViewById(R.id.ivsel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        assertEquals(2, prefs.getInt("selpos", 0));
        assertEquals(adapter.getSoundItem(2).resId, prefs.getInt("soundRes", 0));
        // Exactly one box, the picked row's, may show as checked.
        for (int i = 0; i < adapter.getCount(); i++) {
            assertEquals(i == 2 ? R.drawable.cb_checked : R.drawable.cb_unchecked,
                    background(grid.getChildAt(i), R.id.ivsel));
        }
    }

    @Test
    public void playsARowsSound() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every media source is reported as 100 ms long with no preparation delay, so create
        // succeeds without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Collects each created player's shadow in creation order, so the last two belong to the
        // two clicks.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        GridView grid = openSounds();
        grid.getChildAt(1).findViewById(R.id.ivplay).performClick();
        grid.getChildAt(2).findViewById(R.id.ivplay).performClick();
        // Starting the second row's sound ended the first row's player and left the newest one
        // playing.
        assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 2).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
    }
}
