package com.quameria.OneWord.ver2.util;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Puts a font from the assets in place of one of Typeface's static typefaces, such as
 * "MONOSPACE", so that every view whose theme asks for that typeface draws with the font.
 */
public class FontsOverride {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName,
                                      String fontAssetName) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, font);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
