/*
 * Defines the storage keys for UEBA log records and two helpers built from them. paramsKeyList
 * maps each source field name in a log packet to its storage key and value type, and selAllFileds
 * joins "id" and the same thirteen keys, in the same order, into a comma-separated column list.
 * Each paramsKeyList entry is laid out as [sourceName, storageKey, type], and only the date entry
 * adds a fourth element.
 */
package ysq.rpac.rpamc.common.constant;

import java.util.ArrayList;
import java.util.List;

public abstract class YsqUebaLogConstant implements YsqBaseConstant {
    public static final String YSQ_UEBA_LOG = "ysq_ueba_log";
    public static final String YSQ_MSG_TYPE = "ysq_msg_type";
    public static final String YSQ_TAG_FID = "ysq_tag_fid";
    public static final String YSQ_PROC_NAME = "ysq_proc_name";
    public static final String YSQ_WND_TITLE = "ysq_wnd_tile";
    public static final String YSQ_JOB_NO = "ysq_job_no";
    public static final String YSQ_HOST = "ysq_host";
    public static final String YSQ_ACTION = "ysq_action";// 标签当前操作
    public static final String YSQ_ORDER = "ysq_order";// 标签顺序
    public static final String YSQ_ACTION_S = "ysq_action_s";// 日志状态,标签操作状态
    public static final String YSQ_MESSAGE = "ysq_message_tag";// 日志信息
    public static final String YSQ_LOG_TIME = "ysq_log_time";// 日志时间
    public static final String YSQ_TAGS = "ysq_tags";// 标签或程序唯一标横
    public static final String YSQ_FLOW = "ysq_flow";// 标签执行率
    /**
     * Type tags used as the third element of each paramsKeyList entry; T_DATE entries also need a
     * pattern as the fourth element.
     */
    public static final String T_STRING = "string";
    public static final String T_INTEGER = "integer";
    public static final String T_DATE = "date";

    public static final String YSQ_ACTION_WINDOW = "window";

    /**
     * LOG包中源数据的Name与存储key、类型（及日期格式）的对应关系
     */
    public static final List<String[]> paramsKeyList() {
        // A new list is built on every call, so one caller changing its result cannot affect what
        // another caller receives.
        List<String[]> paramsKeyList = new ArrayList<>();
        paramsKeyList.add(new String[]{"msgType", YSQ_MSG_TYPE, T_STRING});
        paramsKeyList.add(new String[]{"tagId", YSQ_TAG_FID, T_STRING});
        paramsKeyList.add(new String[]{"ProcName", YSQ_PROC_NAME, T_STRING});
        paramsKeyList.add(new String[]{"WndTile", YSQ_WND_TITLE, T_STRING});
        paramsKeyList.add(new String[]{"jobNo", YSQ_JOB_NO, T_STRING});
        paramsKeyList.add(new String[]{"host", YSQ_HOST, T_STRING});
        paramsKeyList.add(new String[]{"action", YSQ_ACTION, T_STRING});
        // The order field is the only entry typed as integer; all others except logTime are
        // strings.
        paramsKeyList.add(new String[]{"order", YSQ_ORDER, T_INTEGER});
        paramsKeyList.add(new String[]{"action_s", YSQ_ACTION_S, T_STRING});
        paramsKeyList.add(new String[]{"message", YSQ_MESSAGE, T_STRING});
        // The fourth element is the pattern for reading logTime, with milliseconds after a comma
        // rather than a dot.
        paramsKeyList.add(new String[]{"logTime", YSQ_LOG_TIME, T_DATE, "yyyy-MM-dd HH:mm:ss,SSS"});
        paramsKeyList.add(new String[]{"tags", YSQ_TAGS, T_STRING});
        paramsKeyList.add(new String[]{"flow", YSQ_FLOW, T_STRING});
        return paramsKeyList;
    }

    /**
     * Produces "id,ysq_msg_type,ysq_tag_fid,...,ysq_flow", with no spaces and no trailing comma;
     * adding a key to paramsKeyList means adding it here too to keep both lists aligned.
     */
    public static final String selAllFileds() {
        StringBuilder sb = new StringBuilder();
        sb.append("id");
        sb.append(",");
        sb.append(YSQ_MSG_TYPE);
        sb.append(",");
        sb.append(YSQ_TAG_FID);
        sb.append(",");
        sb.append(YSQ_PROC_NAME);
        sb.append(",");
        sb.append(YSQ_WND_TITLE);
        sb.append(",");
        sb.append(YSQ_JOB_NO);
        sb.append(",");
        sb.append(YSQ_HOST);
        sb.append(",");
        sb.append(YSQ_ACTION);
        sb.append(",");
        sb.append(YSQ_ORDER);
        sb.append(",");
        sb.append(YSQ_ACTION_S);
        sb.append(",");
        sb.append(YSQ_MESSAGE);
        sb.append(",");
        sb.append(YSQ_LOG_TIME);
        sb.append(",");
        sb.append(YSQ_TAGS);
        sb.append(",");
        sb.append(YSQ_FLOW);
        return sb.toString();
    }

    public static final String JSON_ARR_KEY = "ueba-logs";
}
