/*
 * getPinYin walks the name one char at a time. For a Chinese character pinyin4j gives its
 * uppercase readings without tones, and the first reading is used. Any other character, or one
 * whose lookup throws, is kept and upper-cased, so "ab1" gives "AB1". An empty name gives "#".
 */
package com.welbedex.shinetools.addstation;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Spells a name in capitals, Chinese characters as their pinyin, so lists sort by letter.
 */
public class PinYinUtil {

    public static String getPinYin(String name) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] py = null;
            try {
                py = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception ignored) {
            }
            sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(Character.toUpperCase(c)));
        }
        return sb.length() == 0 ? "#" : sb.toString();
    }
}
