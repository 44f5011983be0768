/*
 * Carries the details of one scheduled job as plain properties with no logic of their own: its
 * schedule, process, robots, timing, retries and exception. Each field has a matching getter and
 * setter that return or store it unchanged, with no validation, defaulting or copying. All numeric
 * fields use wrapper types and the times use java.sql.Timestamp, so any property that is never set
 * stays null rather than zero.
 */
package ysq.rpac.rpamc.common.model.rpai;

import java.sql.Timestamp;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until a
 * setter fills it; a reader must be ready for null on any property the caller did not set.
 */
public class JobRealRedoVO {
    private Long    scheduleId;     //    编排ID
    private String  schName;        //    编排名称
    private String  jobNo;          //    任务编号
    /**
     * jobOrder is a Long while jobNo is a String, so sorting by jobOrder is numeric but sorting by
     * jobNo compares characters, which puts a value like "10" before "9".
     */
    private Long    jobOrder;       //    任务序号
    private String  jobType;        //    任务类型
    private String  currRobotNo;    //    当前机器人编号
    private String  currRobotName;  //    当前机器人名称
    /**
     * The configured robot number, names and alias are three separate strings, and nothing here
     * keeps them in step with each other or with the current robot fields.
     */
    private String  execRobotsNo;   //    配置机器人编号
    private String  execRobotsNames;//    配置机器人名称
    private String  execRobotsAlias;//    配置机器人别名
    private String  procCode;       //    流程编号
    private String  procName;       //    流程名称
    private String  procFile;       //    流程文件
    private String  procVer;        //    流程版本
    private String  workStatus;     //    状态
    private String  workStatusDesc; //    状态描述
    private String  identityDesc;   //    身份描述
    /**
     * Timestamp fields keep the caller's instance: the setter stores the reference and the getter
     * hands back the same one, so mutating a returned Timestamp also changes this object.
     */
    private Timestamp publishTime;  //    流程发布时间
    private String  orgCode;        //    归属组织编码
    /**
     * The user id and the user display string are stored separately and never checked against each
     * other.
     */
    private Long    owberUserId;    //    拥有者-人员id
    private String  owberUser;      //    拥有者-人员
    private String  developerUser;  //    开发者-人员
    private Timestamp startTime;    //    开始时间
    private Timestamp endTime;      //    结束时间
    private String  typeDesc;
    private Timestamp scheduleTime; //    排班时间
    /**
     * jobTime and scheduleTime are independent Timestamps; this class never derives one from the
     * other.
     */
    private Timestamp jobTime;      //    最新重试的排班时间
    private String  status;         //    编排状态
    /**
     * These timeout, duration and retry values are boxed Integers, so an unset one is null, and
     * unboxing it into an int throws NullPointerException; check for null before any arithmetic.
     */
    private Integer pendingTimeout; //    等待超时
    private Integer runningTimeout; //    运行超时
    private Integer procHandDoMin;  //    预计人工处理时长（分钟）
    private Integer autoStopTime;   //    自动中断时间
    /**
     * failTryTimes and runTimes are stored exactly as given, and nothing here relates them, so a
     * figure such as failTryTimes - runTimes (3 - 1 = 2) is only meaningful if the caller keeps
     * both values consistent.
     */
    private Integer failTryTimes;   //    失败重试次数
    private Integer runTimes;       //    已经失败重试次数
    private String  parameter;      //    流程参数
    private Integer priority;       //    优先级
    private String  description;    //    备注
    private String  applyUsers;     //    申请人
    private String  applyUsersDesc; //    申请人描述
    private String  exceptionName;  //    流程异常名称
    private String  exceptionContent;//   流程异常内容
    /**
     * Both durations are boxed Longs that stay null until set, which lets a caller tell a missing
     * value apart from a real zero.
     */
    private Long    pendingTime;    //  等待时长
    private Long    runTimeSec;     //  执行时长秒数
    private String  produceType;    //  流程类型
    private String  curOrgName;     //  当前组织名称
    private String  schType;        //  编排类型

    /**
     * From here on, the accessors come in getter and setter pairs that do nothing but read or
     * assign one field. A new field needs both methods written before bean-style readers and
     * writers can see it.
     */
    public Timestamp getStartTime() {
        return startTime;
    }

    public void setStartTime(Timestamp startTime) {
        this.startTime = startTime;
    }

    public Timestamp getEndTime() {
        return endTime;
    }

    public void setEndTime(Timestamp endTime) {
        this.endTime = endTime;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public Long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getSchName() {
        return schName;
    }

    public void setSchName(String schName) {
        this.schName = schName;
    }

    public String getJobNo() {
        return jobNo;
    }

    public void setJobNo(String jobNo) {
        this.jobNo = jobNo;
    }

    public Long getJobOrder() {
        return jobOrder;
    }

    public void setJobOrder(Long jobOrder) {
        this.jobOrder = jobOrder;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getCurrRobotNo() {
        return currRobotNo;
    }

    public void setCurrRobotNo(String currRobotNo) {
        this.currRobotNo = currRobotNo;
    }

    public String getCurrRobotName() {
        return currRobotName;
    }

    public void setCurrRobotName(String currRobotName) {
        this.currRobotName = currRobotName;
    }

    public String getExecRobotsNo() {
        return execRobotsNo;
    }

    public void setExecRobotsNo(String execRobotsNo) {
        this.execRobotsNo = execRobotsNo;
    }

    public String getExecRobotsNames() {
        return execRobotsNames;
    }

    public void setExecRobotsNames(String execRobotsNames) {
        this.execRobotsNames = execRobotsNames;
    }

    public String getExecRobotsAlias() {
        return execRobotsAlias;
    }

    public void setExecRobotsAlias(String execRobotsAlias) {
        this.execRobotsAlias = execRobotsAlias;
    }

    public String getProcCode() {
        return procCode;
    }

    public void setProcCode(String procCode) {
        this.procCode = procCode;
    }

    public String getProcName() {
        return procName;
    }

    public void setProcName(String procName) {
        this.procName = procName;
    }

    public String getProcFile() {
        return procFile;
    }

    public void setProcFile(String procFile) {
        this.procFile = procFile;
    }

    public String getProcVer() {
        return procVer;
    }

    public void setProcVer(String procVer) {
        this.procVer = procVer;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public String getWorkStatusDesc() {
        return workStatusDesc;
    }

    public void setWorkStatusDesc(String workStatusDesc) {
        this.workStatusDesc = workStatusDesc;
    }

    public String getIdentityDesc() {
        return identityDesc;
    }

    public void setIdentityDesc(String identityDesc) {
        this.identityDesc = identityDesc;
    }

    public Timestamp getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(Timestamp publishTime) {
        this.publishTime = publishTime;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public Long getOwberUserId() {
        return owberUserId;
    }

    public void setOwberUserId(Long owberUserId) {
        this.owberUserId = owberUserId;
    }

    public String getOwberUser() {
        return owberUser;
    }

    public void setOwberUser(String owberUser) {
        this.owberUser = owberUser;
    }

    public String getDeveloperUser() {
        return developerUser;
    }

    public void setDeveloperUser(String developerUser) {
        this.developerUser = developerUser;
    }

    public Timestamp getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(Timestamp scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public Timestamp getJobTime() {
        return jobTime;
    }

    public void setJobTime(Timestamp jobTime) {
        this.jobTime = jobTime;
    }

    /**
     * getStatus returns status, not workStatus; the two strings are kept apart and neither is
     * derived from the other.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getPendingTimeout() {
        return pendingTimeout;
    }

    public void setPendingTimeout(Integer pendingTimeout) {
        this.pendingTimeout = pendingTimeout;
    }

    public Integer getRunningTimeout() {
        return runningTimeout;
    }

    public void setRunningTimeout(Integer runningTimeout) {
        this.runningTimeout = runningTimeout;
    }

    public Integer getProcHandDoMin() {
        return procHandDoMin;
    }

    public void setProcHandDoMin(Integer procHandDoMin) {
        this.procHandDoMin = procHandDoMin;
    }

    public Integer getAutoStopTime() {
        return autoStopTime;
    }

    public void setAutoStopTime(Integer autoStopTime) {
        this.autoStopTime = autoStopTime;
    }

    public Integer getFailTryTimes() {
        return failTryTimes;
    }

    public void setFailTryTimes(Integer failTryTimes) {
        this.failTryTimes = failTryTimes;
    }

    public Integer getRunTimes() {
        return runTimes;
    }

    public void setRunTimes(Integer runTimes) {
        this.runTimes = runTimes;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    /**
     * priority is a boxed Integer, so == compares references and is only reliable inside the small
     * Integer cache: 100 == 100 holds, but 1000 == 1000 can be false. Use equals or compareTo
     * instead.
     */
    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getApplyUsers() {
        return applyUsers;
    }

    public void setApplyUsers(String applyUsers) {
        this.applyUsers = applyUsers;
    }

    public String getApplyUsersDesc() {
        return applyUsersDesc;
    }

    public void setApplyUsersDesc(String applyUsersDesc) {
        this.applyUsersDesc = applyUsersDesc;
    }

    public String getExceptionName() {
        return exceptionName;
    }

    public void setExceptionName(String exceptionName) {
        this.exceptionName = exceptionName;
    }

    public String getExceptionContent() {
        return exceptionContent;
    }

    public void setExceptionContent(String exceptionContent) {
        this.exceptionContent = exceptionContent;
    }

    public Long getPendingTime() {
        return pendingTime;
    }

    public void setPendingTime(Long pendingTime) {
        this.pendingTime = pendingTime;
    }

    public Long getRunTimeSec() {
        return runTimeSec;
    }

    public void setRunTimeSec(Long runTimeSec) {
        this.runTimeSec = runTimeSec;
    }

    public String getProduceType() {
        return produceType;
    }

    public void setProduceType(String produceType) {
        this.produceType = produceType;
    }

    public String getCurOrgName() {
        return curOrgName;
    }

    public void setCurOrgName(String curOrgName) {
        this.curOrgName = curOrgName;
    }

    public String getSchType() {
        return schType;
    }

    /**
     * Like every setter here, it accepts null and overwrites any earlier value without a check.
     */
    public void setSchType(String schType) {
        this.schType = schType;
    }
}
