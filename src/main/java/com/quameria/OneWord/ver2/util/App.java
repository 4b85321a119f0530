/*
 * Initializes the two static stores when the process starts, before any activity can query levels
 * or saved progress.
 */
package com.quameria.OneWord.ver2.util;

import android.app.Application;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        LevelParser.initialize(getApplicationContext());
        ProgressStorage.initialize(getApplicationContext());
    }
}
