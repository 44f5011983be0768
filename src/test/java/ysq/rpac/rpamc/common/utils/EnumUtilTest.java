/*
 * Tests that EnumUtil.getEnumValue returns the display name of the constant whose code matches in
 * the given enum class, and null when nothing matches, such as "day" in ScheduleModelEnums.
 */
package ysq.rpac.rpamc.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.enums.ProcessesStatusEnums;
import ysq.rpac.rpamc.common.enums.ScheduleModelEnums;

class EnumUtilTest {

    @Test
    void nameOfTheConstantWithThatCode() {
        assertEquals("已发布", EnumUtil.getEnumValue(ProcessesStatusEnums.class, "release"));
        assertNull(EnumUtil.getEnumValue(ProcessesStatusEnums.class, "gone"));
        assertNull(EnumUtil.getEnumValue(ScheduleModelEnums.class, "day"));
    }
}
