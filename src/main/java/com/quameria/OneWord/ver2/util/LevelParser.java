package com.quameria.OneWord.ver2.util;

import android.content.Context;

import com.quameria.OneWord.ver2.entity.Level;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Static holder of all levels, read once from the asset levels.txt by initialize(). Each line is
 * one level: the answer (words split by spaces), the letters on offer and the task, split by '|'.
 * The n-th line is level n % LEVEL_BLOCK_SIZE of block n / LEVEL_BLOCK_SIZE.
 */
public class LevelParser {
    public static final String LEVELS_ASSET = "levels.txt";
    private static ArrayList<Level> levels = new ArrayList<>();

    public static void initialize(Context context) {
        ArrayList<Level> read = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(LEVELS_ASSET), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\\|");
                read.add(new Level(fields[0], fields[1].toCharArray(),
                        read.size() % Const.LEVEL_BLOCK_SIZE, fields[2]));
            }
            reader.close();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + LEVELS_ASSET, e);
        }
        levels = read;
    }

    public static int getSize() {
        return levels.size();
    }

    public static Level getLevel(int block, int level) {
        return levels.get(block * Const.LEVEL_BLOCK_SIZE + level);
    }
}
