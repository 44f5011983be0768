package ysq.rpac.rpamc.common.model.queueItems;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 队列项自定义字段。The list is stored as JSON like {"key":"k","value":"v"}, which the
 * like-filter of listQueueItem matches, so keep the field names.
 */
@ApiModel
public class QueueItemKeyVO implements Serializable {

    @ApiParam(value = "字段名", required = true)
    private String key;

    @ApiParam(value = "字段值", required = false)
    private String value;

    public String getKey() {
        return key;
    }

    /**
     * Key is required by the API; value may be null.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
