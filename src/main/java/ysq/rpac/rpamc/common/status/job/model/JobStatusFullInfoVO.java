/*
 * Full status record for a job. It extends the request-level status VO, which receives id, job
 * number, status and optionally a modify time, and adds robot, timing, attempt-count, exception
 * and operation fields. The constructors only forward to the parent, so every field declared here
 * starts null and is filled through setters, either directly or through JobStatusFullInofBuilder.
 * Durations such as pendingTime and runTimeSec are stored as given and never computed here. The
 * builder has no step for doTimes or putClass, so those two can only be set on this class
 * directly.
 */
package ysq.rpac.rpamc.common.status.job.model;

import java.util.Date;

/**
 * 任务状态全量信息
 */
public class JobStatusFullInfoVO extends JobStatusReqInfoVO {
    /**
     * Explicit serial version id. Java compares it with the one in a stored serialized form, so
     * changing it makes older serialized copies unreadable.
     */
    private static final long serialVersionUID = 7153601104153563792L;
    /**
     * 当前数字员工编号
     */
    private String currRobotNo;
    /**
     * 当前数字员工代号
     */
    private String currRobotName;
    /**
     * 开始时间
     */
    private Date startTime;
    /**
     * 等待用时(s)
     */
    private Long pendingTime = null;
    /**
     * 累计尝试次数
     */
    private Integer runTimes;
    /**
     * 结束时间
     */
    private Date endTime;
    /**
     * 执行用时(s)
     */
    private Long runTimeSec;
    /**
     * 描述
     */
    private String description;
    /**
     * 异常名称
     */
    private String exceptionName;
    /**
     * 异常内容
     */
    private String exceptionContent;
    /**
     * 任务开始时间
     */
    private Date robotStartTime;
    /**
     * 任务结束时间
     */
    private Date robotEndTime;
    /**
     * 执行次数
     */
    private Integer doTimes;
    /**
     * 传递类型
     */
    private String putClass;
    /**
     * 操作类型
     */
    private String operType;

    /**
     * Leaves every field declared here null; the parent's no-argument constructor decides the
     * state of its own fields.
     */
    public JobStatusFullInfoVO() {
        super();
    }

    /**
     * Passes id, job number and status to the parent; the modify time and all added fields remain
     * unset.
     */
    public JobStatusFullInfoVO(Long id, String jobNo, String status) {
        super(id, jobNo, status);
    }

    /**
     * Same as the three-argument form, but also hands modifyTime to the parent.
     */
    public JobStatusFullInfoVO(Long id, String jobNo, String status, Date modifyTime) {
        super(id, jobNo, status, modifyTime);
    }

    public Long getPendingTime() {
        return pendingTime;
    }

    public void setPendingTime(Long pendingTime) {
        this.pendingTime = pendingTime;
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

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Integer getRunTimes() {
        return runTimes;
    }

    public void setRunTimes(Integer runTimes) {
        this.runTimes = runTimes;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Long getRunTimeSec() {
        return runTimeSec;
    }

    public void setRunTimeSec(Long runTimeSec) {
        this.runTimeSec = runTimeSec;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public Date getRobotStartTime() {
        return robotStartTime;
    }

    public void setRobotStartTime(Date robotStartTime) {
        this.robotStartTime = robotStartTime;
    }

    public Date getRobotEndTime() {
        return robotEndTime;
    }

    public void setRobotEndTime(Date robotEndTime) {
        this.robotEndTime = robotEndTime;
    }

    public Integer getDoTimes() {
        return doTimes;
    }

    public void setDoTimes(Integer doTimes) {
        this.doTimes = doTimes;
    }

    public String getPutClass() {
        return putClass;
    }

    public void setPutClass(String putClass) {
        this.putClass = putClass;
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }
}
