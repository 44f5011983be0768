package ysq.rpac.rpamc.common.model.queueItems;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

import ysq.rpac.rpamc.common.model.BaseApiVO;

/**
 * Request body for reporting the result of one queue item. status must be success or failed.
 */
@ApiModel
public class UpdateQueueItemVO extends BaseApiVO {

    @ApiParam(value = "队列名", required = true)
    private String queueName;

    @ApiParam(value = "队列项编号", required = true)
    private String itemNo;

    @ApiParam(value = "队列项状态", required = true)
    private String status;

    /**
     * Stored as the failure text when the status is failed.
     */
    @ApiParam(value = "执行结果", required = false)
    private String result;

    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    /**
     * Must name an item of queueName, else QUEUE_ITEM_NOTMATCH (2008) applies.
     */
    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    /**
     * Only success or failed; any other value matches QUEUE_STATUS_NOLL (2009).
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
