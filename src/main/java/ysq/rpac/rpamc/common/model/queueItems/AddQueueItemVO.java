/*
 * Binds the fields a caller sends to add one queue item through the open API's @ApiParam
 * annotations. Besides the queue name, priority, deadline and the custom key list may each be
 * null. No value is checked here.
 */
package ysq.rpac.rpamc.common.model.queueItems;

import java.util.Date;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

import ysq.rpac.rpamc.common.model.BaseApiVO;

/**
 * Request body for adding one item to a queue. Only the queue name is required.
 */
@ApiModel
public class AddQueueItemVO extends BaseApiVO {

    /**
     * Names the target queue; the only field the annotation marks required.
     */
    @ApiParam(value = "队列名", required = true)
    private String queueName;

    /**
     * A free string; the annotation lists high, normal and low, but nothing in this class enforces
     * them.
     */
    @ApiParam(value = "队列项级别 high(高)、normal(中) 、low (低)", required = false)
    private String priority;

    /**
     * When null the item never times out while waiting.
     */
    @ApiParam(value = "截止时间", required = false)
    private Date deadline;

    /**
     * Custom fields as a list of key and value pairs, each a QueueItemKeyVO.
     */
    @ApiParam(value = "自定义字段", required = false)
    private List<QueueItemKeyVO> keys;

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

    public Date getDeadline() {
        return deadline;
    }

    public void setDeadline(Date deadline) {
        this.deadline = deadline;
    }

    public List<QueueItemKeyVO> getKeys() {
        return keys;
    }

    public void setKeys(List<QueueItemKeyVO> keys) {
        this.keys = keys;
    }
}
