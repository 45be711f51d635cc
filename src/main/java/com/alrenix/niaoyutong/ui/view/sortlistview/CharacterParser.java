package com.alrenix.niaoyutong.ui.view.sortlistview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese text into pinyin (lower case, no tones); other characters are kept as they are.
 */
public class CharacterParser {

    /**
     * One shared instance; the format is set only in the constructor.
     */
    private static final CharacterParser INSTANCE = new CharacterParser();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * Pinyin of each Chinese character (its first reading), the other characters unchanged.
     */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        // Works char by char, so a character outside the Basic Multilingual Plane arrives as two
        // halves, each kept unchanged. A null chs throws.
        for (char c : chs.toCharArray()) {
            String[] readings = null;
            try {
                // Returns null for characters with no reading, such as Latin letters and digits.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid combination
            }
            // A character with several readings contributes only its first one.
            sb.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
        }
        return sb.toString();
    }
}
