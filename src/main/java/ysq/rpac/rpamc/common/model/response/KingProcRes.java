/*
 * Defines string constants that name the camelCase keys of a process record in a response map,
 * covering code, name, version, owners, timeouts, retry count, work status and timestamps.
 */
package ysq.rpac.rpamc.common.model.response;

/**
 * Holds only static constants; unlike the agent keys, these Java names put underscores between
 * words while the values stay camelCase, so PENDING_TIME_OUT stands for the key pendingTimeout,
 * and HAND_DOMIN and OWBER_USER keep that spelling in the key text exactly as written.
 */
public class KingProcRes {
    /**主键*/
    public final static String ID="id";
    /**流程编号*/
    public final static String PROC_CODE="procCode";
    /**流程名称*/
    public final static String PROC_NAME="procName";
    /**流程标识*/
    public final static String PROC_LABEL="procLabel";
    /**流程版本*/
    public final static String PROC_VER="procVer";
    /**开发用户*/
    public final static String DEVELOPER_USER="developerUser";
    /**拥有用户*/
    public final static String OWBER_USER="owberUser";
    /**所属组名称*/
    public final static String CUR_ORG_NAME="curOrgName";
    /**发布时间*/
    public final static String PUBLISH_TIME="publishTime";
    /**流程描述*/
    public final static String PROC_DESC="procDesc";
    /**挂起超时分钟*/
    public final static String PENDING_TIME_OUT="pendingTimeout";
    /**运行超时分钟*/
    public final static String RUNNING_TIME_OUT="runningTimeout";
    /**启动时间窗*/
    public final static String HAND_DOMIN="handDoMin";
    /**挂起未自动关闭分钟*/
    public final static String AUTO_STOP_TIME="autoStopTime";
    /**异常重试次数*/
    public final static String FAIL_TRY_TIMES="failTryTimes";
    /**关键字*/
    public final static String KEY_WORDS="keyWords";
    /**工作状态*/
    public final static String WORK_STATUS="workStatus";
    /**状态时间*/
    public final static String STATUS_CTIME="statusCtime";
    /**辅助*/
    public final static String IS_ASSISTANT="isAssistant";
    /**开机启动*/
    public final static String IS_START_UP="isStartUp";
    /**创建时间*/
    public final static String CREATE_TIME="createTime";
    /**修改时间*/
    public final static String MODIFY_TIME="modifyTime";
}
