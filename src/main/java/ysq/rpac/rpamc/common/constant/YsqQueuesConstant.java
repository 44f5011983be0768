/*
 * Holds the field names for ysq_rpa_queues records, and selAllFileds joins them into a
 * comma-separated string. Some fields come in pairs with a _tag variant, such as ysq_robots_no and
 * ysq_robots_no_tag, and both members of each pair are listed.
 */
package ysq.rpac.rpamc.common.constant;

public class YsqQueuesConstant implements YsqBaseConstant {
    public static final String YSQ_QUEUES_TABLE = "ysq_rpa_queues";
    public static final String YSQ_QUEUE_NAME = "ysq_queue_name";
    public static final String YSQ_QUEUE_MAX_ITEMS = "ysq_queue_max_items"; // 队列最大条数
    public static final String YSQ_FAIL_TRY_TIMES = "ysq_fail_try_times";//执行失败可重试次数
    public static final String YSQ_QUEUE_DESC = "ysq_queue_desc";
    public static final String YSQ_ROBOTS_NO = "ysq_robots_no";
    public static final String YSQ_ROBOTS_NO_TAG = "ysq_robots_no_tag";
    public static final String YSQ_AGENT_ALIAS = "ysq_agent_alias";
    public static final String YSQ_AGENT_ALIAS_TAG = "ysq_agent_alias_tag";
    public static final String YSQ_TIME_OUT = "ysq_time_out";
    public static final String YSQ_ROBOTS_NO_SEL = "ysq_robots_no_sel";

    /**
     * Starts with the literal columns id, org, billstatus and creator. It then adds each constant
     * except the table name and ends with ysq_robots_no_sel, with no trailing comma.
     */
    public static String selAllFileds() {
        StringBuilder sb = new StringBuilder();
        sb.append("id").append(",").append("org").append(",")
                .append("billstatus").append(",").append("creator").append(",");
        sb.append(YSQ_QUEUE_NAME).append(",").append(YSQ_QUEUE_MAX_ITEMS).append(",").append(YSQ_FAIL_TRY_TIMES).append(",");
        sb.append(YSQ_QUEUE_DESC).append(",").append(YSQ_ROBOTS_NO).append(",").append(YSQ_ROBOTS_NO_TAG).append(",");
        sb.append(YSQ_AGENT_ALIAS).append(",").append(YSQ_AGENT_ALIAS_TAG).append(",");
        sb.append(YSQ_TIME_OUT).append(",").append(YSQ_ROBOTS_NO_SEL);
        return sb.toString();
    }

    /**
     * Private, so no instance can be created outside the class.
     */
    private YsqQueuesConstant() {
    }

}
