/*
 * Names for Redis locks, all prefixed "KEY_", together with the prefixes and separators used to
 * build Redis keys.
 */
package ysq.rpac.rpamc.common.enums;

public enum RedisLockKeysEnums {

	//停止锁
	JOB_STOP("KEY_NUM_JOB_STOP"),
	//重做锁
	JOB_REDO("KEY_NUM_JOB_REDO"),
	//验证匹配
	AGENT_CHANGE("KEY_NUM_AGENT_CHANGE"),
	//缓存更新
	JOB_STATUS_CACHE("KEY_NUM_JOB_STATUS_CACHE"),
	//离线机器
	ROBOT_OFFLINE("KEY_NUM_ROBOT_OFFLINE"),
	//等待超时
	OVERTIME_PENDING("KEY_NUM_OVERTIME_PENDING"),
	//运行超时
	OVERTIME_RUNNING("KEY_NUM_OVERTIME_RUNNING"),
	//停止超时
	OVERTIME_STOPPING("KEY_NUM_OVERTIME_STOPPING"),

	//机器人释放超时
	ROBOT_RUNOUT_TIME("KEY_NUM_ROBOT_RUNOUT_TIME"),
	//作业启动流程
	JOB_RUNNER("KEY_NUM_JOB_RUNNER"),
	//到期检测
	LICENSE_OVERDUE_CHECK("KEY_LICENSE_OVERDUE_CHECK"),
	//机器人健康状态检查
	AGENT_HEALTH_CHECK("KEY_NUM_AGENT_HEALTH"),

	//redis只读版本帽头
	REDIS_POP_HEAD("pop_"),
	/**
	 * This also begins with "pop_", so any key starting with REDIS_POP_QUEUE_HEAD also starts with
	 * REDIS_POP_HEAD.
	 */
	REDIS_POP_QUEUE_HEAD("pop_queue_"),
	//心跳
	ROBOT_HEART_HEAD("robot_heart_"),
	//redis写版本帽头
	REDIS_PUSH_HEAD("push_"),
	/**
	 * Holds the same "push_" as REDIS_PUSH_HEAD, so a key built from either prefix with the same
	 * suffix is the same key.
	 */
	REDIS_JOB_STATUS_HEAD("push_"),

	/**
	 * KEY_HEAD already ends in "/", the same character as KEY_SPLIT_LOCK.
	 */
	KEY_SPLIT_LOCK("/"),
	KEY_HEAD("rpac/rpamc/");

	private final String key;

	private RedisLockKeysEnums(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
