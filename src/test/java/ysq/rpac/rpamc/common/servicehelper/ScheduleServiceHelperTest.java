/*
 * Checks ScheduleServiceHelper.checkSchParam, which returns true, meaning the schedule is invalid,
 * when a parameter with IsEmpty 1 has a blank value.
 */
package ysq.rpac.rpamc.common.servicehelper;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ScheduleServiceHelperTest {

    @Test
    void aRequiredParameterWithoutValueMakesTheScheduleInvalid() {
        // A single space counts as blank; a parameter with IsEmpty 0 and no Value does not trigger
        // it, as the third call shows.
        assertTrue(ScheduleServiceHelper.checkSchParam(
                "[{\"Name\":\"a\",\"IsEmpty\":\"0\"},{\"Name\":\"b\",\"IsEmpty\":\"1\",\"Value\":\" \"}]"));
        assertFalse(ScheduleServiceHelper.checkSchParam("[{\"Name\":\"b\",\"IsEmpty\":\"1\",\"Value\":\"v\"}]"));
        assertFalse(ScheduleServiceHelper.checkSchParam("[{\"Name\":\"a\",\"IsEmpty\":\"0\"}]"));
        // An empty string gives false rather than an error.
        assertFalse(ScheduleServiceHelper.checkSchParam(""));
    }
}
