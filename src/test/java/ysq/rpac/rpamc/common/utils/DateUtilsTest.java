/*
 * Tests DateUtils' conversions between Date, "yyyy-MM-dd HH:mm:ss" text and epoch milliseconds,
 * its interval arithmetic, and its rendering of second counts as hours-minutes-seconds text.
 * Unparsable or null input gives null or 0 rather than an exception.
 */
package ysq.rpac.rpamc.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.Test;

class DateUtilsTest {

    @Test
    void runTimeOfAJobAsText() {
        Date start = DateUtils.parseDate("2024-03-01 08:00:00");
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds, so 08:00:00 becomes 09:02:05 and the
        // text shows 01, 02 and 05.
        Date end = DateUtils.addSeconds(start, 3725);
        assertEquals("2024-03-01 09:02:05", DateUtils.formatDate(end));
        // getIntervals gives seconds of its first date minus its second.
        assertEquals(3725, DateUtils.getIntervals(end, start));
        assertEquals("01小时02分05秒", DateUtils.secondToTime(DateUtils.getIntervals(end, start)));
    }

    @Test
    void intervalsAndParsing() {
        // getInterval takes two texts and gives milliseconds, here 60000 for one minute.
        assertEquals(60_000L, DateUtils.getInterval("2024-01-01 00:00:00", "2024-01-01 00:01:00"));
        // Reversed order gives 0, not a negative value.
        assertEquals(0L, DateUtils.getInterval("2024-01-01 00:01:00", "2024-01-01 00:00:00"));
        // Date-only text fails to parse with the full pattern, and null is treated alike, so both
        // give 0.
        assertEquals(0L, DateUtils.getInterval("2024-01-01", "2024-01-01 00:01:00"));
        assertEquals(0L, DateUtils.getInterval(null, "2024-01-01 00:01:00"));
        Date a = DateUtils.parseDate("2024-01-01 00:00:10");
        // Unlike getInterval, getIntervals keeps the sign: 00:00:00 less 00:00:10 is -10.
        assertEquals(-10L, DateUtils.getIntervals(DateUtils.parseDate("2024-01-01 00:00:00"), a));
        assertEquals(0L, DateUtils.getIntervals(null, a));

        // Blank text and text in another pattern both parse to null.
        assertNull(DateUtils.parseDate(" "));
        assertNull(DateUtils.parseDate("01/01/2024"));
        assertEquals(a.getTime(), DateUtils.dateToTimeStamp("2024-01-01 00:00:10"));
        // With an explicit pattern the compact text gives the same instant.
        assertEquals(a.getTime(), DateUtils.dateToTimeStamp("20240101000010", DateUtils.FORMART_yyyyMMddHHmmss));
        assertEquals(0L, DateUtils.dateToTimeStamp("x"));
        assertEquals("2024-01-01 00:00:10", DateUtils.timeStampToDate(a.getTime()));
        assertEquals("20240101", DateUtils.timeStampToDate(a.getTime(), DateUtils.FORMART_yyyyMMdd));
        assertNull(DateUtils.formatDate(null));
        // A blank pattern yields null rather than text.
        assertNull(DateUtils.formatDate(a, " "));
        assertTrue(DateUtils.dateBefore("2024-01-01 00:00:00", "2024-01-01 00:00:10"));
        // Equal times are not "before": the comparison is strict, and unparsable text gives false.
        assertFalse(DateUtils.dateBefore("2024-01-01 00:00:10", "2024-01-01 00:00:10"));
        assertFalse(DateUtils.dateBefore("x", "2024-01-01 00:00:10"));
        assertTrue(DateUtils.dateBefore("2024-01-01", "2024-01-02", DateUtils.FORMART_DATE));
    }

    @Test
    void weekStartHourIntervalAndSecondsText() {
        // The week starts on Monday at midnight and lies within the last seven days.
        Date start = DateUtils.getWeekStartDate();
        Calendar c = Calendar.getInstance();
        c.setTime(start);
        assertEquals(Calendar.MONDAY, c.get(Calendar.DAY_OF_WEEK));
        assertEquals("00:00:00", DateUtils.formatDate(start, DateUtils.FORMART_TIME));
        long behind = System.currentTimeMillis() - start.getTime();
        assertTrue(behind >= 0 && behind < 7 * DateUtils.DAY_MIS, String.valueOf(behind));

        // The band is the whole hour containing the time, so 09:59:59 falls in 09:00-10:00 and the
        // last hour ends at "24:00".
        assertEquals("09:00-10:00", DateUtils.getHourInterval(DateUtils.parseDate("2024-01-01 09:59:59")));
        assertEquals("23:00-24:00", DateUtils.getHourInterval(DateUtils.parseDate("2024-01-01 23:00:00")));
        // Null uses the current time, so only the shape can be checked.
        assertTrue(DateUtils.getHourInterval(null).matches("\\d\\d:00-\\d\\d:00"));

        assertEquals("00小时00分00秒", DateUtils.secondToTime(0));
        // Hours do not wrap at 24: 90061 is 25 times 3600 plus 61, and 360059 gives three-digit
        // hours.
        assertEquals("25小时01分01秒", DateUtils.secondToTime(90061));
        assertEquals("100小时00分59秒", DateUtils.secondToTime(360059));
    }
}
