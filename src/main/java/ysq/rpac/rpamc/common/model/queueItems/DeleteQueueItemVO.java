/*
 * Request model for deleting queue items; both of its own fields are marked required, and further
 * members come from BaseApiVO.
 */
package ysq.rpac.rpamc.common.model.queueItems;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

import ysq.rpac.rpamc.common.model.BaseApiVO;

@ApiModel
public class DeleteQueueItemVO extends BaseApiVO {


    /**
     * Declared as Object, so any JSON shape is accepted; code reading it must check the runtime
     * type first.
     */
    @ApiParam(value = "队列项", required = true)
    private Object items;

    @ApiParam(value = "队列名", required = true)
    private String queueName;


    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    public Object getItems() {
        return items;
    }

    public void setItems(Object items) {
        this.items = items;
    }
}
