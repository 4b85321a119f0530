/*
 * Robolectric tests of the Letter view: hiding and showing it keeps its character, and its text
 * size in pixels equals the small_text dimension.
 */
package com.quameria.OneWord.ver2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LetterTest {

    @Test
    public void hidesItsCharacterAndShowsItAgain() {
        Letter letter = new Letter(RuntimeEnvironment.getApplication());
        letter.setLetter('K');
        // show is called before the text is read, so the character is checked only while the
        // letter is shown.
        letter.show();
        assertEquals("K", letter.getText().toString());

        letter.hide();
        assertTrue(letter.isHidden());
        letter.show();
        assertEquals("K", letter.getText().toString());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void takesItsTextSizeInPixelsFromTheDimension() {
        Letter letter = new Letter(RuntimeEnvironment.getApplication());
        assertEquals(letter.getResources().getDimension(R.dimen.small_text), letter.getTextSize(), 0.01f);
    }
}
