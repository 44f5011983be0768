/*
 * Holds the field names used for ysq_rpa_queues_items records and the three priority values, and
 * selAllFileds joins the field names into one comma-separated string. Each name is spelled once
 * here, so changing a value changes it for every user of the constant. All members are static, and
 * the class cannot be instantiated from outside.
 */
package ysq.rpac.rpamc.common.constant;

public class YsqQueueItemsConstant implements YsqBaseConstant {
    public static final String YSQ_QUEUES_ITEMS_TABLE = "ysq_rpa_queues_items";
    // 源数据id
    public static final String YSQ_SOURCEID = "ysq_sourceId";

    public static final String YSQ_FAIL_TRY_TIMES = "ysq_fail_try_times";
    public static final String YSQ_QUEUE_MAX_ITEMS = "ysq_queue_max_items";
    public static final String YSQ_JOB_NO = "ysq_job_no";
    public static final String YSQ_AGENT_NO = "ysq_agent_no";
    public static final String YSQ_PRIORITY = "ysq_priority"; //high 高 normal 普通 low 低
    public static final String YSQ_ITEM_NO = "ysq_item_no"; //队列下的条目id
    public static final String YSQ_QUEUE_NAME = "ysq_queue_name";
    public static final String YSQ_ROBOT_NO = "ysq_robot_no";
    public static final String YSQ_AGENT_TYPE = "ysq_agent_type";
    public static final String YSQ_RUN_TIMES = "ysq_run_times";
    public static final String YSQ_PROC_CODE = "ysq_proc_code";
    public static final String YSQ_AGENT_ALIAS = "ysq_agent_alias";
    public static final String YSQ_DEADLINE = "ysq_deadline";
    public static final String YSQ_DEADLINE_NULL = "ysq_deadline_null";
    public static final String YSQ_PROC_NAME = "ysq_proc_name";
    /**
     * The constant name ends in ID, but its value is ysq_org_code, and selAllFileds lists it under
     * that value.
     */
    public static final String YSQ_ORG_ID = "ysq_org_code";
    public static final String YSQ_STATUS = "ysq_status";
    public static final String YSQ_CUSTOM_FIELD = "ysq_custom_field";
    public static final String YSQ_CUSTOM_FIELD_TAG = "ysq_custom_field_tag";
    public static final String YSQ_START_TIME = "ysq_start_time";
    public static final String YSQ_END_TIME = "ysq_end_time";
    // 失败描述
    public static final String YSQ_FAILDESC = "ysq_faildesc";
    // 失败描述过长时，截取拼接标记
    public static final String YSQ_FAILDESC_TAG = "ysq_faildesc_tag";

    // 优先级
    public static final String PRIORITY_HIGN = "high";
    public static final String PRIORITY_NORMAL = "normal";
    public static final String PRIORITY_LOW = "low";

    /**
     * Joins the literal columns id and createtime with every field constant above, separated by
     * commas. For example, the result starts "id,createtime,ysq_sourceId,ysq_fail_try_times," and
     * ends ",ysq_faildesc_tag,ysq_faildesc". The table name and the high/normal/low priority
     * values are left out because they are not field names.
     */
    public static String selAllFileds() {
        StringBuilder sb = new StringBuilder();
        sb.append("id").append(",").append("createtime").append(",");
        sb.append(YSQ_SOURCEID).append(",").append(YSQ_FAIL_TRY_TIMES).append(",");
        sb.append(YSQ_QUEUE_MAX_ITEMS).append(",").append(YSQ_JOB_NO).append(",");
        sb.append(YSQ_AGENT_NO).append(",").append(YSQ_PRIORITY).append(",");
        sb.append(YSQ_ITEM_NO).append(",").append(YSQ_QUEUE_NAME).append(",");
        sb.append(YSQ_ROBOT_NO).append(",").append(YSQ_AGENT_TYPE).append(",");
        sb.append(YSQ_RUN_TIMES).append(",").append(YSQ_PROC_CODE).append(",");
        sb.append(YSQ_AGENT_ALIAS).append(",").append(YSQ_DEADLINE).append(",");
        sb.append(YSQ_PROC_NAME).append(",").append(YSQ_STATUS).append(",");
        sb.append(YSQ_CUSTOM_FIELD).append(",").append(YSQ_CUSTOM_FIELD_TAG).append(",");
        sb.append(YSQ_ORG_ID).append(",");
        sb.append(YSQ_DEADLINE_NULL).append(",");
        sb.append(YSQ_START_TIME).append(",");
        sb.append(YSQ_END_TIME).append(",");
        sb.append(YSQ_FAILDESC_TAG).append(",");
        // The last field is appended without a comma after it, so a field added later needs a
        // comma appended here first.
        sb.append(YSQ_FAILDESC);
        return sb.toString();
    }

    /**
     * Private, so no instance can be created outside the class.
     */
    private YsqQueueItemsConstant() {
    }

}
