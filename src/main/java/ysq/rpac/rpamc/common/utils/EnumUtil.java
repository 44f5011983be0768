/*
 * Looks up an enum constant through reflection: it finds the constant whose getCode() equals the
 * given code and returns that constant's getName(). It returns null when nothing matches or when
 * the reflective calls throw; such exceptions, including a null code or a non-enum class, are
 * logged.
 */
package ysq.rpac.rpamc.common.utils;

import java.lang.reflect.Method;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * 枚举转换工具类
 */
public class EnumUtil {
    private static Log log = LogFactory.getLog(EnumUtil.class);
    public static Object getEnumValue(Class clazz, Object code) {
        Object[] enumConstants = clazz.getEnumConstants();
        try {
            for (Object object : enumConstants) {
                Method codeMethod = clazz.getMethod("getCode");
                Method nameMethod = clazz.getMethod("getName");
                if (code.equals(codeMethod.invoke(object))) {
                    return nameMethod.invoke(object);
                }
            }
        } catch (Exception e) {
            log.error(e);
        }

        return null;
    }
}
