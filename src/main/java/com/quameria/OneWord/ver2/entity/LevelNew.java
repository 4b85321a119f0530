/*
 * Plain holder pairing an answer word with its list of letters through public, mutable fields.
 */
package com.quameria.OneWord.ver2.entity;

import java.util.ArrayList;

public class LevelNew {
    public String correctWord;
    public ArrayList<Character> letters;

    public LevelNew(String correctWord, ArrayList<Character> letters) {
        this.correctWord = correctWord;
        this.letters = letters;
    }
}
