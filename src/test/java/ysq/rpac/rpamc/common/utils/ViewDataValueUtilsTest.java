/*
 * Checks that ViewDataValueUtils reads form values from a map-backed model and converts second
 * counts to and from hour:minute text.
 */
package ysq.rpac.rpamc.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;

import org.junit.jupiter.api.Test;

class ViewDataValueUtilsTest {

    @Test
    void secondsToHourMinuteAndBack() {
        Map<String, Object> values = new HashMap<>();
        values.put("start", 34259L);
        values.put("late", " 360000 ");
        values.put("name", " a ");
        // IDataModel has the single method getValue, so the map's get serves as the model, and
        // missing keys read as null.
        IDataModel model = values::get;

        // 34259 seconds is 9 h 30 min 59 s, shown as 09:30 with the seconds dropped. The padded
        // text 360000 is trimmed and gives 100:00, so the hours are not capped at 24.
        assertEquals("09:30", ViewDataValueUtils.getValHourMinStr(model, "start"));
        assertEquals("100:00", ViewDataValueUtils.getValHourMinStr(model, "late"));
        // Parsing back gives 9*3600 + 30*60 = 34200, and text without a colon gives 0.
        assertEquals(34200L, ViewDataValueUtils.parseStrToHourMinVal("09:30"));
        assertEquals(0L, ViewDataValueUtils.parseStrToHourMinVal("0930"));
        assertNull(ViewDataValueUtils.getValHourMinStr(model, "none"));
        assertNull(ViewDataValueUtils.getValHourMinStr(null, "start"));
        assertEquals("a", ViewDataValueUtils.getValStr(model, "name"));
        assertEquals(360000, ViewDataValueUtils.getValInteger(model, "late"));
        assertNull(ViewDataValueUtils.getValInteger(model, "none"));
    }
}
