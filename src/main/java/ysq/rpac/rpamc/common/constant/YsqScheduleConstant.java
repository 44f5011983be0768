/*
 * Names the schedule fields and a set of fixed values: a task class path held as a plain string,
 * name and number prefixes, yes/no status values and standard/common schedule types. Because the
 * compiler does not check that class path string, moving or renaming the class means updating the
 * value by hand. selAllFileds joins id and most field constants into one comma-separated string.
 * The minute, hour, time, week and month fields, YSQ_PROCESS_SCHEDULE, YSQ_JOB_CLASS_PATH,
 * YSQ_KD_PLANID and YSQ_KD_JOBID are named here but left out of that list.
 */
package ysq.rpac.rpamc.common.constant;

/**
 * Holds two kinds of constant. Stored values are the class path, prefixes, yes/no, standard/common
 * and -deptall-. Field names are the ysq_ prefixed ones, and only field names go into
 * selAllFileds.
 */
public class YsqScheduleConstant implements YsqBaseConstant {
    /** 任务类路径 **/
    public static final String JOB_TASK_CLASS_PATH = "ysq.rpac.rpamc.plugin.task.RpaJobTask";
    /** 任务名称前缀 **/
    public static final String JOB_NAME_HEADER = "RPA任务作业_";
    /** 任务编号前缀 **/
    public static final String JOB_NUMBER_HEADER = "rpaJobTask_";
    /**调度名称前缀**/
    public static final String SCHEDULE_NAME_HEADER = "RPA调度计划_";
    /**调度编号前缀**/
    public static final String SCHEDULE_NUMBER_HEADER = "rpaSchedule_";
    /**状态 启用**/
    public static final String STATUS_ENABLE = "yes";
    /**状态 禁用**/
    public static final String STATUS_DISABLE = "no";
    /** 调度类型 标准（按上月具体某天或日） **/
    public static final String SCHEDULE_TYPE_STANDARD = "standard";
    /** 调度类型 普通（每年中具体某月且每月中具体某天） **/
    public static final String SCHEDULE_TYPE_COMMON = "common";
    /**分钟间隔**/
    public static final String YSQ_MIN_SPLIT = "ysq_min_split";
    /**小时间隔**/
    public static final String YSQ_HOUR_SPLIT = "ysq_hour_split";
    /**时间间隔时间段标记**/
    public static final String YSQ_SCH_TIME = "ysq_sch_time";
    /**每周标记**/
    public static final String YSQ_WEEK = "ysq_week";
    /** 普通调度年、月每月字段 **/
    public static final String YSQ_MONTH_SELM = "ysq_month_selm";
    /**
     * The month pair differs only in the final letter, so swapping YSQ_MONTH_SELM and
     * YSQ_MONTH_SELD still compiles and names the other field.
     */
    public static final String YSQ_MONTH_SELD = "ysq_month_seld";
    /** 流程调度编码**/
    public static final String YSQ_PROCESS_SCHEDULE = "ysq_process_schedule";
    /** 计划名称 **/
    public static final String YSQ_SCH_NAME = "ysq_sch_name";
    /** 流程编码 **/
    public static final String YSQ_PROC_CODE = "ysq_proc_code";
    /** 流程版本 **/
    public static final String YSQ_PROC_VER = "ysq_proc_ver";
    /** 优先级 **/
    public static final String YSQ_PRIORITY = "ysq_priority";
    /** 执行账号名称 **/
    public static final String YSQ_EXEC_ROBOTS_NAMES = "ysq_exec_robots_names_tag";
    /** 最新启用时的执行账号名称 **/
    public static final String YSQ_EXEC_ROBOTS_ALIAS = "ysq_exec_robots_alias";
    /** 作业延时 **/
    public static final String YSQ_HAND_DO_MIN = "ysq_hand_do_min";
    /** 作业超时 **/
    public static final String YSQ_AUTO_STOP_TIME = "ysq_auto_stop_time";
    /** 重复次数：0无限次数， **/
    public static final String YSQ_SCH_JOB_NUMS = "ysq_sch_job_nums";
    /** 执行时间 **/
    public static final String YSQ_START_TIME = "ysq_start_time";
    /** 停止时间 **/
    public static final String YSQ_END_TIME = "ysq_end_time";
    /** 调度表达式 **/
    public static final String YSQ_SCHEDULE_EXPRE = "ysq_schedule_expre";
    /** 重试次数 **/
    public static final String YSQ_FAIL_TRY_TIMES = "ysq_fail_try_times";
    /** 调度状态 **/
    public static final String YSQ_STATUS = "ysq_status";
    /** 流程调度参数 **/
    public static final String YSQ_SCH_PARAM = "ysq_sch_param_tag";
    /** 等待超时 **/
    public static final String YSQ_PENDING_TIMEOUT = "ysq_pending_timeout";
    /** 运行超时 **/
    public static final String YSQ_RUNNING_TIMEOUT = "ysq_running_timeout";
    /** 下次执行时间 **/
    public static final String YSQ_NEXT_EXE_TIME = "ysq_next_exe_time";
    /** 任务执行类路径 **/
    public static final String YSQ_JOB_CLASS_PATH = "ysq_job_class_path";
    /** 调度表达式描述 存查询定时任务触发时间**/
    public static final String YSQ_SCH_EXPRE_DESC = "ysq_sch_expre_desc";
    /** 扩达平台调度计划id **/
    public static final String YSQ_KD_PLANID = "ysq_kd_planid";
    /** 扩达调度id **/
    public static final String YSQ_KD_JOBID = "ysq_kd_jobid";
    /** 调度执行机器人(账号名称) **/
    public static final String YSQ_EXEC_ROBOTS_NO_SEL = "ysq_exec_robots_no_sel";
    /**
     * The value ends in _tag and equals YsqRpaJobConstant.YSQ_EXEC_ROBOTS_NO. The related
     * YSQ_EXEC_ROBOTS_NO_SEL has no _tag, and both are selected.
     */
    public static final String YSQ_EXEC_ROBOTS_NO = "ysq_exec_robots_no_tag";
    /** 调度执行人为所有人 **/
    public static final String YSQ_EXEC_ROBOT_DEPTALL = "-deptall-";
    /** 调度自定义日历 **/
    public static final String YSQ_CALENDAR_FID = "ysq_calendar_fid";
    // 流程编码fid
    public static final String YSQ_PROC_FID = "ysq_proc_fid";
    // 指派人
    public static final String YSQ_OWNER_USER_FID = "ysq_owner_user_fid";
    /**
     * The owner and developer user field values match their counterparts in YsqRpaJobConstant.
     */
    public static final String YSQ_OWNER_USER_ALIAS = "ysq_owner_user_alias";
    /** 调度脚本 **/
    public static final String YSQ_SCRIPT = "ysq_script";
    /** 重新触发 **/
    public static final String YSQ_START_REISSUE = "ysq_start_reissue";
    /** 流程名称 **/
    public static final String YSQ_PROC_NAME = "ysq_proc_name";
    /** 研发人员 **/
    public static final String YSQ_DEV_USER_ALIAS = "ysq_dev_user_alias";
    /**
     * In selAllFileds, YSQ_DEV_USER_FID comes after YSQ_DEV_USER_ALIAS, the reverse of the owner
     * pair, where the FID comes first.
     */
    public static final String YSQ_DEV_USER_FID = "ysq_dev_user_fid";
    /** 调度模式 编辑模式edit、静态模式static **/
    public static final String YSQ_SCHEDULE_MODE = "ysq_schedule_mode";
    /** studio版本: professional专业版 lite 精简版 **/
    public static final String YSQ_STUDIO_VER = "ysq_studio_ver";
    // 机器人选择下拉字段
    public static final String YSQ_ROBOTS_SEL = "ysq_robots_sel";
    // 调度脚本 处理后编码：[0]fid[2]code[3]
    public static final String YSQ_SCHEDULE_COMMAND = "ysq_schedule_command";
    // 调度字符串格式化
    public static final String YSQ_SCHEDULE_TIME = "ysq_schedule_time";
    /** 调度类型 标准（按上月具体某天或日）standard、普通（每年中具体某月且每月中具体某天）common **/
    public static final String YSQ_SCH_TYPE = "ysq_sch_type";
    /**
     * Appends each name and each comma in a separate call. The result is id followed by 36 field
     * constants, from "id,ysq_sch_name,ysq_proc_code," to ",ysq_sch_type,ysq_exec_robots_no_sel".
     */
    public static String selAllFileds() {
        StringBuilder sb = new StringBuilder();
        sb.append("id");
        sb.append(",");
        sb.append(YSQ_SCH_NAME);
        sb.append(",");
        sb.append(YSQ_PROC_CODE);
        sb.append(",");
        sb.append(YSQ_PROC_VER);
        sb.append(",");
        sb.append(YSQ_PRIORITY);
        sb.append(",");
        // Appends the _tag value ysq_exec_robots_no_tag; the ysq_exec_robots_no_sel field is
        // appended separately at the end.
        sb.append(YSQ_EXEC_ROBOTS_NO);
        sb.append(",");
        sb.append(YSQ_EXEC_ROBOTS_NAMES);
        sb.append(",");
        sb.append(YSQ_EXEC_ROBOTS_ALIAS);
        sb.append(",");
        sb.append(YSQ_HAND_DO_MIN);
        sb.append(",");
        sb.append(YSQ_AUTO_STOP_TIME);
        sb.append(",");
        sb.append(YSQ_SCH_JOB_NUMS);
        sb.append(",");
        sb.append(YSQ_START_TIME);
        sb.append(",");
        sb.append(YSQ_END_TIME);
        sb.append(",");
        sb.append(YSQ_SCHEDULE_EXPRE);
        sb.append(",");
        // ysq_fail_try_times has the same value in the job, queue, queue item and queue log
        // constants.
        sb.append(YSQ_FAIL_TRY_TIMES);
        sb.append(",");
        sb.append(YSQ_STATUS);
        sb.append(",");
        sb.append(YSQ_SCH_PARAM);
        sb.append(",");
        sb.append(YSQ_PENDING_TIMEOUT);
        sb.append(",");
        sb.append(YSQ_RUNNING_TIMEOUT);
        sb.append(",");
        sb.append(YSQ_NEXT_EXE_TIME);
        sb.append(",");
        sb.append(YSQ_SCH_EXPRE_DESC);
        sb.append(",");
        sb.append(YSQ_PROC_FID);
        sb.append(",");
        sb.append(YSQ_CALENDAR_FID);
        sb.append(",");
        sb.append(YSQ_OWNER_USER_FID);
        sb.append(",");
        sb.append(YSQ_OWNER_USER_ALIAS);
        sb.append(",");
        sb.append(YSQ_SCRIPT);
        sb.append(",");
        sb.append(YSQ_START_REISSUE);
        sb.append(",");
        sb.append(YSQ_PROC_NAME);
        sb.append(",");
        sb.append(YSQ_DEV_USER_ALIAS);
        sb.append(",");
        sb.append(YSQ_DEV_USER_FID);
        sb.append(",");
        sb.append(YSQ_SCHEDULE_MODE);
        sb.append(",");
        sb.append(YSQ_STUDIO_VER);
        sb.append(",");
        sb.append(YSQ_ROBOTS_SEL);
        sb.append(",");
        sb.append(YSQ_SCHEDULE_COMMAND);
        sb.append(",");
        sb.append(YSQ_SCHEDULE_TIME);
        sb.append(",");
        sb.append(YSQ_SCH_TYPE);
        // This comma separates ysq_sch_type from the final field; without it the two names would
        // run together as one.
        sb.append(",");
        // 机器人(账号名称)字段
        sb.append(YSQ_EXEC_ROBOTS_NO_SEL);
        return sb.toString();
    }
    private YsqScheduleConstant() {
    }
}
