/*
 * Redis key fragments. Most are built by prefixing ":" taken from KEY_SPLIT, so KEY_ROBOT_H holds
 * ":robot" and JOB_STATUS_CACHE_H holds ":jobStatus:cache".
 */
package ysq.rpac.rpamc.common.enums;

/**
 * Redis key 枚举
 */
public enum RedisKeyItemsEnums {

    /**
     * Must stay declared first, because the later constants read KEY_SPLIT.getKey() while their
     * own arguments are evaluated.
     */
    KEY_SPLIT(":"),
    KEY_ROBOT_H(KEY_SPLIT.getKey() + "robot"),
    KEY_JONNO_QUEUE_H(KEY_SPLIT.getKey() + "jobNo"),
    JOB_STOPPING_H(KEY_SPLIT.getKey() + "jobStopping"),
    JOB_STATUS_CACHE_H(KEY_SPLIT.getKey() + "jobStatus:cache"),
    JOB_STATUS_CACHEING_IDS_H(KEY_SPLIT.getKey() + "jobStatus:cache:ids"),
    JOB_STATUS_CACHE_DATAKEY_H(KEY_SPLIT.getKey() + "jsdCache"),
    ROBOT_STATUS_MODIFY_H(KEY_SPLIT.getKey()+"robotStatus"),
    JOB_STOP_CACHE_H(KEY_SPLIT.getKey()+"jobStop"),
    JOB_REDO_CACHE_H(KEY_SPLIT.getKey()+"jobRedo"),
    JOB_PENDING_ROBOT_H(KEY_SPLIT.getKey()+"jobPendingRobot"),

    KEY_JOB_H(KEY_SPLIT.getKey() + "job"),

    /**
     * These three have no ":" prefix, unlike the other keys.
     */
    KEY_HASSCH("hasSch"),
    KEY_NOSCH("noSch"),
    KEY_JOB_ALL("all"),

    QUEUEH(KEY_SPLIT.getKey()+"queueh"),
    QUEUEN(KEY_SPLIT.getKey()+"queuen"),
    QUEUEL(KEY_SPLIT.getKey()+"queuel"),

    QUEUE_ITEM_STATUS(KEY_SPLIT.getKey()+"queue_item_status");


    private final String key;

    private RedisKeyItemsEnums(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

}
