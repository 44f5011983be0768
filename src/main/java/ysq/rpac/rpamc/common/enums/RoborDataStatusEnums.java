/*
 * Lists the three status strings a robot's heartbeat reports, each returned by getCode as
 * lower-case text.
 */
package ysq.rpac.rpamc.common.enums;

/**
 * 机器人数据状态，code 为机器人心跳上报的状态值
 */
public enum RoborDataStatusEnums {

    //空闲
    FREE("free"),
    //运行中
    RUNNING("running"),
    //离线
    OFFLINE("offline");

    private String code;

    private RoborDataStatusEnums(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
