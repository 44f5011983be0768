/*
 * API-facing model of a queue item in which ids and times are text and counts are Integer. Jackson
 * leaves out null fields when writing it, so a client sees only the fields that were set. The
 * three PRIORITY constants list the documented priority strings, but the setter accepts any text.
 */
package ysq.rpac.rpamc.common.model.queueItems;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * With NON_NULL, an object whose only set field is queueName "q1" serializes as
 * {"queueName":"q1"}; the static constants are never written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@ApiModel
public class QueueItemVO implements Serializable {

    /**
     * Matches the values listed on the priority field; the constant is spelled HIGN and must be
     * referenced that way.
     */
    public final static String PRIORITY_HIGN = "high";
    public final static String PRIORITY_NORMAL = "normal";
    public final static String PRIORITY_LOW = "low";

    /**
     * String here, Long in QueueItemPo.
     */
    @ApiParam("ID")
    private String id;

    @ApiParam("队列名")
    private String queueName;

    @ApiParam("执行机器人编号")
    private String robotNo;

    /**
     * Integer here, Long in QueueItemPo; calling intValue on a Long above 2147483647 wraps to a
     * negative number.
     */
    @ApiParam("尝试失败次数")
    private Integer failTryTimes;

    @ApiParam("队列子项最大数")
    private Integer queueMaxItems;

    /**
     * Has no counterpart in QueueItemPo.
     */
    @ApiParam("队列描述")
    private String queueDesc;

    @ApiParam("部门编号")
    private String orgCode;

    @ApiParam("机器人别名")
    private String agentAlias;

    /**
     * Minutes held as text, so a value such as "30" must be parsed before arithmetic, and a
     * non-numeric value fails at that parse.
     */
    @ApiParam("超时时间，单位分钟")
    private String timeOut;

    @ApiParam("队列项级别 high(高)、normal(中) 、low (低)")
    private String priority;

    /**
     * Text here, a Date in QueueItemPo; this class fixes no format.
     */
    @ApiParam("过期时间")
    private String deadline;
    private String deadlineNull;

    public String getDeadlineNull() {
        return deadlineNull;
    }

    public void setDeadlineNull(String deadlineNull) {
        this.deadlineNull = deadlineNull;
    }

    @ApiParam("队列项编号")
    private String itemNo;

    @ApiParam("运行次数")
    private Integer runTimes;

    /**
     * Has no counterpart in QueueItemPo.
     */
    @ApiParam("时间戳")
    private String timestamp;

    @ApiParam("队列项状态")
    private String status;

    /**
     * Start and end times are text here and Date in QueueItemPo.
     */
    @ApiParam("队列项执行开始时间")
    private String startTime;

    @ApiParam("队列项执行结束时间")
    private String endTime;

    @ApiParam("任务标号")
    private String jobNo;

    @ApiParam("失败描述")
    private String failDesc;




    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getRobotNo() {
        return robotNo;
    }

    public void setRobotNo(String robotNo) {
        this.robotNo = robotNo;
    }

    public Integer getFailTryTimes() {
        return failTryTimes;
    }

    public void setFailTryTimes(Integer failTryTimes) {
        this.failTryTimes = failTryTimes;
    }

    public Integer getQueueMaxItems() {
        return queueMaxItems;
    }

    public void setQueueMaxItems(Integer queueMaxItems) {
        this.queueMaxItems = queueMaxItems;
    }

    public String getQueueDesc() {
        return queueDesc;
    }

    public void setQueueDesc(String queueDesc) {
        this.queueDesc = queueDesc;
    }

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public Integer getRunTimes() {
        return runTimes;
    }

    public void setRunTimes(Integer runTimes) {
        this.runTimes = runTimes;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getJobNo() {
        return jobNo;
    }

    public void setJobNo(String jobNo) {
        this.jobNo = jobNo;
    }

    public String getFailDesc() {
        return failDesc;
    }

    public void setFailDesc(String failDesc) {
        this.failDesc = failDesc;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String  getAgentAlias() {
        return agentAlias;
    }

    public void setAgentAlias(String agentAlias) {
        this.agentAlias = agentAlias;
    }

    public String getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }
}
