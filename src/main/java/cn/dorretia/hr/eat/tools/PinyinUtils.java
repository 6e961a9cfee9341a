package cn.dorretia.hr.eat.tools;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Locale;

/**
 * Chinese text to toneless lower-case pinyin, e.g. "安全" gives "anquan". Latin letters and digits
 * are kept (lower-cased) and anything else is dropped, so the result is a valid resource name.
 */
public class PinyinUtils {

    public static String getPinYin(String chinese) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : (chinese == null ? "" : chinese).toCharArray()) {
            try {
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
                if (pinyin != null && pinyin.length > 0) {
                    sb.append(pinyin[0].replace("u:", "v"));
                } else if (Character.isLetterOrDigit(c) && c < 128) {
                    sb.append(Character.toLowerCase(c));
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // not reached with this format
            }
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }
}
