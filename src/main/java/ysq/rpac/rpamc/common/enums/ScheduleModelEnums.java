package ysq.rpac.rpamc.common.enums;

/**
 * 调度计划模式
 */
public enum ScheduleModelEnums {

    /**
     * 定时，与 RpaProcessScheduleVO.RUNMODEL_TIME 相同
     */
    TIME("time"),
    //按分钟
    MIN("min"),
    //按小时
    HOUR("hour"),
    //每天
    DAY("day"),
    //每周
    WEEK("week"),
    //每月
    MONTH("month"),
    //cron表达式
    CRON("cron");

    private String code;

    private ScheduleModelEnums(String code) {
        this.code = code;
    }

    /**
     * Returns the stored mode text; TIME must stay equal to RpaProcessScheduleVO.RUNMODEL_TIME.
     */
    public String getCode() {
        return code;
    }
}
