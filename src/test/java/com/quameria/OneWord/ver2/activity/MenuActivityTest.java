/*
 * Robolectric tests of MenuActivity that check the main menu, the list of blocks with their
 * progress, back navigation, and that tapping a row starts GameActivity for its block. Taps run
 * the main looper until it is idle, so fragment changes are finished before the assertions. The
 * static levels flag is cleared before each test, so every test starts on the menu unless its
 * intent asks for the list.
 */
package com.quameria.OneWord.ver2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.quameria.OneWord.ver2.R;
import com.quameria.OneWord.ver2.util.Const;
import com.quameria.OneWord.ver2.util.LevelParser;
import com.quameria.OneWord.ver2.util.ProgressStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Before
    public void menuIsShowing() {
        // levels is a static field, so its value would carry over from one test to the next
        // without this reset.
        MenuActivity.levels = false;
    }

    private static MenuActivity start(Intent intent) {
        return Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
    }

    private static void click(MenuActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the posted fragment transaction before the test reads the
        // container.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(MenuActivity activity) {
        // The fragment in the container is the screen being shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static LinearLayout rows(MenuActivity activity) {
        return (LinearLayout) activity.findViewById(R.id.levelContainer);
    }

    @Test
    public void startsOnTheMenuWithTheBundledFont() {
        Typeface before = Typeface.MONOSPACE;
        MenuActivity activity = start(null);

        // Thirty levels at fifteen per block give the two blocks listed in the next test.
        assertEquals(30, LevelParser.getSize());
        // Starting the menu replaces the Typeface.MONOSPACE object with the bundled font.
        assertNotSame(before, Typeface.MONOSPACE);
        assertTrue(shown(activity) instanceof MenuActivity.MenuFragment);
        TextView play = (TextView) activity.findViewById(R.id.playText);
        assertEquals("Play", play.getText().toString());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void playListsOneRowPerBlockWithItsProgress() {
        // Two saved levels of block 1 give "2/15" and a progress of 2, while block 0 stays at
        // "0/15".
        ProgressStorage.saveLevel(1, 0);
        ProgressStorage.saveLevel(1, 3);
        MenuActivity activity = start(null);
        click(activity, R.id.playText);

        LinearLayout rows = rows(activity);
        assertEquals(2, rows.getChildCount());
        View second = rows.getChildAt(1);
        assertEquals("Block 2", ((TextView) second.findViewById(R.id.levelText)).getText().toString());
        assertEquals("2/15", ((TextView) second.findViewById(R.id.progressText)).getText().toString());
        assertEquals(2, ((ProgressBar) second.findViewById(R.id.progressBar)).getProgress());
        assertEquals("0/15", ((TextView) rows.getChildAt(0).findViewById(R.id.progressText)).getText().toString());
        // Rows alternate between the plashka1 and plashka2 colours.
        int plashka1 = activity.getResources().getColor(R.color.plashka1);
        int plashka2 = activity.getResources().getColor(R.color.plashka2);
        assertEquals(plashka1, ((ColorDrawable) rows.getChildAt(0).getBackground()).getColor());
        assertEquals(plashka2, ((ColorDrawable) second.getBackground()).getColor());
    }

    @Test
    public void aCompletedBlockIsResetWhenListed() {
        // All fifteen levels and the block are saved. The list still shows "15/15", but listing it
        // resets the progress and the first unsolved level to 0.
        for (int i = 0; i < Const.LEVEL_BLOCK_SIZE; i++) {
            ProgressStorage.saveLevel(0, i);
        }
        ProgressStorage.saveBlock(0);
        MenuActivity activity = start(null);
        click(activity, R.id.playText);

        assertEquals("15/15", ((TextView) rows(activity).getChildAt(0).findViewById(R.id.progressText)).getText().toString());
        assertEquals(0, ProgressStorage.getProgress(0));
        assertEquals(0, ProgressStorage.getFirstIncompleteLevel(0));
    }

    @Test
    public void backButtonAndBackReturnToTheMenuAndBackOnTheMenuLeaves() {
        MenuActivity activity = start(null);
        click(activity, R.id.playText);
        click(activity, R.id.backButton);
        assertTrue(shown(activity) instanceof MenuActivity.MenuFragment);

        click(activity, R.id.playText);
        assertTrue(shown(activity) instanceof MenuActivity.LevelChooseFragment);
        // Back on the list returns to the menu without finishing; a second back, on the menu,
        // finishes the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof MenuActivity.MenuFragment);
        assertTrue(!activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void levelsExtraOpensTheListAndARowStartsItsBlock() {
        // The same extra GameActivity sends when a block is done.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)
                .putExtra("LEVELS", true);
        MenuActivity activity = start(intent);
        assertTrue(shown(activity) instanceof MenuActivity.LevelChooseFragment);

        // The second row starts block 1.
        rows(activity).getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra(Const.EXTRA_BLOCK, -1));
    }
}
