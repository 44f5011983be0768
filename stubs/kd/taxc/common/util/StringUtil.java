// Stand-in for the host platform: its string utility, handed on to commons-lang3.
package kd.taxc.common.util;

import org.apache.commons.lang3.StringUtils;

public class StringUtil {

    public static boolean isNoneBlank(CharSequence... texts) {
        return StringUtils.isNoneBlank(texts);
    }

    public static boolean isNumeric(CharSequence text) {
        return StringUtils.isNumeric(text);
    }
}
