/*
 * Process states (editing, awaiting release, released, deleted), each a stored code with a Chinese
 * label.
 */
package ysq.rpac.rpamc.common.enums;

public enum ProcessesStatusEnums {
	EDIT("edit", "编辑中"),
	PRE_RELEASE("pre_release", "待发布"),
	RELEASE("release", "已发布"),
	DELETED("deleted", "已删除");

	private String code;
	private String name;

	private ProcessesStatusEnums(String code, String name) {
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
