/*
 * Serializable holder for one agent's heartbeat change: its id, last heartbeat time and data
 * status kept as strings, and a count of failed attempts that starts at zero and is raised by
 * addFailedTimes.
 */
package ysq.rpac.rpamc.common.model;

import java.io.Serializable;

public class AgentChangeVO  implements Serializable {

    private static final long serialVersionUID = -6577252902519280045L;

    /**
     * 心跳时间续期的时间
     * 单位为 S
     */
    public static final long HEARTBEAT_UPDATE_WITH_S = 120;

    private Long agentId;

    private String lastHeartTime;

    private String dataStatus;

    private Integer failedTimes = 0;

    public AgentChangeVO() {
    }

    public Long getAgentId() {
        return agentId;
    }

    public void setAgentId(Long agentId) {
        this.agentId = agentId;
    }

    public String getLastHeartTime() {
        return lastHeartTime;
    }

    public void setLastHeartTime(String lastHeartTime) {
        this.lastHeartTime = lastHeartTime;
    }

    public String getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public Integer getFailedTimes() {
        return failedTimes;
    }

    public void setFailedTimes(Integer failedTimes) {
        this.failedTimes = failedTimes;
    }

    /**
     * Unboxes failedTimes before adding one, so it works only while the field is non-null; after
     * setFailedTimes(null) this call throws NullPointerException.
     */
    public void addFailedTimes() {
        this.failedTimes ++;
    }
}
