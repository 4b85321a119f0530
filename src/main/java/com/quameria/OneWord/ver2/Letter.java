/*
 * A text cell that holds one character and switches between showing it on white and showing
 * nothing on a hidden-colour background. Whether it counts as hidden is read back from the
 * displayed text, so the stored character and the visible state are kept apart.
 */
package com.quameria.OneWord.ver2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class Letter extends TextView {
    private Character c;

    public Letter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI();
    }

    public Letter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public Letter(Context context) {
        super(context);
        initUI();
    }

    /**
     * All three constructors call this, so every cell starts in the shown style: gray, bold,
     * centred text on white.
     */
    private void initUI() {
        setTextColor(getResources().getColor(R.color.gray));
        setBackgroundColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_text));
        setTypeface(getTypeface(), Typeface.BOLD);
        setGravity(Gravity.CENTER);
    }

    /**
     * Hidden simply means the displayed text is empty, so a later show() makes this false again.
     */
    public boolean isHidden() {
        return getText().length() == 0;
    }

    public void hide() {
        setText("");
        setBackgroundColor(getResources().getColor(R.color.letter_hidden));
    }

    public void show() {
        setText(String.valueOf(c));
        setBackgroundColor(Color.WHITE);
    }

    public Character getLetter() {
        return c;
    }

    public void setLetter(Character c) {
        this.c = c;
    }
}
