/*
 * Holds the answer slots where the player builds the word, one cell for each non-space character
 * of the answer, laid out in rows; an empty cell shows a single space. LettersLayout fills cells
 * through insertLetterInFirstFreeSlot, and tapping a filled cell clears it and returns its letter
 * to the grid through openLetter. Letters placed by setByHint make their cell non-clickable, so
 * clickOnCell and clickOnAll leave them. The listener hears when the last empty cell is filled,
 * and setWrong and clearWrong switch every cell between red and the normal background.
 */
package com.quameria.OneWord.ver2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quameria.OneWord.ver2.R;
import com.quameria.OneWord.ver2.util.Const;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class PuzzleBar extends LinearLayout {

    /**
     * Static, so every instance shares it and each constructor overwrites it with the current
     * display width.
     */
    private static int screenWidth;
    /**
     * Cells of all rows in order; a cell's index here is the slot position used by charAt,
     * setByHint and clickOnCell.
     */
    private List<TextView> letterViews = new LinkedList<>();
    /**
     * Reused by each getPuzzleWord call.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    private LettersLayout lettersLayout;
    private OnAllCellsOccupiedListener onAllCellsOccupiedListener;

    public OnAllCellsOccupiedListener getOnAllCellsOccupiedListener() {
        return onAllCellsOccupiedListener;
    }

    public interface OnAllCellsOccupiedListener {
        void onAllCellsOccupied(String puzzleWord);
    }

    public PuzzleBar(Context context) {
        super(context);
        this.init(context);
    }

    public PuzzleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public boolean insertLetterInFirstFreeSlot(char letter) {
        for (TextView tw : letterViews) {
            // & evaluates both sides but gives the same result as &&; a cell counts as free only
            // while it shows a single space.
            if (tw.getText().toString().equals(" ") & tw.isEnabled()) {
                tw.setText(String.valueOf(letter));
                // The listener fires only when this insert fills the last empty cell.
                if (isAllCellsOccupied()) {
                    if (onAllCellsOccupiedListener != null) {
                        onAllCellsOccupiedListener.onAllCellsOccupied(getPuzzleWord());
                    }
                }
                return true;
            }
        }
        return false;
    }

    private void init(Context context) {
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }


    public void addRowWithNumberOfCells(String word) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        LayoutParams rowLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowLp.setMargins(3, 3, 3, 3);
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(rowLp);

        // Cell side is 80% of the screen width split by PUZZLEBAR_LETTERS_PER_ROW.
        int iconSize = (screenWidth * 8 / 10 / Const.PUZZLEBAR_LETTERS_PER_ROW);
        for (int i = 0; i < word.length(); i++) {
            // Spaces create no cell; "AB CD" makes four cells, and B gets a right margin of 25
            // instead of 5.
            if (!word.substring(i, i + 1).equals(" ")) {
                final LayoutParams cellLp = new LayoutParams(iconSize, iconSize);
                cellLp.rightMargin = 5;
                AutoResizeTextView cell = new AutoResizeTextView(getContext());
                cell.setTextSize(99);
                cell.setTextColor(0xFFFFFFFF);
                cell.setGravity(Gravity.CENTER);
                // wider gap before the next word
                if (i + 1 != word.length() && word.substring(i + 1, i + 2).equals(" ")) {
                    cellLp.rightMargin = 25;
                }
                cell.setLayoutParams(cellLp);
                cell.setBackgroundColor(getResources().getColor(R.color.puzzlebar_background));
                cell.setText(" ");
                cell.setOnClickListener(clearCell);
                row.addView(cell);
                letterViews.add(cell);
            }
        }
        this.addView(row);
    }

    public void clear() {
        this.removeAllViews();
        // Listener and lettersLayout links are kept.
        letterViews.clear();
    }

    private OnClickListener clearCell = new OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            char letter = tv.getText().toString().charAt(0);
            // An empty cell ignores taps; a filled one gives its letter back to the grid and
            // removes the red marking from setWrong.
            if (letter != ' ') {
                tv.setText(" ");
                if (lettersLayout != null) {
                    lettersLayout.openLetter(letter);
                }
                clearWrong();
            }
        }
    };

    public void setOnAllCellsOccupiedListener(OnAllCellsOccupiedListener onAllCellsOccupiedListener) {
        this.onAllCellsOccupiedListener = onAllCellsOccupiedListener;
    }

    public void setLettersLayout(LettersLayout lettersLayout) {

        this.lettersLayout = lettersLayout;
    }

    public String getPuzzleWord() {

        // Empty cells appear as spaces and word gaps are left out; "AB CD" fully filled returns
        // "ABCD".
        stringBuffer.delete(0, stringBuffer.length());
        for (TextView tv : letterViews) {

            char letter = tv.getText().toString().charAt(0);
            stringBuffer.append(letter);
        }
        return stringBuffer.toString();
    }

    public void setByHint(char letter, int pos) {
        setLetterAtPosition(letter, pos);
        // Made non-clickable so clickOnCell and clickOnAll keep hint letters in place.
        letterViews.get(pos).setClickable(false);
    }

    public void setLetterAtPosition(char letter, int pos) {
        TextView tw = letterViews.get(pos);
        // An occupied cell first returns its old letter to the grid, so that letter is not lost.
        if (tw.getText().toString().charAt(0) != ' ') {
            /*
            * assumption -- nobody uses two letters hint at the same time
            *
            */
            if (lettersLayout != null) {

                lettersLayout.openLetter(tw.getText().toString().charAt(0));
            }
            tw.setText(String.valueOf(letter));
        } else {
            tw.setText(String.valueOf(letter));
        }
    }

    public boolean clickOnCell(int position) {
        TextView tv = letterViews.get(position);
        // performClick runs clearCell; returns true for any clickable cell, empty or not.
        if (tv.isClickable()) {
            tv.performClick();
            return true;
        }
        return false;
    }

    public boolean isAllCellsOccupied() {
        return getNumberOfEmptyCells() == 0;
    }

    public int getNumberOfEmptyCells() {
        int countOccupiedCells = 0;
        for (int i = 0; i < this.getLenght(); i++) {
            if (this.charAt(i) != ' ') {
                countOccupiedCells++;
            }
        }
        // A cell is empty when its first character is a space.
        return letterViews.size() - countOccupiedCells;
    }

    public char charAt(int number) {
        return letterViews.get(number).getText().toString().charAt(0);
    }

    public int getLenght() {
        return letterViews.size();
    }

    public ArrayList<Character> getLettersInSlots() {
        ArrayList<Character> letters = new ArrayList<>();
        for (TextView tv : letterViews) {
            char c = tv.getText().charAt(0);
            if (c != ' ') {
                letters.add(c);
            }
        }
        return letters;
    }

    public void clickOnAll() {
        // Clears every letter the player placed, while hint cells stay.
        for (int i = 0; i < this.getLenght(); i++) {
            clickOnCell(i);
        }
    }

    public void setCellsNumberInPuzzleBarAccordingToWord(String word) {
        this.clear();
        String buff[] = word.split(" ");
        ArrayList<String> words = new ArrayList<>();
        for (String x : buff) {
            words.add(x);
        }


        final int maxInRow = Const.PUZZLEBAR_LETTERS_PER_ROW;


        // split words that are too long for one row
        for (int i = 0; i < words.size(); i++) {
            String st = words.get(i);
            // A word longer than maxInRow is cut at length / 2, so a 10-letter word becomes 5 + 5;
            // only the second half is checked again, in the next pass.
            if (st.length() > maxInRow) {
                String a = st.substring(0, st.length() / 2);
                String b = st.substring(st.length() / 2, st.length());
                words.set(i, a);
                words.add(i + 1, b);

            }
        }


        int count = words.size();

        // join short neighbouring words into one row
        for (int i = 0; i < count; i++) {
            while (words.get(i).length() < maxInRow) {
                if (i == count - 1)
                    break;
                int bufCount = words.get(i).length();

                // The combined letter count must be below maxInRow, so the joined row with its
                // space still fits; with a limit of 8, "AB" and "CDE" give 5 and join into "AB
                // CDE".
                if (words.get(i + 1).length() + bufCount < maxInRow) {
                    words.set(i, words.get(i) + " " + words.get(i + 1));
                    words.remove(i + 1);
                    count--;
                } else {
                    break;
                }
            }
        }

        for (String w : words) {
            // Uppercased with the default locale, like the letter buttons.
            addRowWithNumberOfCells(w.toUpperCase(Locale.getDefault()));
        }
    }

    public void setWrong() {
        // Red stays until clearWrong, which clearing any cell calls.
        for (TextView tw : letterViews) {
            tw.setBackgroundColor(getResources().getColor(R.color.red));
        }
    }

    public void clearWrong() {
        for (TextView tw : letterViews) {
            tw.setBackgroundColor(getResources().getColor(R.color.puzzlebar_background));
        }
    }
}
