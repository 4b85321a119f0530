/*
 * Robolectric tests that drive GameActivity only through its views and ProgressStorage. Each test
 * saves progress, coins or hints before start, taps letter cells or the "?" hint cell, and then
 * checks the bar text, the visible letters and what was stored. The helpers read the puzzle bar
 * and the letters layout as rows of text cells.
 */
package com.quameria.OneWord.ver2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameria.OneWord.ver2.R;
import com.quameria.OneWord.ver2.util.Const;
import com.quameria.OneWord.ver2.util.ProgressStorage;
import com.quameria.OneWord.ver2.view.FourPicturesView;
import com.quameria.OneWord.ver2.view.PuzzleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Block 0 opens with level 0, SUN (letters UNEVMLBDKCSS), then level 1, TREE; level 14 is
 * BUTTERFLY. Block 1 level 1 is COFFEE.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private static GameActivity start(int block) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra(Const.EXTRA_BLOCK, block);
        // setup runs the activity through create, start and resume, so the first level and the tip
        // toast already exist when the test looks.
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    /**
     * The text cells of a puzzle bar or letters layout, row after row.
     */
    private static List<TextView> cells(GameActivity activity, int id) {
        List<TextView> cells = new ArrayList<>();
        // Both views hold rows that are themselves view groups; the cells are flattened row after
        // row.
        ViewGroup rows = (ViewGroup) activity.findViewById(id);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                cells.add((TextView) row.getChildAt(c));
            }
        }
        return cells;
    }

    private static String text(GameActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(GameActivity activity, String letters) {
        for (char c : letters.toCharArray()) {
            for (TextView cell : cells(activity, R.id.lettersLayout)) {
                // Only visible cells are tapped, so a letter already moved into the bar is not
                // tapped again.
                if (cell.getVisibility() == View.VISIBLE && cell.getText().toString().equals(String.valueOf(c))) {
                    cell.performClick();
                    // One click per character of the string.
                    break;
                }
            }
        }
    }

    private static String bar(GameActivity activity) {
        StringBuilder b = new StringBuilder();
        for (TextView cell : cells(activity, R.id.puzzleBar)) {
            // Empty cells read as spaces, so a fresh six-letter word reads as six blanks.
            b.append(cell.getText());
        }
        return b.toString();
    }

    private static int visibleLetters(GameActivity activity) {
        int visible = 0;
        for (TextView cell : cells(activity, R.id.lettersLayout)) {
            // The "?" cell is not a letter, so a fresh SUN level counts 12.
            if (cell.getVisibility() == View.VISIBLE && !cell.getText().toString().equals("?")) {
                visible++;
            }
        }
        return visible;
    }

    /**
     * Taps "?" and picks a hint from the dialog: the first item, or the last one.
     */
    private static AlertDialog hint(GameActivity activity, boolean first) {
        List<TextView> letters = cells(activity, R.id.lettersLayout);
        // Index 7 is the "?" cell, as the first test asserts among the 12 letters plus "?".
        letters.get(7).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int count = dialog.getListView().getAdapter().getCount();
        // The first item is the remove hint when it is offered; the last is always the open hint,
        // whichever form the dialog takes.
        shadowOf(dialog).clickOnItem(first ? 0 : count - 1);
        return dialog;
    }

    @Test
    public void showsTheFirstIncompleteLevelOfTheBlock() {
        // With level 0 of block 1 saved, the first unsolved level is 1, COFFEE, so the bar shows
        // six blanks.
        ProgressStorage.saveLevel(1, 0);
        ProgressStorage.saveMoney(40);
        GameActivity activity = start(1);

        assertEquals("A hot drink in the morning", text(activity, R.id.taskText));
        assertEquals("      ", bar(activity));
        List<TextView> letters = cells(activity, R.id.lettersLayout);
        // Twelve letters plus the "?" cell.
        assertEquals(12 + 1, letters.size());
        assertEquals("?", letters.get(7).getText().toString());
        assertEquals("Coins: 40", text(activity, R.id.moneyText));

        FourPicturesView pictures = (FourPicturesView) activity.findViewById(R.id.fourPictures);
        // A 300 by 300 canvas is enough to record the four draw calls.
        Bitmap drawn = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        pictures.draw(new Canvas(drawn));
        // Each of the four pictures is drawn scaled, one line of the description each.
        assertEquals(4, shadowOf(drawn).getDescription().split("scaled by").length - 1);
    }

    @Test
    public void theRightAnswerSavesTheLevelPaysAndOpensTheNextLevel() {
        GameActivity activity = start(0);
        // The pay must equal the whole balance afterwards, so no coins are expected to be stored
        // before this test.
        tap(activity, "SUN");

        assertTrue(ProgressStorage.isLevelComplete(0, 0));
        int pay = Const.MONEY_BASE + Const.MONEY_PER_LETTER * 3;
        assertEquals(pay, ProgressStorage.loadMoney());
        assertEquals("Coins: " + pay, text(activity, R.id.moneyText));
        assertEquals("Has roots, a trunk and leaves", text(activity, R.id.taskText));
        // The next level is TREE, so the bar now has four empty cells.
        assertEquals("    ", bar(activity));
    }

    @Test
    public void aWrongWordTurnsRedUntilASlotIsCleared() {
        GameActivity activity = start(0);
        // NUS fills all three cells with a wrong word, which turns the bar red and saves nothing.
        tap(activity, "NUS");
        int red = activity.getResources().getColor(R.color.red);
        List<TextView> bar = cells(activity, R.id.puzzleBar);
        assertEquals(red, ((ColorDrawable) bar.get(0).getBackground()).getColor());
        assertFalse(ProgressStorage.isLevelComplete(0, 0));
        int visible = visibleLetters(activity);

        // Clearing cell 0 gives its letter back, and the colour of the untouched cell 2 returns to
        // normal too.
        bar.get(0).performClick();
        assertEquals(" US", bar(activity));
        assertEquals(visible + 1, visibleLetters(activity));
        int background = activity.getResources().getColor(R.color.puzzlebar_background);
        assertEquals(background, ((ColorDrawable) bar.get(2).getBackground()).getColor());
    }

    @Test
    public void solvingTheLastOpenLevelSavesTheBlockAndReturnsToTheList() {
        // Levels 0 to 13 are saved, so BUTTERFLY, level 14, is the last one open and solving it
        // ends the block.
        for (int i = 0; i < Const.LEVEL_BLOCK_SIZE - 1; i++) {
            ProgressStorage.saveLevel(0, i);
        }
        GameActivity activity = start(0);
        tap(activity, "BUTTERFLY");

        assertTrue(ProgressStorage.isBlockComplete(0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("LEVELS", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void removingTheLettersNotNeededCostsCoinsAndIsSaved() {
        ProgressStorage.saveMoney(100);
        GameActivity activity = start(0);
        tap(activity, "N");
        // After one N is placed, the removal empties the bar and leaves only the three letters of
        // SUN. The other nine positions are saved as hidden.
        hint(activity, true);

        assertEquals(100 - Const.REMOVE_TIP_PRICE, ProgressStorage.loadMoney());
        assertEquals("   ", bar(activity));
        assertEquals(3, visibleLetters(activity));
        assertEquals(12 - 3, ProgressStorage.loadHiddenLetters(0, 0, 12).size());
    }

    @Test
    public void openingALetterOnAWrongBarCostsCoinsAndPlacesItForGood() {
        ProgressStorage.saveMoney(100);
        GameActivity activity = start(0);
        tap(activity, "NUS");
        // The bar is full and wrong when the letter is opened.
        hint(activity, false);

        assertEquals(100 - Const.OPEN_TIP_PRICE, ProgressStorage.loadMoney());
        ArrayList<Integer> opened = ProgressStorage.loadOpenedLetters(0, 0, 3);
        assertEquals(1, opened.size());
        TextView cell = cells(activity, R.id.puzzleBar).get(opened.get(0));
        assertEquals(String.valueOf("SUN".charAt(opened.get(0))), cell.getText().toString());
        assertFalse(cell.isClickable());
        // Eleven means only the opened letter left the layout, so the letters of the wrong word
        // went back.
        assertEquals(11, visibleLetters(activity));
    }

    @Test
    public void aHintOnASlotHoldingAnotherLetterGivesThatLetterBack() {
        GameActivity activity = start(0);
        tap(activity, "S");
        PuzzleBar puzzleBar = (PuzzleBar) activity.findViewById(R.id.puzzleBar);
        // Slot 0 holds S. The hint puts U there and gives S back, so all 12 letters are visible,
        // because setByHint takes none from the layout itself.
        puzzleBar.setByHint('U', 0);

        assertEquals("U  ", bar(activity));
        assertEquals(12, visibleLetters(activity));
    }

    @Test
    public void aHintWithTooFewCoinsTakesAndChangesNothing() {
        // One coin short of the cheapest item the dialog shows first.
        ProgressStorage.saveMoney(Const.REMOVE_TIP_PRICE - 1);
        GameActivity activity = start(0);
        hint(activity, true);

        assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast());
        assertEquals(Const.REMOVE_TIP_PRICE - 1, ProgressStorage.loadMoney());
        assertEquals(12, visibleLetters(activity));
        assertTrue(ProgressStorage.loadHiddenLetters(0, 0, 12).isEmpty());
    }

    @Test
    public void aReopenedLevelGetsItsHintsBackAndAnOpenedLastLetterSolvesIt() {
        // S and U are opened, letter 2 is hidden, and the coins pay exactly for one more open. The
        // hidden letter leaves only the open item in the dialog.
        ProgressStorage.saveOpenedLetter(0, 0, 0);
        ProgressStorage.saveOpenedLetter(0, 0, 1);
        ProgressStorage.saveHiddenLetter(0, 0, 2);
        ProgressStorage.saveMoney(Const.OPEN_TIP_PRICE);
        GameActivity activity = start(0);

        assertEquals("SU ", bar(activity));
        assertFalse(cells(activity, R.id.puzzleBar).get(1).isClickable());
        // Two letters went into the opened cells and one is hidden.
        assertEquals(12 - 3, visibleLetters(activity));
        AlertDialog dialog = hint(activity, false);
        assertEquals(1, dialog.getListView().getAdapter().getCount());

        // Opening N completes SUN. The level is saved and paid from zero coins, and the third
        // position is stored against level 0, not level 1, which showLevel has put on screen by
        // then.
        assertTrue(ProgressStorage.isLevelComplete(0, 0));
        assertEquals(Const.MONEY_BASE + Const.MONEY_PER_LETTER * 3, ProgressStorage.loadMoney());
        assertEquals(3, ProgressStorage.loadOpenedLetters(0, 0, 3).size());
        assertTrue(ProgressStorage.loadOpenedLetters(0, 1, 4).isEmpty());
    }

    @Test
    public void theTipAboutTheHintIsShownOnlyOnce() {
        // The first start shows the tip and saves its flag; after the reset, a second start shows
        // no toast.
        start(0);
        assertEquals("Stuck? Tap ? for a hint.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        start(0);
        assertNull(ShadowToast.getLatestToast());
    }
}
