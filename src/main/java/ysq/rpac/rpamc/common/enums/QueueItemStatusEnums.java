/*
 * Scheduled-queue sub-task states, each a stored code with a Chinese label, plus match to resolve
 * a code string back to its constant.
 */
package ysq.rpac.rpamc.common.enums;

import ysq.rpac.rpamc.common.utils.StringUtil;

/**
 * 调度队列队列子任务状态
 */
public enum QueueItemStatusEnums {

    PENDING("pending", "等待运行"),
    WAITTIMEOUT("waittimeout", "等待超时"),
    RUNNING("running", "正在运行"),
    SUCC("success", "运行成功"),
    FAILED("failed", "运行失败"),
    DELETED("deleted", "已删除"),
    RETRY("retry", "重新运行");

    private String code;
    private String name;

    private QueueItemStatusEnums(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Walks the constants in declaration order and returns the one whose code equals the argument,
     * or null if none does; match("success") gives SUCC, while match("succ") gives null.
     */
    public static QueueItemStatusEnums match(String code) {
        QueueItemStatusEnums result = null;
        for (QueueItemStatusEnums s : QueueItemStatusEnums.values()) {
            if (StringUtil.equals(s.getCode(), code)) {
                result = s;
                // The codes are distinct, so stopping at the first hit loses nothing.
                break;
            }
        }
        return result;
    }

}
