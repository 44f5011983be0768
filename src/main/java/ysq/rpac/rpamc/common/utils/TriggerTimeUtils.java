/*
 * Lists the upcoming fire times of a Quartz cron expression, either as Date objects or as
 * formatted strings. Each cron-string method validates the expression, builds a temporary
 * CronTrigger and hands it to the matching trigger method. That method walks getFireTimeAfter from
 * a start point up to nextNum times, defaulting to five. An invalid expression or any exception
 * yields an empty or partial list, with the exception logged, instead of an error for the caller.
 */
package ysq.rpac.rpamc.common.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

import org.apache.commons.lang3.StringUtils;
import org.quartz.CronExpression;
import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

/**
 * cron表达式 触发时间工具类
 *
 */
public class TriggerTimeUtils {

    private static Log log = LogFactory.getLog(TriggerTimeUtils.class);
    /**
     * Used as the identity of every temporary trigger built here; none of them is scheduled, so
     * the shared name does not clash.
     */
    public static final String TRIGGER_GROUP_CRON_COUNTER = "cron_counter";
    /**
     * 检查cron表达式
     * @param cronStr
     * @return
     */
    public static Boolean checkCronStr(String cronStr){
        if(StringUtils.isBlank(cronStr)){
            return false;
        }
        return CronExpression.isValidExpression(cronStr);
    }

    /**
     * 最近5次触发时间
     * @param cron
     * @param lastTime
     * @return
     */
    public static List<Date> findNextTimes(String cron, Date lastTime){
        return findNextTimes(cron,null,lastTime);
    }
    public static List<Date> findNextTimes(String cron, Integer nextNum, Date lastTime){
        List<Date> dateList = new ArrayList<>();
        // An invalid expression returns the empty list without building a trigger.
        if(!CronExpression.isValidExpression(cron)){
            return dateList;
        }
       try {
            TriggerBuilder<Trigger> triggerBuilder = TriggerBuilder.newTrigger();
            triggerBuilder.withIdentity(TRIGGER_GROUP_CRON_COUNTER);
            triggerBuilder
                    .withSchedule(CronScheduleBuilder.cronSchedule(cron));
            // No startAt is set, so the trigger starts at the moment of build, and that start is
            // used when lastTime is null.
            CronTrigger trigger = (CronTrigger) triggerBuilder.build();
            dateList = findNextTimes(trigger,nextNum,lastTime);
       }catch (Exception e){
           log.warn(e);
       }

       return dateList;
    }


    /**
     * 最近5次触发时间
     * @param trigger
     * @return
     */
    public static List<Date> findNextTimes(CronTrigger trigger){
        return findNextTimes(trigger,null, null);
    }
    public static List<Date> findNextTimes(CronTrigger trigger,Integer nextNum,Date lastTime){
        List<Date> dateList = new ArrayList<>();
        try {
            if(null == nextNum){
                nextNum = 5 ;
            }
            // The start point itself is never listed, because each step asks for the first fire
            // time strictly after the previous one.
            if(null == lastTime){
                lastTime = trigger.getStartTime();
            }

            // Example: cron 0 0 12 * * ? starting from 10:00 on a day gives noon that day and noon
            // on the next four days; a null fire time ends the loop early, and a nextNum of zero
            // or less yields an empty list.
            for (int i = 0; i < nextNum && null != lastTime; i++) {
                lastTime = trigger.getFireTimeAfter(lastTime);
                if (lastTime != null) {
                    dateList.add(lastTime);
                }
            }
        }catch (Exception e){
            log.warn(e);
        }
        return dateList;
    }
    /**
     * 最近5次触发时间 字符串
     * @param cron
     * @return
     */
    public static List<String> findNextTimesStr(String cron){
        return findNextTimesStr(cron,null);
    }
    public static List<String> findNextTimesStr(String cron,Integer nextNum){
        List<String> dateList = new ArrayList<>();
        if(!CronExpression.isValidExpression(cron)){
            return dateList;
        }
        try {
            TriggerBuilder<Trigger> triggerBuilder = TriggerBuilder.newTrigger();
            triggerBuilder.withIdentity(TRIGGER_GROUP_CRON_COUNTER);
            triggerBuilder
                    .withSchedule(CronScheduleBuilder.cronSchedule(cron));

            // The trigger ends one month from now, after a round trip through the DateUtils full
            // format, so an expression that fires less often returns fewer than nextNum entries; a
            // yearly schedule gives at most one date.
            Calendar c =Calendar.getInstance();
            c.add(Calendar.MONTH,1);
            String  monTime = new SimpleDateFormat(DateUtils.FORMART_FULL).format(c.getTime());//当前时间的一个月后
            Date triggerEndTime = DateUtils.parseDate(monTime);
            triggerBuilder.endAt(triggerEndTime);

            CronTrigger trigger = (CronTrigger) triggerBuilder.build();
            dateList = findNextTimesStr(trigger,nextNum);
        }catch (Exception e){
            log.warn(e);
        }

        return dateList;
    }

    /**
     * 最近5次触发时间 字符串
     * @param trigger
     * @return
     */
    public static List<String> findNextTimesStr(CronTrigger trigger){
        return findNextTimesStr(trigger,null);
    }
    public static List<String> findNextTimesStr(CronTrigger trigger,Integer nextNum){
        List<String> dateList = new ArrayList<>();
        try {
            if(null == nextNum){
                nextNum = 5 ;
            }
            // There is no lastTime parameter here, so the walk always starts at the trigger's
            // start time.
            Date lastTime = trigger.getStartTime();

            for (int i = 0; i < nextNum && null != lastTime; i++) {
                // As in the date variant, a null fire time means no further firing and is skipped.
                lastTime = trigger.getFireTimeAfter(lastTime);
                if (lastTime != null) {
                    dateList.add(DateUtils.formatDate(lastTime));
                }
            }
        }catch (Exception e){
            log.warn(e);
        }
        return dateList;
    }

    private TriggerTimeUtils() {
    }
}
