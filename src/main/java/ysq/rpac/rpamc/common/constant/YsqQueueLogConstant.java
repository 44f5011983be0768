/*
 * Holds the field names for ysq_queues_log records: queue details, the linked document and acting
 * user, and robot run details. Unlike the other constant classes here, it has no field-list
 * builder and does not implement YsqBaseConstant. Its failure description field is ysq_fail_desc,
 * while the queue items constants use ysq_faildesc, so the two are not interchangeable.
 */
package ysq.rpac.rpamc.common.constant;

public class YsqQueueLogConstant {
    public static final String YSQ_QUEUE_LOG = "ysq_queues_log";
    public static final String YSQ_QUEUE_NAME = "ysq_queue_name";
    public static final String YSQ_STATUS = "ysq_status";
    public static final String YSQ_FAIL_TRY_TIMES = "ysq_fail_try_times";
    public static final String YSQ_QUEUE_MAX_ITEMS = "ysq_queue_max_items";
    public static final String YSQ_QUEUE_DESC = "ysq_queue_desc";
    public static final String YSQ_ITEM_NO = "ysq_item_no";
    public static final String YSQ_CREATE_TIME = "ysq_create_time";
    public static final String YSQ_END_TIME = "ysq_end_time";
    //失败描述
    public static final String YSQ_FAIL_DESC = "ysq_fail_desc";

    // 关联单据及操作人日志记录
    public static final String YSQ_DATA_NO = "ysq_data_no";
    public static final String YSQ_DATA_MODULE = "ysq_data_module";
    public static final String YSQ_ACTION = "ysq_action";
    /**
     * The value is username, with no ysq_ prefix, unlike the other names here.
     */
    public static final String YSQ_USER_NAME = "username";
    // 机器人日志记录
    public static final String YSQ_PROC_CODE = "ysq_proc_code";
    public static final String YSQ_ROBOT_NO = "ysq_robot_no";
    public static final String YSQ_JOB_NO = "ysq_job_no";
    public static final String YSQ_PROC_NAME = "ysq_proc_name";
    public static final String YSQ_AGENT_TYPE = "ysq_agent_type";
    public static final String YSQ_DETAIL = "ysq_detail";

}
