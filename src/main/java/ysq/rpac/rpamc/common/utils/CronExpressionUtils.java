/*
 * Converts a schedule mode code plus its command and time strings into Quartz-style cron text, and
 * assembles those command and time strings from page selections. getCronExpression returns [mode
 * label, cron expression, Chinese description]. buildCommands returns [command, time] in the
 * per-mode shapes that getCronExpression's comments expect. viewManySelToStr normalizes the
 * comma-separated multi-selections used by the week and month modes. Both public methods branch on
 * ScheduleModelEnums codes, log unknown codes and return null for them.
 */
package ysq.rpac.rpamc.common.utils;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

import org.apache.commons.lang3.StringUtils;

import ysq.rpac.rpamc.common.enums.ScheduleModelEnums;

/**
 * cron表达式工具类
 */
public class CronExpressionUtils {
    private static Log logger = LogFactory.getLog(CronExpressionUtils.class);
    public static final String MSG_MONDAY = "星期一";
    public static final String MSG_TUESDAY = "星期二";
    public static final String MSG_WEDNESDAY = "星期三";
    public static final String MSG_THURSDAY = "星期四";
    public static final String MSG_FRIDAY = "星期五";
    public static final String MSG_SATURDAY = "星期六";
    public static final String MSG_SUNDAY = "星期日";

    /**
     * Each branch parses only the fields its mode uses, so a missing separator in the input throws
     * ArrayIndexOutOfBoundsException, and a null command or time throws NullPointerException.
     */
    public static String[] getCronExpression(String scheduleModel, String scheduleCommand, String scheduleTime) {
        // 返回控制计划模式，计划命令(Cron表达式)
        logger.info("Ready get CronExpression from (" + scheduleModel + " - " + scheduleCommand + " - " + scheduleTime + ")");

        // The array has a fixed layout: index 0 is the mode label, 1 is the cron expression and 2
        // is the human-readable description.
        String[] resultArr = new String[3];

        if (ScheduleModelEnums.TIME.getCode().equals(scheduleModel)) {
            // 时间 scheduleCommand为yyyy-MM-dd HH:mm，scheduleTime空
            String[] array = scheduleCommand.split(" ");
            // The command is expected as "yyyy-MM-dd HH:mm": the space separates the date from the
            // time, dashes split the date into year, month and day, and the colon splits the time
            // into hour and minute.
            String[] yyyyMMdd = array[0].split("-");
            String[] hhmm = array[1].split("\\:");

            // ss mm HH dd MM ? yyyy
            resultArr[0] = String.format("定时");
            // Fields are emitted in seconds, minutes, hours, day, month, ?, year order, so a time
            // part of "13:30" gives "00 30 13" followed by the day, the month, "?" and the year.
            resultArr[1] = "00 " + hhmm[1] + " " + hhmm[0] + " " + yyyyMMdd[2] + " " + yyyyMMdd[1] + " ? " + yyyyMMdd[0];
            resultArr[2] = String.format("在%s:00执行一次", scheduleCommand);
        } else if (ScheduleModelEnums.MIN.getCode().equals(scheduleModel)) {
            // 按分钟执行: scheduleCommand为分钟，如30，scheduleTime空
            resultArr[0] = String.format("分钟");
            // With a command of 30 this yields "0 0/30 * * * ?", which fires at second 0 every 30
            // minutes starting from minute 0 of each hour.
            resultArr[1] = "0 0/" + scheduleCommand + " * * * ?";
            resultArr[2] = String.format("每隔%s分钟执行一次", scheduleCommand);

        } else if (ScheduleModelEnums.HOUR.getCode().equals(scheduleModel)) {
            // 按小时执行: scheduleCommand为间隔小时，如2，scheduleTime为起始时间分钟，如15
            resultArr[0] = String.format("小时");
            // Minute is scheduleTime and the hour step is scheduleCommand, so the run happens at
            // minute 15 of every second hour counted from midnight.
            resultArr[1] = "0 " + scheduleTime + " 0/" + scheduleCommand + " * * ?"; // 0 15 0/2 * * ?
            resultArr[2] = String.format("每隔%s小时,在%s分00秒执行一次", scheduleCommand, scheduleTime);

        } else if (ScheduleModelEnums.DAY.getCode().equals(scheduleModel)) {
            resultArr[0] = String.format("天");
            // 每天: scheduleCommand空，scheduleTime为begin时间，HH:mm格式，如13:30
            String[] array = scheduleTime.split("\\:");
            // ss mm HH * * ?
            resultArr[1] = "00 " + array[1] + " " + array[0] + " * * ?";
            resultArr[2] = String.format("在每天的%s:00执行一次", scheduleTime);

        } else if (ScheduleModelEnums.WEEK.getCode().equals(scheduleModel)) {
            // 每周: scheduleCommand为指定星期，星期天为1-星期六为7，多个用,连接，如2,4，scheduleTime为执行时间HH:mm，如13:30
            resultArr[0] = String.format("星期");
            // A blank weekday list is replaced by "?" before it is placed in the day-of-week field
            // and used in the description.
            if (StringUtils.isBlank(scheduleCommand)) {
                scheduleCommand = "?";
            }
            // For "13:30" with days "2,4" this builds "00 30 13 ? * 2,4 *".
            String[] array = scheduleTime.split("\\:");
            // ss mm HH ? * 1,2,.. *
            resultArr[1] = "00 " + array[1] + " " + array[0] + " ? * " + scheduleCommand + " *"; //0 28 9 ? * 2 *                
            
            // Digits are replaced one at a time. The Chinese day names contain no digits, so later
            // replacements cannot change earlier ones. "2,4" becomes "星期一,星期三" (Monday,
            // Wednesday).
            String week = scheduleCommand.replace("1", MSG_SUNDAY);
            week = week.replace("2", MSG_MONDAY);
            week = week.replace("3", MSG_TUESDAY);
            week = week.replace("4", MSG_WEDNESDAY);
            week = week.replace("5", MSG_THURSDAY);
            week = week.replace("6", MSG_FRIDAY);
            week = week.replace("7", MSG_SATURDAY);
            resultArr[2] = String.format("在每周的%s的%s:00执行一次", week, scheduleTime);

        } else if (ScheduleModelEnums.MONTH.getCode().equals(scheduleModel)) {
            // 每月: scheduleCommand为“日 月”，99表示当月最后一天，如15 1
            resultArr[0] = "月";  // ss mm HH dd MM ?
            // The 99 sentinel is rewritten to the cron "L" (last day of month) before the
            // expression is built, so "99 1" becomes "L 1".
            scheduleCommand = scheduleCommand.replaceAll("99", "L");
            String[] array = scheduleTime.split("\\:");
            // The command already holds "day month", so with "15 1" and "08:00" this yields "00 00
            // 08 15 1 ?".
            resultArr[1] = "00 " + array[1] + " " + array[0] + " " + scheduleCommand + " " + "?";
            String[] ddMM = scheduleCommand.split(" ");
            // Index 0 is the day and index 1 the month; without a space index 1 throws.
            resultArr[2] = String.format("在%s月的%s日%s:00执行一次", ddMM[1], ddMM[0], scheduleTime);

        } else if (ScheduleModelEnums.CRON.getCode().equals(scheduleModel)) {
            // 自定义表达，scheduleCommand为完整的Cron表达式
            resultArr[0] = "cron表达式";
            // A custom expression is passed through unchanged and is not validated.
            resultArr[1] = scheduleCommand;
            resultArr[2] = String.format("自定义表达式: %s", scheduleCommand);

        } else {
            // An unrecognized mode code yields null rather than an array, so callers must check
            // for null.
            logger.info("Unkown sheduleMode error: " + scheduleModel);
            return null;
        }
        return resultArr;//数组中索引0:模式,1:表达式,2:模式说明
    }

    /**
     * 根据页面选择的计划模式组装计划命令。
     * 返回数组索引0:计划命令,1:计划时间；定时模式或未知模式返回null。
     **/
    public static String[] buildCommands(String scheduleModel, String cronExpression, String minSplit, String hourSplit, String schTime, String week, String monthSelMonth, String monthSelDay) {
        // Index 0 holds the schedule command and index 1 the schedule time, in the formats
        // getCronExpression parses for the same mode.
        String[] resultArr = new String[2];

        // TIME returns null just as an unknown mode does, so a null result alone does not tell the
        // two cases apart.
        if (ScheduleModelEnums.TIME.getCode().equals(scheduleModel)) {
            // 定时模式无需组装命令
            return null;

        } else if (ScheduleModelEnums.MIN.getCode().equals(scheduleModel)) {
            // 按分钟执行: scheduleCommand为间隔分钟，如30，scheduleTime空
            resultArr[0] = minSplit.trim();
            resultArr[1] = "";//无小时

        } else if (ScheduleModelEnums.HOUR.getCode().equals(scheduleModel)) {
            // 按小时执行: scheduleCommand为间隔小时(小时选择框)，如2,scheduleTime为起始时间分钟(分钟输入框)，如15
            resultArr[0] = hourSplit.trim();
            minSplit = minSplit.trim();
            // Pads a single-digit minute for the time slot: "5" becomes "05", "15" stays as it is,
            // and an empty string becomes "0".
            resultArr[1] = minSplit.length() > 1 ? minSplit : "0" + minSplit;

        } else if (ScheduleModelEnums.DAY.getCode().equals(scheduleModel)) {
            // 每天: scheduleCommand空，scheduleTime为begin时间，HH:mm格式，如13:30
            resultArr[0] = "";
            resultArr[1] = schTime.trim();

        } else if (ScheduleModelEnums.WEEK.getCode().equals(scheduleModel)) {
            // 每周: scheduleCommand为指定星期，星期日为1- 星期六为7，,隔开，如2,4，scheduleTime为执行时间HH:mm，如13:30                     
            resultArr[0] = viewManySelToStr(week);
            resultArr[1] = schTime.trim();

        } else if (ScheduleModelEnums.MONTH.getCode().equals(scheduleModel)) {
            // 每月: scheduleCommand为“日 月”，多选以,分隔
            resultArr[0] = viewManySelToStr(monthSelDay) + " " + viewManySelToStr(monthSelMonth);
            resultArr[1] = schTime.trim();

        } else if (ScheduleModelEnums.CRON.getCode().equals(scheduleModel)) {
            // cron: scheduleCommand为完整的cron表达式，如 0 0 12 * * ? 每天12点执行一次
            // 格式= Second Minute Hour Day Month Week Year
            resultArr[0] = cronExpression;
            // Cron mode needs no separate time, so index 1 is left as an empty string rather than
            // null.
            resultArr[1] = "";

        } else {
            logger.info("Unkown sheduleMode error: " + scheduleModel);
            return null;
        }
        return resultArr;
    }

    /**
     * Splits the input on commas, trims each piece, drops blank pieces and rejoins the rest with
     * commas. For example, " 2, ,4," becomes "2,4", and a blank or all-blank input gives "".
     */
    private static String viewManySelToStr(String source) {
        if (StringUtils.isBlank(source)) {
            return "";
        }

        // Counts how many non-blank pieces were appended, so the method can tell an empty result
        // from a real list.
        int index = 0;
        StringBuilder newStr = new StringBuilder();
        for (String oneStr : source.split(",")) {
            if (StringUtils.isNotBlank(oneStr)) {
                newStr.append(",");
                newStr.append(oneStr.trim());
                index++;
            }
        }
        if (index > 0) {
            // Each piece is prefixed with a comma, so dropping the first character removes the
            // leading one.
            return newStr.toString().substring(1);
        } else {
            return "";
        }
    }
}
