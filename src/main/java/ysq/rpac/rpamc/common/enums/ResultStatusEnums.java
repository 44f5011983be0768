/*
 * Pairs each API failure case with a numeric code and a Chinese message: codes in the 1000s cover
 * authorisation, date format and job status changes, those in the 2000s queue and queue-item
 * checks.
 */
package ysq.rpac.rpamc.common.enums;

/**
 * 接口返回状态码及提示信息
 */
public enum ResultStatusEnums {

    NOT_AUTHORIZED(1001, "未授权访问"),
    INVALID_DATE_FORMART(1002, "日期格式不正确"),
    STATUS_ERROR(1003, "状态变更不合法"),
    JOB_CHANGEING_DELAY(1004, "任务状态变更已提交，等待处理"),
    QUEUE_NAME_NOT_EXIST(2001, "队列名不能为空"),
    QUEUES_NOT_EXIST(2002, "队列不存在"),
    QUEUE_NO_PERMISSION(2003, "无权限访问该队列"),
    QUEUES_EXCEED_MAX_ITEMS(2004, "队列项数量已超过上限"),
    QUEUE_ITEMS_IS_NULL(2005, "队列项不能为空"),
    QUEUE_ITEMS_ERROR(2006, "队列项格式不正确"),
    QUEUE_ITEM_NO_IS_NULL(2007, "队列项编号不能为空"),
    QUEUE_ITEM_NOTMATCH(2008, "队列项不存在或不属于该队列"),
    QUEUE_STATUS_NOLL(2009, "队列项状态只能为success或failed");

    /**
     * code is numeric; callers append it to "" when a String code is needed (ErrorCode).
     */
    private int code;
    /**
     * Message text shown to the caller with the code.
     */
    private String codeMsg;

    private ResultStatusEnums(int code, String codeMsg) {
        this.code = code;
        this.codeMsg = codeMsg;
    }

    public int getCode() {
        return code;
    }

    public String getCodeMsg() {
        return codeMsg;
    }
}
