/*
 * Job run states, each a stored code with a Chinese label. The two timeout states use the short
 * codes "pendout" and "runout".
 */
package ysq.rpac.rpamc.common.enums;

public enum RpaJobStatusEnums {
	PENDING("pending", "等待运行"),
	RUNNING("running", "正在运行"),
	STOPPING("stopping", "准备停止"),
	SUCCESS("success", "运行成功"),
	FAILED("failed", "已失败"),
	STOPPED("stopped", "已停止"),
	CANCELLED("cancelled", "已取消"),
	PEND_OUTTIME("pendout", "等待超时"),
	RUN_OUTTIME("runout", "运行超时");

	private String code;
	private String name;

	private RpaJobStatusEnums(String code, String name) {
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
	 * getValue("runout") returns "运行超时"; an unknown or null code returns null, unlike
	 * PriorityEnums, which falls back to a default.
	 */
	public static String getValue(String code) {

		for (RpaJobStatusEnums status : RpaJobStatusEnums.values()) {
			if (status.getCode().equals(code))
				return status.getName();
		}

		return null;

	}
}
