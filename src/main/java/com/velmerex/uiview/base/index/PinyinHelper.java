/*
 * Turns text into uppercase Latin letters without spaces, and maps the result to an index letter
 * or "#". On API 29 and above, the ICU transliterator converts each Han character to its full
 * pinyin. Below that, a Chinese collator assigns each Han character only an initial. The single
 * shared instance serialises conversions.
 */
package com.velmerex.uiview.base.index;

import android.os.Build;

import java.text.Collator;
import java.util.Locale;

/**
 * 汉字转拼音（大写，不含空格），用于字母索引排序与分组
 */
public class PinyinHelper {

    /**
     * Below API 29 there is no transliterator; each Han character then gives only its initial,
     * found by collating it (Chinese order is pinyin order) against the first character of each
     * initial.
     */
    private static final String INITIAL_CHARS = "阿八嚓哒妸发旮哈讥咔垃痳拏噢妑七呥扨它穵夕丫帀";
    /**
     * Read in parallel with INITIAL_CHARS: the index found there selects the letter here, so the
     * two strings must line up index for index.
     */
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private static PinyinHelper instance;
    private Object transliterator;

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    private PinyinHelper() {
        if (Build.VERSION.SDK_INT >= 29) {
            transliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
    }

    /**
     * A null input returns an empty string.
     */
    public synchronized String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        String latin;
        if (transliterator != null) {
            latin = ((android.icu.text.Transliterator) transliterator).transliterate(text);
        } else {
            StringBuilder sb = new StringBuilder();
            Collator collator = Collator.getInstance(Locale.CHINA);
            for (char c : text.toCharArray()) {
                // Characters outside the basic CJK ideograph range, such as digits and Latin
                // letters, are copied as they are.
                if (c < 0x4E00 || c > 0x9FA5) {
                    sb.append(c);
                    continue;
                }
                String s = String.valueOf(c);
                // Scans the boundary characters from the last one down and stops at the first one
                // the character does not sort before. Index 0 is the fallback, so anything sorting
                // before every boundary gets the first letter.
                int i = INITIAL_CHARS.length() - 1;
                while (i > 0 && collator.compare(s, String.valueOf(INITIAL_CHARS.charAt(i))) < 0) {
                    i--;
                }
                sb.append(INITIALS.charAt(i));
            }
            latin = sb.toString();
        }
        // Spaces are removed so multi-syllable results become one token; "zhong wen" becomes
        // "ZHONGWEN". Locale.US keeps the upper-casing independent of the device language.
        return latin.replace(" ", "").toUpperCase(Locale.US);
    }

    public String getPinyin(String text) {
        return toPinyin(text);
    }

    /**
     * @return A–Z，非字母开头时为 #
     */
    public String getIndexLetter(String pinyin) {
        if (pinyin == null || pinyin.isEmpty()) {
            return "#";
        }
        // Lowercase input is accepted; only A to Z count as letters, so "3d" and an empty string
        // both give "#".
        char c = Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public String getFirstLetter(String pinyin) {
        return getIndexLetter(pinyin);
    }
}
