/*
 * Binds the filters a caller sends to list one queue's items: priority, status, a field:value
 * expression, a creation-time window and paging. Every filter is a nullable field, so a caller
 * reading it must treat null as no filter. No value is checked or defaulted here.
 */
package ysq.rpac.rpamc.common.model.queueItems;

import java.util.Date;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

import ysq.rpac.rpamc.common.model.BaseApiVO;

/**
 * Request body for listing the items of one queue. Every filter except the queue name is
 * optional.
 */
@ApiModel
public class QueueItemQueryVO extends BaseApiVO {

    /**
     * Selects the queue whose items are listed; the only field marked required.
     */
    @ApiParam(value = "队列名", required = true)
    private String queueName;

    @ApiParam(value = "队列项级别 high(高)、normal(中) 、low (低)", required = false)
    private String priority;

    /**
     * A free string; nothing here limits it to known item states.
     */
    @ApiParam(value = "队列项状态", required = false)
    private String status;

    /**
     * Form field:value, e.g. ysq_item_no:abc or a custom key such as name:tom.
     */
    @ApiParam(value = "查询表达式", required = false)
    private String expression;

    /**
     * Lower bound of the creation-time window; may be null on its own.
     */
    @ApiParam(value = "创建开始时间", required = false)
    private Date startTime;

    /**
     * Upper bound of the creation-time window; may be set without a start time.
     */
    @ApiParam(value = "创建结束时间", required = false)
    private Date endTime;

    /**
     * Starts at 1.
     */
    @ApiParam(value = "页码", required = false)
    private Integer page;

    /**
     * Number of items per page, used together with page.
     */
    @ApiParam(value = "每页条数", required = false)
    private Integer size;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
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

    /**
     * May be null because page is optional in the request.
     */
    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    /**
     * May be null because size is optional in the request.
     */
    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
