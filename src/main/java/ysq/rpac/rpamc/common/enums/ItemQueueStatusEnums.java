/*
 * Scheduled-queue sub-task states, each pairing a stored code with a Chinese label. SUCC's code is
 * "success", not "succ". Unlike QueueItemStatusEnums, which declares the same codes in another
 * order, this enum has no lookup by code.
 */
package ysq.rpac.rpamc.common.enums;

/**
 * 调度队列队列子任务状态
 */
public enum ItemQueueStatusEnums {

    PENDING("pending", "等待运行"),
    RUNNING("running", "正在运行"),
    WAITTIMEOUT("waittimeout", "等待超时"),
    SUCC("success", "运行成功"),
    FAILED("failed", "运行失败"),
    DELETED("deleted", "已删除"),
    RETRY("retry", "重试运行");

    private String code;
    private String name;

    private ItemQueueStatusEnums(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

}
