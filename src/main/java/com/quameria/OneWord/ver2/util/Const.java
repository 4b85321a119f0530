/*
 * Application-wide constants: the intent extra key, row widths for the letter layouts, block size,
 * coin amounts and hint prices.
 */
package com.quameria.OneWord.ver2.util;

public class Const {
    public static final String EXTRA_BLOCK = "EXTRA_BLOCK";
    public static final String MULTILINE_WORDS_DELIMITER = " ";
    public static final long IDLE_TIME_TO_SHOW_AD = 30000;
    public static final int SHOW_AD_BONUS = 10;
    public static final int LETTERSLAYOUT_LETTERS_PER_ROW = 8;
    public static final int PUZZLEBAR_LETTERS_PER_ROW = 10;
    /**
     * Levels per block; it sets the menu's row count, the progress bar maximum and the range of
     * every level loop in ProgressStorage.
     */
    public static final int LEVEL_BLOCK_SIZE = 15;

    public static final int MONEY_STARTING = 0;
    public static final int MONEY_BASE = 10;
    public static final int MONEY_PER_LETTER = 0;

    public static final int REMOVE_TIP_PRICE = 30;
    public static final int OPEN_TIP_PRICE = 25;

}
