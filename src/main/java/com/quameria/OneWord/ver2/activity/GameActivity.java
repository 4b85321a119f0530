/*
 * Runs one block of levels on one screen, starting from the first level not yet solved. It links
 * the puzzle bar and the letters layout to each other, and receives the bar's word through
 * onAllCellsOccupied whenever every cell is filled. A right word saves the level, pays coins and
 * either shows the next unsolved level or, when none is left, saves the block and goes back to the
 * list. The hint dialog spends coins through spend and changeMoney. Each hint is saved by
 * ProgressStorage, so showLevel can put it back when the level is shown again.
 */
package com.quameria.OneWord.ver2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quameria.OneWord.ver2.R;
import com.quameria.OneWord.ver2.entity.Level;
import com.quameria.OneWord.ver2.util.Const;
import com.quameria.OneWord.ver2.util.LevelParser;
import com.quameria.OneWord.ver2.util.ProgressStorage;
import com.quameria.OneWord.ver2.view.FourPicturesView;
import com.quameria.OneWord.ver2.view.LettersLayout;
import com.quameria.OneWord.ver2.view.PuzzleBar;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Plays the block given under EXTRA_BLOCK, one level at a time from its first incomplete level,
 * and goes back to the block list when the block is done.
 */
public class GameActivity extends ActionBarActivity implements PuzzleBar.OnAllCellsOccupiedListener {
    /**
     * Block index from the intent, fixed for the life of the activity and used as the key of every
     * ProgressStorage call.
     */
    private int block;
    /**
     * Level on screen. showLevel replaces it, so any step that may lead to showLevel must read
     * what it needs from this field first.
     */
    private Level level;
    /**
     * In-memory copy of the coins, loaded once in onCreate; changeMoney keeps it and storage in
     * step.
     */
    private int money;
    private FourPicturesView fourPicturesView;
    private TextView taskText;
    private TextView moneyText;
    private PuzzleBar puzzleBar;
    private LettersLayout lettersLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        fourPicturesView = (FourPicturesView) findViewById(R.id.fourPictures);
        taskText = (TextView) findViewById(R.id.taskText);
        moneyText = (TextView) findViewById(R.id.moneyText);
        puzzleBar = (PuzzleBar) findViewById(R.id.puzzleBar);
        lettersLayout = (LettersLayout) findViewById(R.id.lettersLayout);
        // Linked both ways, so each view can hand letters to the other: tapped letters go into the
        // bar, and a cleared bar cell gives its letter back.
        puzzleBar.setLettersLayout(lettersLayout);
        lettersLayout.setPuzzleBar(puzzleBar);
        puzzleBar.setOnAllCellsOccupiedListener(this);

        // Without the extra, block 0 is played.
        block = getIntent().getIntExtra(Const.EXTRA_BLOCK, 0);
        money = ProgressStorage.loadMoney();
        showLevel(ProgressStorage.getFirstIncompleteLevel(block));
        // The flag is saved right after the tip, so the tip appears on the first start only.
        if (!ProgressStorage.loadHintShown()) {
            Toast.makeText(this, R.string.hint_tip, Toast.LENGTH_LONG).show();
            ProgressStorage.saveHintShown();
        }
    }

    /**
     * Builds the screen anew for one level of the block and puts back the hints bought on it.
     */
    private void showLevel(int number) {
        // LevelParser reads index block * LEVEL_BLOCK_SIZE + number.
        level = LevelParser.getLevel(block, number);
        fourPicturesView.setLevel(block, number);
        // Forces a redraw so the pictures of the new level replace those of the previous one.
        fourPicturesView.invalidate();
        taskText.setText(level.getTask());
        puzzleBar.setCellsNumberInPuzzleBarAccordingToWord(level.getCorrectPuzzleWord());
        lettersLayout.setLetters(level.getLetters()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offerHints();
            }
        });

        String answer = level.getSpaceless();
        // Positions index the answer without spaces; every unopened slot holds ' '. Example: SUN
        // with saved positions 0 and 1 gives "SU ".
        char[] opened = new char[answer.length()];
        Arrays.fill(opened, ' ');
        for (int pos : ProgressStorage.loadOpenedLetters(block, number, answer.length())) {
            opened[pos] = answer.charAt(pos);
        }
        lettersLayout.setLettersOpenedByHint(opened);
        // Positions are bounded by the size of the letters layout.
        ArrayList<Integer> hidden = ProgressStorage.loadHiddenLetters(block, number, lettersLayout.size());
        for (int pos : hidden) {
            lettersLayout.hideLetterAtPos(pos);
        }
        // Any saved hidden letter means the remove hint was already bought on this level, so
        // offerHints offers only the open hint.
        lettersLayout.removedRefundant = !hidden.isEmpty();
        showMoney();
    }

    @Override
    public void onAllCellsOccupied(String puzzleWord) {
        if (!puzzleWord.equals(level.getSpaceless())) {
            puzzleBar.setWrong();
            return;
        }
        int number = level.getNumber();
        ProgressStorage.saveLevel(block, number);
        // Pay grows with the length of the answer: for SUN it is MONEY_BASE + 3 *
        // MONEY_PER_LETTER.
        changeMoney(Const.MONEY_BASE + Const.MONEY_PER_LETTER * level.getSpaceless().length());
        int next = ProgressStorage.getNextIncompleteLevel(block, number);
        // A next level equal to the solved one is taken to mean that no level of the block is
        // left.
        if (next != number) {
            showLevel(next);
            return;
        }
        ProgressStorage.saveBlock(block);
        Intent i = new Intent(this, MenuActivity.class);
        // CLEAR_TOP returns to the existing menu instead of stacking a new one, and the LEVELS
        // extra makes it open on the block list.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("LEVELS", true);
        startActivity(i);
        finish();
    }

    private void offerHints() {
        // Fixed when the dialog is built, so the click handler maps item indices the same way the
        // list was built.
        final boolean canRemove = !lettersLayout.removedRefundant;
        String open = getString(R.string.hint_open, Const.OPEN_TIP_PRICE);
        String[] hints = canRemove
                ? new String[]{getString(R.string.hint_remove, Const.REMOVE_TIP_PRICE), open}
                : new String[]{open};
        new AlertDialog.Builder(this)
                .setTitle(R.string.hint)
                .setItems(hints, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 means remove only while that item is offered; every other click
                        // opens a letter.
                        if (canRemove && which == 0) {
                            removeRefundantLetters();
                        } else {
                            openLetter();
                        }
                    }
                })
                .show();
    }

    private void removeRefundantLetters() {
        if (spend(Const.REMOVE_TIP_PRICE)) {
            // Each hidden position is saved so that showLevel hides the same letters again later.
            for (int pos : lettersLayout.hideRefundantLetters(level.getSpaceless())) {
                ProgressStorage.saveHiddenLetter(block, level.getNumber(), pos);
            }
        }
    }

    private void openLetter() {
        if (spend(Const.OPEN_TIP_PRICE)) {
            // Taken before the call: a letter that completes the answer moves on to the next level.
            int number = level.getNumber();
            int pos = lettersLayout.openLetterFromGuessedWord(level.getSpaceless());
            ProgressStorage.saveOpenedLetter(block, number, pos);
        }
    }

    /**
     * Takes the price when the player has enough coins; otherwise says so and takes nothing.
     */
    private boolean spend(int price) {
        // An amount equal to the price is enough and leaves zero coins.
        if (money < price) {
            Toast.makeText(this, R.string.not_enough_coins, Toast.LENGTH_SHORT).show();
            return false;
        }
        changeMoney(-price);
        return true;
    }

    /**
     * A positive amount pays and a negative one spends; storage is written on every change.
     */
    private void changeMoney(int amount) {
        money += amount;
        ProgressStorage.saveMoney(money);
        showMoney();
    }

    private void showMoney() {
        // Formats through the coins_d string, e.g. "Coins: 40".
        moneyText.setText(getString(R.string.coins_d, money));
    }
}
