/*
 * Persists game progress in one private SharedPreferences file through static methods. initialize
 * must run first, which App does; otherwise every method throws NullPointerException on the null
 * prefs. Keys join a tag with block, level and letter position using underscores, so block 2,
 * level 5 becomes "LEVEL_2_5". Level completion, block completion, per-letter opened and hidden
 * markers, the coin total and a one-time hint flag each use separate keys, and every write commits
 * synchronously.
 */
package com.quameria.OneWord.ver2.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class ProgressStorage {
    public static final String PREFS = "QER_SHARED_PREFS";
    private static SharedPreferences prefs;
    public static final String BLOCK_TAG = "BLOCK";
    public static final String LEVEL_TAG = "LEVEL";
    public static final String MONEY_TAG = "MONEY";
    public static final String OPENED_TAG = "OPENED";
    public static final String HIDDEN_TAG = "HIDDEN";
    public static final String HINT_TAG = "HINT";

    public static void initialize(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }


    private static String buildLevelTag(int block, int level) {
        return LEVEL_TAG + "_" + block + "_" + level;
    }

    private static String buildBlockTag(int block) {
        return BLOCK_TAG + "_" + block;
    }

    private static String buildOpenedTag(int block, int level, int pos) {
        return OPENED_TAG + "_" + block + "_" + level + "_" + pos;
    }

    private static String buildHiddenTag(int block, int level, int pos) {
        return HIDDEN_TAG + "_" + block + "_" + level + "_" + pos;
    }

    /**
     * This sets only the level flag; the block flag is set separately by saveBlock.
     */
    public static void saveLevel(int block, int level) {
        prefs.edit().putBoolean(buildLevelTag(block, level), true).commit();
    }

    /**
     * Writes false rather than removing keys, with one commit per level. The block flag and the
     * opened and hidden letter markers are left untouched.
     */
    public static void resetBlock(int block) {
        for (int i = 0; i < Const.LEVEL_BLOCK_SIZE; i++) {
            prefs.edit().putBoolean(buildLevelTag(block, i), false).commit();
        }
    }

    public static boolean isLevelComplete(int block, int level) {
        return prefs.getBoolean(buildLevelTag(block, level), false);
    }

    /**
     * Counts completed flags among indices 0 to 14 only, so the result ranges from 0 to
     * LEVEL_BLOCK_SIZE.
     */
    public static int getProgress(int block) {
        int pr = 0;
        for (int i = 0; i < Const.LEVEL_BLOCK_SIZE; i++) {
            if (isLevelComplete(block, i)) {
                pr++;
            }
        }
        return pr;
    }

    public static void saveBlock(int block) {
        prefs.edit().putBoolean(buildBlockTag(block), true).commit();
    }

    public static boolean isBlockComplete(int block) {
        return prefs.getBoolean(buildBlockTag(block), false);
    }

    /**
     * Returns -1 when all levels in the block are complete.
     */
    public static int getFirstIncompleteLevel(int block) {
        for (int i = 0; i < Const.LEVEL_BLOCK_SIZE; i++) {
            if (!isLevelComplete(block, i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Searches forward from the level after from, then wraps around to index 0; from's own flag is
     * never checked. For example, from 13 with levels 14 and 2 incomplete returns 14, and with
     * only level 2 incomplete it returns 2. If every other level is complete, it returns from
     * itself.
     */
    public static int getNextIncompleteLevel(int block, int from) {
        for (int i = from + 1; i < Const.LEVEL_BLOCK_SIZE; i++) {
            if (!isLevelComplete(block, i)) {
                return i;
            }
        }
        for (int i = 0; i < from; i++) {
            if (!isLevelComplete(block, i)) {
                return i;
            }
        }
        return from;
    }


    public static void saveMoney(int money) {
        prefs.edit().putInt(MONEY_TAG, money).commit();
    }

    /**
     * Falls back to MONEY_STARTING, which is 0, when nothing has been saved yet.
     */
    public static int loadMoney() {
        return prefs.getInt(MONEY_TAG, Const.MONEY_STARTING);
    }

    public static void saveOpenedLetter(int block, int level, int pos) {
        prefs.edit().putBoolean(buildOpenedTag(block, level, pos), true).commit();
    }

    /**
     * Probes each position below wordLength and returns the marked ones in ascending order;
     * markers at or beyond wordLength are ignored.
     */
    public static ArrayList<Integer> loadOpenedLetters(int block, int level, int wordLength) {
        ArrayList<Integer> letters = new ArrayList<Integer>();
        for (int i = 0; i < wordLength; i++) {
            if (prefs.getBoolean(buildOpenedTag(block, level, i), false)) {
                letters.add(i);
            }
        }
        return letters;
    }

    public static void saveHiddenLetter(int block, int level, int pos) {
        prefs.edit().putBoolean(buildHiddenTag(block, level, pos), true).commit();
    }

    /**
     * Uses the same scheme as the opened letters but with the HIDDEN prefix, so the opened and
     * hidden sets are stored independently.
     */
    public static ArrayList<Integer> loadHiddenLetters(int block, int level, int wordLength) {
        ArrayList<Integer> letters = new ArrayList<Integer>();
        for (int i = 0; i < wordLength; i++) {
            if (prefs.getBoolean(buildHiddenTag(block, level, i), false)) {
                letters.add(i);
            }
        }
        return letters;
    }

    public static void saveHintShown() {
        prefs.edit().putBoolean(HINT_TAG, true).commit();
    }

    /**
     * Returns false until saveHintShown has been called once; nothing in this class clears the
     * flag.
     */
    public static boolean loadHintShown() {
        return prefs.getBoolean(HINT_TAG, false);
    }
}
