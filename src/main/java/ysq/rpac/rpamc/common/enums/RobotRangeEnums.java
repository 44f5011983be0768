/*
 * Names the two special values of a job's executing-robot range, written with surrounding dashes
 * like robot numbers such as -A1-.
 */
package ysq.rpac.rpamc.common.enums;

/**
 * 执行机器人范围
 */
public enum RobotRangeEnums {

    //默认机器人
    DEFAULT("-default-"),
    /**
     * Same text as YsqScheduleConstant.YSQ_EXEC_ROBOT_DEPTALL.
     */
    DEPTALL("-deptall-");

    private String code;

    private RobotRangeEnums(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
