/*
 * Connection states, each pairing a lowercase code with a Chinese display label, read through
 * getCode and getName.
 */
package ysq.rpac.rpamc.common.enums;

/**
 * 连接状态
 */
public enum HkWinStatusEnums {

    SUCC("succ", "已连接"),
    FAILED("failed", "连接失败"),
    UNCONN("unconn", "未连接"),
    UNBIND("unbind", "未绑定管家");

    private String code;
    private String name;

    private HkWinStatusEnums(String code, String name) {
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
