/*
 * Rejects typed or pasted text holding any character outside the allowed letters, digits, CJK
 * ideographs and listed punctuation, and shows a toast instead.
 */
package net.galbemex.syy.listener;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.galbemex.syy.App;

/**
 * 限制emoji表情
 */
public class EmojiInputFilter2 implements InputFilter {

    /**
     * The class is negated, so find() hits on the first disallowed character.
     */
    Pattern pattern = Pattern.compile(
            "[^a-zA-Z0-9\u4E00-\u9FA5_,.?!:;…~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/♀♂#¥£¢€\"^` " +
                    "，。？！：；……～“”、“（）”、（——）‘’＠‘·’＆＊＃《》￥《〈〉》〈＄〉［］￡［］｛｝｛｝￠【】【】％〖〗〖〗／〔〕〔〕＼『』『』＾「」「」｜﹁﹂｀．]"
    );


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The whole source is scanned; one bad character drops the entire insertion, while
        // returning null keeps the input unchanged.
        Matcher emojiMatcher = pattern.matcher(source);
        if (emojiMatcher.find()) {
            Toast.makeText(App.getInstance(),"非法字符！",Toast.LENGTH_SHORT).show();
            return "";
        }
        return null;
    }
}
