package com.yk.ammeter.util;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pinyin of Chinese names for A-Z sorting, index letters and search, by the platform's ICU
 * transliterator (API 29 and up). Characters that are not Chinese stay as they are; below API 29
 * the text is returned unchanged.
 */
public class HanziToPinyin {

    private static final Pattern HAN = Pattern.compile("\\p{script=Han}+");
    private static Transliterator sTransliterator;

    /** Full spelling without spaces, e.g. "电表A1" gives "dianbiaoA1". null gives "". */
    public static String converterToSpell(String chines) {
        return convert(chines, false);
    }

    /** First letter of each Chinese syllable, e.g. "电表A1" gives "dbA1". */
    public static String getEveryFirstSpell(String chines) {
        return convert(chines, true);
    }

    /** Full spelling, as converterToSpell. */
    public static String getPingyin(String chines) {
        return convert(chines, false);
    }

    private static String convert(String text, boolean firstLetters) {
        if (text == null) {
            return "";
        }
        Transliterator transliterator = getTransliterator();
        if (transliterator == null) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        Matcher matcher = HAN.matcher(text);
        int last = 0;
        while (matcher.find()) {
            sb.append(text, last, matcher.start());
            // A run is transliterated whole, so a character read two ways gets its reading in
            // context; the syllables come back separated by spaces.
            for (String syllable : transliterator.transliterate(matcher.group()).trim().split("\\s+")) {
                if (syllable.length() > 0) {
                    sb.append(firstLetters ? syllable.substring(0, 1) : syllable);
                }
            }
            last = matcher.end();
        }
        sb.append(text, last, text.length());
        return sb.toString();
    }

    private static synchronized Transliterator getTransliterator() {
        if (sTransliterator == null && Build.VERSION.SDK_INT >= 29) {
            sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return sTransliterator;
    }
}
