/*
 * Tests how a schedule's choices turn into cron expressions and how fire times are found from
 * them. buildCommands turns the mode and field values into two command strings, and
 * getCronExpression turns the mode and those commands into a mode label, the cron expression and a
 * readable description. TriggerTimeUtils then checks expressions and lists the next fire times,
 * and DateUtils parses and formats the "yyyy-MM-dd HH:mm:ss" text used to compare them.
 */
package ysq.rpac.rpamc.common.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class CronExpressionUtilsTest {

    /** The page's choices through buildCommands into getCronExpression, as a schedule is saved. */
    private static String[] cron(String mode, String cron, String min, String hour, String time, String week,
                                 String month, String day) {
        String[] commands = CronExpressionUtils.buildCommands(mode, cron, min, hour, time, week, month, day);
        return CronExpressionUtils.getCronExpression(mode, commands[0], commands[1]);
    }

    @Test
    void weeklyScheduleBecomesCronWithItsNextFireTimes() {
        // The time " 13:30 " is trimmed and the blank entry in "2, ,4" is dropped, leaving days 2
        // and 4 in the day-of-week field; seconds are written as "00".
        String[] result = cron("week", null, null, null, " 13:30 ", "2, ,4", null, null);
        assertEquals("00 30 13 ? * 2,4 *", result[1]);
        assertEquals("在每周的星期一,星期三的13:30:00执行一次", result[2]);
        // A start at midnight still counts that day's 13:30, and the three fire dates fall 5 then
        // 2 days apart, alternating between the two weekdays.
        List<Date> next = TriggerTimeUtils.findNextTimes(result[1], 3, DateUtils.parseDate("2099-06-03 00:00:00"));
        assertEquals(3, next.size());
        assertEquals("2099-06-03 13:30:00", DateUtils.formatDate(next.get(0)));
        assertEquals("2099-06-08 13:30:00", DateUtils.formatDate(next.get(1)));
        assertEquals("2099-06-10 13:30:00", DateUtils.formatDate(next.get(2)));
    }

    @Test
    void eachModeGivesItsExpression() {
        // Minute mode trims " 30 " into a step of 30 in the minute field.
        assertArrayEquals(new String[]{"分钟", "0 0/30 * * * ?", "每隔30分钟执行一次"},
                cron("min", null, " 30 ", null, null, null, null, null));
        assertArrayEquals(new String[]{"小时", "0 05 0/2 * * ?", "每隔2小时,在05分00秒执行一次"},
                cron("hour", null, "5", " 2", null, null, null, null));
        assertEquals("0 15 0/2 * * ?", cron("hour", null, "15", "2", null, null, null, null)[1]);
        assertArrayEquals(new String[]{"天", "00 30 13 * * ?", "在每天的13:30:00执行一次"},
                cron("day", null, null, null, "13:30", null, null, null));
        // Month mode drops the spaces in "1, 7" and writes the out-of-range day 99 as "L".
        assertArrayEquals(new String[]{"月", "00 30 13 15,L 1,7 ?", "在1,7月的15,L日13:30:00执行一次"},
                cron("month", null, null, null, "13:30", null, "1, 7", "15,99"));
        assertArrayEquals(new String[]{"cron表达式", "0 0 12 * * ?", "自定义表达式: 0 0 12 * * ?"},
                cron("cron", "0 0 12 * * ?", null, null, null, null, null, null));
        // Time mode skips buildCommands, which returns null for it, and takes the date-time text
        // directly, giving a one-year expression with day of week "?".
        assertArrayEquals(new String[]{"定时", "00 15 08 01 05 ? 2030", "在2030-05-01 08:15:00执行一次"},
                CronExpressionUtils.getCronExpression("time", "2030-05-01 08:15", null));
        // Every page mode gives an expression that checkCronStr accepts for the same sample
        // inputs.
        for (String mode : new String[]{"min", "hour", "day", "week", "month"}) {
            assertTrue(TriggerTimeUtils.checkCronStr(cron(mode, null, "10", "3", "08:00", "1", "2", "3")[1]), mode);
        }
        assertNull(CronExpressionUtils.buildCommands("time", null, null, null, null, null, null, null));
        assertNull(CronExpressionUtils.buildCommands("year", null, null, null, null, null, null, null));
        assertNull(CronExpressionUtils.getCronExpression("year", "1", "2"));
    }

    @Test
    void triggerTimesForValidAndInvalidCron() {
        // A blank expression and hour 25 are both rejected.
        assertFalse(TriggerTimeUtils.checkCronStr(" "));
        assertFalse(TriggerTimeUtils.checkCronStr("0 0 25 * * ?"));
        // An invalid expression gives an empty list, not an exception.
        assertTrue(TriggerTimeUtils.findNextTimes("bad", new Date()).isEmpty());
        assertTrue(TriggerTimeUtils.findNextTimesStr("bad").isEmpty());

        // Five times are returned by default, and a start exactly at a fire time is excluded, so
        // the first is the next day at noon.
        List<Date> dates = TriggerTimeUtils.findNextTimes("0 0 12 * * ?", DateUtils.parseDate("2099-01-01 12:00:00"));
        assertEquals(5, dates.size());
        assertEquals("2099-01-02 12:00:00", DateUtils.formatDate(dates.get(0)));
        assertEquals("2099-01-06 12:00:00", DateUtils.formatDate(dates.get(4)));
        // The expression is bound to 2099, so only one time exists even though three are asked
        // for.
        assertEquals(1, TriggerTimeUtils.findNextTimes("0 0 12 1 1 ? 2099", 3,
                DateUtils.parseDate("2098-12-31 00:00:00")).size());

        // findNextTimesStr counts from the current time; every step of 5 minutes is 300000 ms.
        List<String> texts = TriggerTimeUtils.findNextTimesStr("0 0/5 * * * ?");
        assertEquals(5, texts.size());
        for (int i = 1; i < texts.size(); i++) {
            assertEquals(300_000L, DateUtils.getInterval(texts.get(i - 1), texts.get(i)));
        }
        // The first time is compared with now less one second, allowing for clock movement during
        // the call.
        assertTrue(DateUtils.parseDate(texts.get(0)).after(new Date(System.currentTimeMillis() - 1000)));
        List<String> monthly = TriggerTimeUtils.findNextTimesStr("0 0 12 1 * ?");
        // The first monthly time appears only once in the list.
        assertEquals(1, Collections.frequency(monthly, monthly.get(0)), monthly.toString());
        // From the current time no texts are expected for this one-year expression.
        assertTrue(TriggerTimeUtils.findNextTimesStr("0 0 12 1 1 ? 2099").isEmpty());
    }
}
