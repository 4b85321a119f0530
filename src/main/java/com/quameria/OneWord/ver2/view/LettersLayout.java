/*
 * Builds the grid of letter buttons the player taps to fill the PuzzleBar, with an extra "?" cell
 * at the end of the first row that setLetters returns to the caller. Tapping a letter puts it into
 * the puzzle bar's first free slot and hides the button; PuzzleBar shows the button again through
 * openLetter when that slot is cleared. The hint methods place letters with the puzzle bar's
 * setByHint and hide a matching button, so setPuzzleBar and setLetters must come before them.
 * lettersViews holds only letter buttons, in the same order as the letters array.
 */
package com.quameria.OneWord.ver2.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quameria.OneWord.ver2.R;
import com.quameria.OneWord.ver2.util.Const;

import java.util.ArrayList;

public class LettersLayout extends LinearLayout {
    private int cellWidth;
    private ArrayList<TextView> lettersViews = new ArrayList<>();
    private char[] letters;
    private ArrayList<Integer> rows;
    private PuzzleBar puzzleBar;

    private char[] lettersOpenedByHint;

    /**
     * Turns a column in a row into an index into letters and lettersViews by adding the sizes of
     * all earlier rows; with rows [7, 6], row 1 column 2 gives 7 + 2 = 9.
     */
    private int getAbsolutePos(int posi, int row) {
        int abs = 0;
        int r = row - 1;
        while (r >= 0) {
            abs += rows.get(r);
            r--;
        }
        abs += posi;
        return abs;
    }

    /**
     * Set once hideRefundantLetters has run and never reset in this class.
     */
    public boolean removedRefundant = false;

    public LettersLayout(Context context) {
        super(context);
        this.init();
    }

    public LettersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    private void init() {
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER);
        cellWidth = getResources().getDisplayMetrics().widthPixels;
        // Width is 80% of the screen shared by LETTERSLAYOUT_LETTERS_PER_ROW cells with integer
        // division; a 1080 px screen gives 864 before dividing.
        cellWidth = cellWidth * 8 / 10 / Const.LETTERSLAYOUT_LETTERS_PER_ROW;
    }

    public void setLettersOpenedByHint(char[] lettersOpenedByHint) {
        this.lettersOpenedByHint = lettersOpenedByHint;
        // The array index is the puzzle bar slot and a space means no hint there; each hinted
        // letter fills its slot and hides one matching visible button, so the puzzle bar and the
        // letters must already be set up.
        for (int i = 0; i < lettersOpenedByHint.length; i++) {
            if (lettersOpenedByHint[i] != ' ') {
                puzzleBar.setByHint(lettersOpenedByHint[i], i);
                hideLetterIfExist(lettersOpenedByHint[i]);
            }

        }

    }

    public char[] getLettersOpenedByHint() {
        return lettersOpenedByHint;
    }

    public View setLetters(char[] letters) {
        this.removeAllViews();
        lettersViews.clear();
        // The check runs after removeAllViews, so a null argument still leaves the layout empty.
        if (letters == null) {
            throw new IllegalArgumentException("Letters array is null");
        }
        this.letters = letters;
        // Rows are computed before any cell is built, because each cell's letter index depends on
        // the sizes of the earlier rows.
        calculateRows();
        int rowCount = rows.size();
        View hintButton = null;
        for (int i = 0; i < rowCount; i++) {
            View view = populateNextRow(i);
            if (view != null) {
                hintButton = view;
            }
        }
        return hintButton;
    }


    private void calculateRows() {
        int toPopulate = letters.length;
        rows = new ArrayList<>();
        // The first row holds at most 7 letters whatever the constant; 3 letters give rows [3] and
        // the loop is skipped, while an empty array gives [0], so only the hint cell is built.
        rows.add(Math.min(toPopulate, 7));
        toPopulate -= 7;

        while (toPopulate > 0) {
            int next = Math.min(toPopulate, Const.LETTERSLAYOUT_LETTERS_PER_ROW);
            rows.add(next);
            toPopulate -= next;
        }
    }


    private View populateNextRow(int row) {


        LinearLayout lettersRow = new LinearLayout(getContext());
        lettersRow.setOrientation(LinearLayout.HORIZONTAL);
        lettersRow.setGravity(Gravity.LEFT);
        LayoutParams rowLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowLp.setMargins(3, 0, 3, 5);
        lettersRow.setLayoutParams(rowLp);


        int numberOfCells = rows.get(row);
        // the first row gets an extra cell for the hint button
        if (row == 0) {
            numberOfCells++;
        }


        View returnView = null;
        for (int i = 0; i < numberOfCells; i++) {
            AutoResizeTextView cell = new AutoResizeTextView(getContext());
            int buttonHeight = (int) (cellWidth * 1.2f);
            LayoutParams letterLp = new LayoutParams(cellWidth, buttonHeight);
            letterLp.setMargins(3, 0, 3, 0);
            cell.setTextSize(89);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setLayoutParams(letterLp);
            if (i == numberOfCells - 1 && row == 0) {
                cell.setBackgroundColor(getResources().getColor(R.color.blue_light));
                cell.setText("?");
                // This cell gets no click listener here; the caller receives it from setLetters.
                returnView = cell;
            } else {
                cell.setBackgroundColor(Color.WHITE);
                // Text is uppercased, so openLetter, hideLetterIfExist and hideRefundantLetters
                // match only uppercase characters.
                cell.setText(String.valueOf(letters[getAbsolutePos(i, row)]).toUpperCase());
                cell.setOnClickListener(setLetterInPuzzleBar);
                // Only letter cells are kept, so lettersViews positions equal positions in the
                // letters array.
                this.lettersViews.add(cell);
            }
            lettersRow.addView(cell);
        }

        if (row == 0) {
            int buttonHeight = cellWidth;
            AutoResizeTextView backCell = new AutoResizeTextView(getContext());
            LayoutParams backLp = new LayoutParams(cellWidth, buttonHeight);
            backLp.setMargins(3, 0, 3, 0);
            backCell.setTextSize(99);
            backCell.setGravity(Gravity.CENTER);
        }
        this.addView(lettersRow);
        return returnView;
    }


    public void setPuzzleBar(PuzzleBar puzzleBar) {
        this.puzzleBar = puzzleBar;
    }

    View.OnClickListener setLetterInPuzzleBar = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (puzzleBar != null) {
                TextView letterView = (TextView) v;
                char letter = letterView.getText().toString().charAt(0);
                boolean isInserted = puzzleBar.insertLetterInFirstFreeSlot(letter);
                // The button stays visible when the puzzle bar has no empty enabled cell to take
                // the letter.
                if (isInserted) {
                    letterView.setVisibility(View.INVISIBLE);
                }
            }

        }
    };

    public void openLetter(char letter) {
        // Shows the first hidden button with this letter; with duplicate letters any equal button
        // serves, as they are interchangeable.
        for (TextView tv : lettersViews) {
            if (tv.getVisibility() == View.INVISIBLE) {
                if (tv.getText().charAt(0) == letter) {
                    tv.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    public ArrayList<Integer> hideRefundantLetters(String correctWord) {
        this.removedRefundant = true;
        // Buttons beyond the word's length are the extras to hide.
        int numberOfLettersToRemove = this.lettersViews.size() - correctWord.length();
        // This sends the player's letters back to the grid first, so only hint letters stay in the
        // slots and count as already placed.
        this.puzzleBar.clickOnAll();

        ArrayList<Character> requiredLetters = new ArrayList<>();
        for (char l : correctWord.toCharArray()) {
            requiredLetters.add(l);
        }
        for (Character c : puzzleBar.getLettersInSlots()) {
            // c is a Character, so this removes one equal element rather than an index.
            requiredLetters.remove(c);
        }

        ArrayList<Integer> removedPositions = new ArrayList<>();
        // Each pass hides the first visible button whose letter is not still needed; for the word
        // CAT with buttons C, X, A, T, Y and no hints, pass one hides X at 1 and pass two hides Y
        // at 4, returning [1, 4].
        for (int i = 0; i < numberOfLettersToRemove; i++) {
            ArrayList<Character> permissionList = new ArrayList<>(requiredLetters);

            for (int j = 0; j < lettersViews.size(); j++) {
                TextView tv = lettersViews.get(j);
                if (tv.getVisibility() == View.VISIBLE) {
                    char letter = tv.getText().charAt(0);
                    if (permissionList.contains(letter)) {
                        // Character.valueOf selects remove(Object); passing the char would widen
                        // to int and call remove(int index).
                        permissionList.remove(Character.valueOf(letter));
                    } else {
                        tv.setVisibility(View.INVISIBLE);
                        removedPositions.add(j);
                        break;
                    }
                }
            }
        }
        return removedPositions;
    }

    public void hideLetterIfExist(char requestedLetter) {
        for (int i = 0; i < lettersViews.size(); i++) {

            TextView tv = lettersViews.get(i);
            if (tv.getVisibility() == View.VISIBLE) {

                char letter = tv.getText().toString().charAt(0);

                if (requestedLetter == letter) {
                    tv.setVisibility(View.INVISIBLE);
                    return;
                }
            }
        }
    }

    public void hideLetterAtPos(int pos) {
        // pos indexes lettersViews, the same positions that hideRefundantLetters returns.
        lettersViews.get(pos).setVisibility(View.INVISIBLE);
    }


    public int openLetterFromGuessedWord(String word) {
        ArrayList<Integer> fields = new ArrayList<>();
        // The user's letters are cleared first, so every slot not opened by a hint can be chosen,
        // also on a full bar.
        puzzleBar.clickOnAll();
        for (int i = 0; i < word.length(); i++) {
            // Positions in word must line up with puzzle bar cells.
            if (puzzleBar.charAt(i) == ' ') {
                fields.add(i);
            }
        }

        // Math.random is in [0, 1), so this picks 0 to size - 1; with three free slots and 0.7 it
        // picks index 2. At least one slot not filled by a hint is needed.
        int randInt = (int) (Math.random() * fields.size());

        char random = word.charAt(fields.get(randInt));
        puzzleBar.setByHint(random, fields.get(randInt));
        hideLetterIfExist(random);
        // setByHint does not notify the listener, so completion is checked here.
        if (puzzleBar.isAllCellsOccupied()) {
            PuzzleBar.OnAllCellsOccupiedListener listener = puzzleBar.getOnAllCellsOccupiedListener();
            if (listener != null) {
                listener.onAllCellsOccupied(puzzleBar.getPuzzleWord());
            }
        }

        // Returns the puzzle bar slot that was opened.
        return fields.get(randInt);
    }


    public int size() {
        return this.lettersViews.size();
    }
}
