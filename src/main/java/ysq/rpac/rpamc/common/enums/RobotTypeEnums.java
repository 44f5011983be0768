/*
 * Robot kinds, each a code with a Chinese label. getValue resolves a code to its label.
 */
package ysq.rpac.rpamc.common.enums;

public enum RobotTypeEnums {
	STUDIO("studio", "设计器"),
	ROBOT("robot", "无人值守机器人"),
	ASSISTANT("assistant", "有人值守机器人"),
	STANDARD_ROBOT("standardRobot", "应用机器人");

	private String code;
	private String name;

	private RobotTypeEnums(String code, String name) {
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
	 * Exact, case-sensitive match; getValue("Robot") and getValue(null) both return null.
	 */
	public static String getValue(String code) {

		for (RobotTypeEnums robotType : RobotTypeEnums.values()) {
			if (robotType.getCode().equals(code))
				return robotType.getName();
		}
		return null;

	}

}
