package ysq.rpac.rpamc.common.utils;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * Null-safe comparison: two nulls are equal, a null and a non-null are not.
     */
    public static boolean equals(String a, String b) {
        if (a == null) {
            return b == null;
        }
        // a is not null here; String.equals returns false for a null b.
        return a.equals(b);
    }
}
