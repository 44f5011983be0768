/*
 * Holds one queue item as a plain mutable bean with a getter and setter per field and a toString
 * for logging. Numeric fields are Long and times are Date, where QueueItemVO carries Integer and
 * String, so moving data between the two needs explicit conversion. Every field starts as null and
 * stays so until its setter runs; nothing is validated or defaulted.
 */
package ysq.rpac.rpamc.common.model.queueItems;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable works for the whole object because every field type (Long, String, Date) is itself
 * Serializable.
 */
public class QueueItemPo implements Serializable {
    /**
     * Long here but String in QueueItemVO, so copying needs Long.valueOf or String.valueOf;
     * Long.valueOf throws NumberFormatException on text such as "abc".
     */
    private Long id;
    /**
     * Boxed Long fields throw NullPointerException when unboxed while unset, e.g. long n =
     * getFailTryTimes() on a fresh object; check for null first.
     */
    private Long failTryTimes;
    private Long queueMaxItems;
    private String jobNo;
    private String agentNo;
    private String priority;
    private String itemNo;
    private String queueName;
    private String robotNo;
    private String agentType;
    private Long runTimes;
    private String procCode;
    private String agentAlias;
    /**
     * A Date here but a String in QueueItemVO, so copying requires parsing or formatting with a
     * pattern the caller chooses.
     */
    private Date deadline;
    private String procName;
    private String status;
    private String customField;
    private Long sourceId;
    /**
     * Long here but String in QueueItemVO; the bean does not tie this value to whether deadline is
     * null.
     */
    private Long deadlineNull;
    private Date startTime;
    private Date endTime;
    private String failDesc;
    /**
     * Has no counterpart field in QueueItemVO.
     */
    private Date createTime;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * An ordinary field despite sitting after the createTime accessors; QueueItemVO has orgCode, a
     * String, instead, so the two do not map directly.
     */
    private Long orgId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFailTryTimes() {
        return failTryTimes;
    }

    public void setFailTryTimes(Long failTryTimes) {
        this.failTryTimes = failTryTimes;
    }

    public Long getQueueMaxItems() {
        return queueMaxItems;
    }

    public void setQueueMaxItems(Long queueMaxItems) {
        this.queueMaxItems = queueMaxItems;
    }

    public String getJobNo() {
        return jobNo;
    }

    public void setJobNo(String jobNo) {
        this.jobNo = jobNo;
    }

    public String getAgentNo() {
        return agentNo;
    }

    public void setAgentNo(String agentNo) {
        this.agentNo = agentNo;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    public String getRobotNo() {
        return robotNo;
    }

    public void setRobotNo(String robotNo) {
        this.robotNo = robotNo;
    }

    public String getAgentType() {
        return agentType;
    }

    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }

    public Long getRunTimes() {
        return runTimes;
    }

    public void setRunTimes(Long runTimes) {
        this.runTimes = runTimes;
    }

    public String getProcCode() {
        return procCode;
    }

    public void setProcCode(String procCode) {
        this.procCode = procCode;
    }

    public String getAgentAlias() {
        return agentAlias;
    }

    public void setAgentAlias(String agentAlias) {
        this.agentAlias = agentAlias;
    }

    public Date getDeadline() {
        return deadline;
    }

    public void setDeadline(Date deadline) {
        this.deadline = deadline;
    }

    public String getProcName() {
        return procName;
    }

    public void setProcName(String procName) {
        this.procName = procName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCustomField() {
        return customField;
    }

    public void setCustomField(String customField) {
        this.customField = customField;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public Long getDeadlineNull() {
        return deadlineNull;
    }

    public void setDeadlineNull(Long deadlineNull) {
        this.deadlineNull = deadlineNull;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getFailDesc() {
        return failDesc;
    }

    public void setFailDesc(String failDesc) {
        this.failDesc = failDesc;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    /**
     * Builds one log line; robotNo, createTime and orgId are left out. id is quoted though it is a
     * Long, so id 5 prints as id='5', unset fields print as null, e.g. status='null', and Date
     * fields use Date.toString in the default time zone.
     */
    @Override
    public String toString() {
        return "QueueItemPo{" +
                "id='" + id + '\'' +
                ", failTryTimes=" + failTryTimes +
                ", queueMaxItems=" + queueMaxItems +
                ", jobNo='" + jobNo + '\'' +
                ", agentNo='" + agentNo + '\'' +
                ", priority='" + priority + '\'' +
                ", itemNo='" + itemNo + '\'' +
                ", queueName='" + queueName + '\'' +
                ", agentType='" + agentType + '\'' +
                ", runTimes=" + runTimes +
                ", procCode='" + procCode + '\'' +
                ", agentAlias='" + agentAlias + '\'' +
                ", deadline=" + deadline +
                ", procName='" + procName + '\'' +
                ", status='" + status + '\'' +
                ", customField='" + customField + '\'' +
                ", sourceId=" + sourceId +
                ", deadlineNull=" + deadlineNull +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", failDesc='" + failDesc + '\'' +
                '}';
    }
}
