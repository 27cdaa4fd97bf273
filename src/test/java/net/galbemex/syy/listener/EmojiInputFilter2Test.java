/*
 * Calls EmojiInputFilter2.filter directly on an empty destination. Plain text is accepted (null
 * keeps the source as typed). A source ending in a surrogate pair is replaced by an empty string
 * and raises a toast.
 */
package net.galbemex.syy.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The input filter no screen uses yet, working as its code says. */
@RunWith(RobolectricTestRunner.class)
public class EmojiInputFilter2Test {

    @Test
    public void emojiFilterDropsAnInsertionWithAnEmojiAndKeepsPlainText() {
        EmojiInputFilter2 f = new EmojiInputFilter2();
        SpannableString dest = new SpannableString("");
        assertNull(f.filter("星球abc，OK!", 0, 8, dest, 0, 0));
        assertEquals("", f.filter("hi\uD83D\uDE00", 0, 4, dest, 0, 0).toString());
        assertEquals("非法字符！", ShadowToast.getTextOfLatestToast());
    }
}
