/*
 * Puzzle record holding the answer, its letters, a level number and a task text, with no setters.
 * The constructor also derives a copy of the answer with spaces removed.
 */
package com.quameria.OneWord.ver2.entity;

public class Level {
    private String correctPuzzleWord;
    private String correctWordSpaceless;
    private char[] letters;
    private int number;
    private String task;

    /**
     * The short form uses number 0 and an empty task.
     */
    public Level(String correctPuzzleWord, char[] letters) {
        this(correctPuzzleWord, letters, 0, "");
    }

    public Level(String correctPuzzleWord, char[] letters, int number, String task) {
        this.correctPuzzleWord = correctPuzzleWord;
        this.letters = letters;
        this.number = number;
        this.task = task;
        // Only the plain space character is dropped, so "ONE WORD" becomes "ONEWORD"; other
        // whitespace is kept.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < correctPuzzleWord.length(); i++) {
            char c = correctPuzzleWord.charAt(i);
            if (c != ' ') {
                b.append(c);
            }
        }
        this.correctWordSpaceless = b.toString();
    }

    public String getCorrectPuzzleWord() {
        return correctPuzzleWord;
    }

    public String getSpaceless() {
        return correctWordSpaceless;
    }

    public char[] getLetters() {
        return letters;
    }

    public int getNumber() {
        return number;
    }

    public String getTask() {
        return task;
    }
}
