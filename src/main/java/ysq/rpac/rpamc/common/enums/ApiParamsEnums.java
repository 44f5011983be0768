/*
 * Enumerates the parameter key strings exchanged through the API, each constant wrapping one
 * literal returned by getParamKey. The literals mix snake_case, camelCase and hyphenated forms and
 * do not always match the constant names, so callers should read getParamKey rather than derive
 * keys from name().
 */
package ysq.rpac.rpamc.common.enums;

/***
 * API接口参数变量定义
 */
public enum ApiParamsEnums {
    ROBOT_NO("robot_no"),//机器人端key
    INFO("info"),
    AGENT_USER("agent_user"),
    AGENT_DOMAIN("agent_domain"),
    AGENT_CODE("agent_dcode"),
    AGENT_IP("agent_ip"),
    AGENT_NAME("agent_name"),
    AGENT_OS("agent_os"),
    AGNET_VERSION("agent_version"),
    DESKTOP_TYPE("desktop_type"),
    LIC_SN("lic_sn"),
    DATA_STATUS("data_status"),
    JOB_NO("job_no"),
    RESULT("result"),
    RESULT_DESC("result_desc"),
    PROC_END_TIME("proc_end_time"),
    PROC_START_TIME("proc_start_time"),
    ALLOWED("allowed"), // 是否允许
    SESSION("session"),
    LOG("log"),
    SESSION_NO("sessionNo"),
    FILE_SIZE("fileSize"),
    SESSION_PATH("sessionPath"),
    USER_NAME("user_name"),
    USER_DOMAIN("user_domain"),
    AGENT_NO("agent_no"),
    AGENT_PORT("agent_port"),
    CLIENT_TIME_START("client_time_start"),
    CLIENT_TIME_END("client_time_end"),
    /**
     * These three keys use hyphens, unlike the underscore and camelCase keys elsewhere in this
     * enum.
     */
    FRAMEBUFFER_WIDTH("framebuffer-width"),
    FRAMEBUFFER_HEIGHT("framebuffer-height"),
    BITS_PER_PIXEL("bits-per-pixel"),
    PROC_RUN_MODE("proc_run_mode"), // 运行模式 用户桌面模式，系统桌面模式，后台模式
    IS_START_UP("is_start_up"), // 作业类型，研发模式，运行模式
    /**
     * JOB_ID and JOBID carry "job_id" and "jobId"; pick the one matching the payload being read or
     * written.
     */
    JOB_ID("job_id"),
    JOBID("jobId"),
    LOG_PATH("logPath"),
    STU_NO("stuNo"),
    USERNAME("userName"),
    USERDOMAIN("userDomain"),
    CLIENTIP("clientIp"),
    CLIENTOS("clientOs"),
    LASTLOGINTIME("lastLoginTime"),
    DEVICECODE("deviceCode"),
    EXCE_NAME("exce_name"),
    EXCE_DESC("exce_desc"),
    ;

    /**
     * Fixed once per constant in the constructor and never changed.
     */
    private final String paramKey;

    private ApiParamsEnums(String paramKey) {
        this.paramKey = paramKey;
    }

    public String getParamKey() {
        return this.paramKey;
    }
}
