/*
 * Names the fields for ysq_rpa_job records, covering schedule, process, robot, user, timing,
 * status, retry and exception data. selAllFileds joins them into one comma-separated string.
 * COM_JOB_TYPE_STANDARD is a value stored in ysq_com_job_type, not a field name. The class is
 * abstract and declares no constructor, so it can be subclassed but not instantiated directly.
 */
package ysq.rpac.rpamc.common.constant;

/**
 * 任务作业常量
 */
public abstract class YsqRpaJobConstant implements YsqBaseConstant {
    public static final String YSQ_RPA_JOB = "ysq_rpa_job";

    public static final String YSQ_SCH_FID = "ysq_sch_fid";
    public static final String YSQ_SCH_NAME = "ysq_sch_name";
    public static final String YSQ_SCH_TYPE = "ysq_sch_type";
    public static final String YSQ_JOB_NO = "ysq_job_no";
    //作业顺序
    public static final String YSQ_JOB_ORDER = "ysq_job_order";
    public static final String YSQ_JOB_TYPE = "ysq_job_type";
    public static final String YSQ_PRODUCE_TYPE = "ysq_produce_type";
    public static final String YSQ_CURR_ROBOT_NO = "ysq_curr_robot_no";
    public static final String YSQ_CURR_ROBOT_NAME = "ysq_curr_robot_name";
    /**
     * The value has a _tag suffix that the constant name lacks. YSQ_EXEC_ROBOTS_NAMES,
     * YSQ_PARAMETER, YSQ_APPLY_USERS_FIDS and YSQ_EXCEPTION_CONTENT work the same way, and
     * selAllFileds lists the suffixed names. The exec robot number and name values match the
     * like-named constants in YsqScheduleConstant.
     */
    public static final String YSQ_EXEC_ROBOTS_NO = "ysq_exec_robots_no_tag";
    public static final String YSQ_EXEC_ROBOTS_NAMES = "ysq_exec_robots_names_tag";
    public static final String YSQ_EXEC_ROBOTS_ALIAS = "ysq_exec_robots_alias";
    public static final String YSQ_PROC_FID = "ysq_proc_fid";
    public static final String YSQ_PROC_CODE = "ysq_proc_code";
    public static final String YSQ_PROC_NAME = "ysq_proc_name";
    public static final String YSQ_PROC_FILE = "ysq_proc_file";
    public static final String YSQ_PROC_VER = "ysq_proc_ver";
    public static final String YSQ_PROC_VER_DESC = "ysq_proc_ver_desc";
    public static final String YSQ_WORK_STATUS = "ysq_work_status";
    public static final String YSQ_IDENTITY_FID = "ysq_identity_fid";
    public static final String YSQ_IDENTITY_DESC = "ysq_identity_desc";
    public static final String YSQ_PUBLISH_TIME = "ysq_publish_time";
    public static final String YSQ_OWNER_USER_FID = "ysq_owner_user_fid";
    public static final String YSQ_OWNER_USER_ALIAS = "ysq_owner_user_alias";
    public static final String YSQ_DEV_USER_FID = "ysq_dev_user_fid";
    public static final String YSQ_DEV_USER_ALIAS = "ysq_dev_user_alias";
    public static final String YSQ_SCHEDULE_TIME = "ysq_schedule_time";
    public static final String YSQ_JOB_TIME = "ysq_job_time";
    public static final String YSQ_START_TIME = "ysq_start_time";
    public static final String YSQ_END_TIME = "ysq_end_time";
    public static final String YSQ_ROBOT_START_TIME = "ysq_robot_start_time";
    public static final String YSQ_ROBOT_END_TIME = "ysq_robot_end_time";
    public static final String YSQ_STATUS = "ysq_status";
    /**
     * The pending and running timeout values match YsqScheduleConstant's YSQ_PENDING_TIMEOUT and
     * YSQ_RUNNING_TIMEOUT.
     */
    public static final String YSQ_PENDING_TIMEOUT = "ysq_pending_timeout";
    public static final String YSQ_RUNNING_TIMEOUT = "ysq_running_timeout";
    /**
     * This differs from YsqScheduleConstant.YSQ_HAND_DO_MIN, whose value is ysq_hand_do_min.
     */
    public static final String YSQ_PROC_HAND_DO_MIN = "ysq_proc_hand_do_min";
    public static final String YSQ_AUTO_STOP_TIME = "ysq_auto_stop_time";
    /**
     * ysq_fail_try_times is the same string used in the queue, queue item, queue log and schedule
     * constant classes.
     */
    public static final String YSQ_FAIL_TRY_TIMES = "ysq_fail_try_times";
    public static final String YSQ_RUN_TIMES = "ysq_run_times";
    public static final String YSQ_PARAMETER = "ysq_parameter_tag";
    public static final String YSQ_PRIORITY = "ysq_priority";
    public static final String YSQ_DESCRIPTION = "ysq_description";
    public static final String YSQ_APPLY_USERS_FIDS = "ysq_apply_users_fids_tag";
    public static final String YSQ_APPLY_USERS_DESC = "ysq_apply_users_desc";
    // 异常处理流程
    public static final String YSQ_EXCEPTION_NAME = "ysq_exception_name";
    public static final String YSQ_EXCEPTION_CONTENT = "ysq_exception_content_tag";
    // 实际处理时间
    public static final String YSQ_PENDING_TIME = "ysq_pending_time";
    // 运行时间 秒 作业状态为运行中或运行结束时返回
    public static final String YSQ_RUN_TIME_SEC = "ysq_run_time_sec";
    // 文件引用次数
    public static final String YSQ_FILE_REF_COUNT = "ysq_file_ref_count";
    // 等待次数
    public static final String YSQ_WAIT_TIMES = "ysq_wait_times";
    // 等待间隔 秒
    public static final String YSQ_WAIT_TIME_INTERVAL = "ysq_wait_time_interval";
    // 客户端缓存数据等待次数(分钟)
    public static final String YSQ_WAIT_NOCACHE_TIMES = "ysq_wait_nocache_times";
    // studio版本: professional专业版 lite 精简版
    public static final String YSQ_STUDIO_VER = "ysq_studio_ver";
    // 执行结果变化类型: withChange 有变化 / noChange 无变化
    public static final String YSQ_RESULT_CHANGE_TYPE = "ysq_result_change_type";

    // RPA作业类型:  标准作业 standard / 普通作业 common
    public static final String YSQ_COM_JOB_TYPE = "ysq_com_job_type";
    /**
     * This is a value for ysq_com_job_type, not a field name, so selAllFileds leaves it out. Its
     * text equals YsqScheduleConstant.SCHEDULE_TYPE_STANDARD, but the two are declared separately.
     */
    public static final String COM_JOB_TYPE_STANDARD = "standard";
    /**
     * Declared static final, so a subclass of this abstract class cannot hide it with its own
     * selAllFileds. It builds id and org followed by every field constant, separated by commas
     * with no trailing comma. The table name and COM_JOB_TYPE_STANDARD are left out.
     */
    public static final String selAllFileds() {
        StringBuilder sb = new StringBuilder();
        // Unlike the queue and config lists, this one starts with only id and org, without
        // billstatus or creator.
        sb.append("id").append(",").append("org")
                .append(",");
        sb.append(YSQ_SCH_FID).append(",").append(YSQ_SCH_NAME).append(",");
        sb.append(YSQ_SCH_TYPE).append(",").append(YSQ_JOB_NO).append(",");
        sb.append(YSQ_JOB_ORDER).append(",");
        sb.append(YSQ_JOB_TYPE).append(",").append(YSQ_PRODUCE_TYPE).append(",");
        sb.append(YSQ_CURR_ROBOT_NO).append(",").append(YSQ_CURR_ROBOT_NAME).append(",");
        sb.append(YSQ_EXEC_ROBOTS_NO).append(",").append(YSQ_EXEC_ROBOTS_NAMES).append(",");
        sb.append(YSQ_EXEC_ROBOTS_ALIAS).append(",");
        sb.append(YSQ_PROC_FID).append(",").append(YSQ_PROC_CODE).append(",");
        sb.append(YSQ_PROC_NAME).append(",").append(YSQ_PROC_FILE).append(",");
        sb.append(YSQ_PROC_VER).append(",").append(YSQ_PROC_VER_DESC).append(",");
        sb.append(YSQ_WORK_STATUS).append(",").append(YSQ_IDENTITY_FID).append(",");
        sb.append(YSQ_IDENTITY_DESC).append(",").append(YSQ_PUBLISH_TIME).append(",");
        sb.append(YSQ_OWNER_USER_FID).append(",").append(YSQ_OWNER_USER_ALIAS).append(",");
        sb.append(YSQ_DEV_USER_FID).append(",").append(YSQ_DEV_USER_ALIAS).append(",");
        sb.append(YSQ_SCHEDULE_TIME).append(",").append(YSQ_JOB_TIME).append(",");
        sb.append(YSQ_START_TIME).append(",").append(YSQ_END_TIME).append(",");
        sb.append(YSQ_ROBOT_START_TIME).append(",").append(YSQ_ROBOT_END_TIME).append(",");
        sb.append(YSQ_STATUS).append(",").append(YSQ_PENDING_TIMEOUT).append(",");
        sb.append(YSQ_RUNNING_TIMEOUT).append(",").append(YSQ_PROC_HAND_DO_MIN).append(",");
        sb.append(YSQ_AUTO_STOP_TIME).append(",").append(YSQ_FAIL_TRY_TIMES).append(",");
        sb.append(YSQ_RUN_TIMES).append(",").append(YSQ_PARAMETER).append(",");
        sb.append(YSQ_PRIORITY).append(",").append(YSQ_DESCRIPTION).append(",");
        sb.append(YSQ_APPLY_USERS_FIDS).append(",").append(YSQ_APPLY_USERS_DESC).append(",");
        sb.append(YSQ_EXCEPTION_NAME).append(",").append(YSQ_EXCEPTION_CONTENT).append(",");
        sb.append(YSQ_PENDING_TIME).append(",").append(YSQ_RUN_TIME_SEC).append(",");
        sb.append(YSQ_WAIT_TIMES).append(",").append(YSQ_WAIT_TIME_INTERVAL).append(",");
        // ysq_file_ref_count is declared before the wait fields but appended after them, because
        // the list follows append order, not declaration order.
        sb.append(YSQ_FILE_REF_COUNT).append(",");
        sb.append(YSQ_WAIT_NOCACHE_TIMES).append(",");
        sb.append(YSQ_STUDIO_VER).append(",");
        sb.append(YSQ_RESULT_CHANGE_TYPE).append(",");
        // The last field has no comma after it, so a field added later needs a comma appended here
        // first.
        sb.append(YSQ_COM_JOB_TYPE);
        return sb.toString();
    }

}
