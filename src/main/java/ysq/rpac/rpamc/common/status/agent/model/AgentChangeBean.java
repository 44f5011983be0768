package ysq.rpac.rpamc.common.status.agent.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 
 * 机器人状态修改redis队列法
 *
 */
public class AgentChangeBean implements Serializable{
	
	/**
	 * Keep this value fixed while serialized beans may still be read back, or Java deserialization
	 * of them fails.
	 */
	private static final long serialVersionUID = -6577252902519280045L;
	
	/**
	 * 机器人心跳修改时间阈值，120秒
	 */
	public static final long HEARTBEAT_UPDATE_WITH_MS = 1000 * 120;
	
	/**
	 * 执行机节点id
	 */
	private Long agentId;
	
	/**
	 * 最后心跳时间
	 */
	private Date lastHeartTime;
	
	/**
	 * 状态
	 */
	private String dataStatus;
	
	/**
	 * 失败次数
	 */
	private Integer failedTimes = 0;

	/**
	 * @return the agentId
	 */
	public Long getAgentId() {
		return agentId;
	}

	/**
	 * @param agentId the agentId to set
	 */
	public void setAgentId(Long agentId) {
		this.agentId = agentId;
	}

	/**
	 * @return the lastHeartTime
	 */
	public Date getLastHeartTime() {
		return lastHeartTime;
	}

	/**
	 * @param lastHeartTime the lastHeartTime to set
	 */
	public void setLastHeartTime(Date lastHeartTime) {
		this.lastHeartTime = lastHeartTime;
	}

	/**
	 * @return the dataStatus
	 */
	public String getDataStatus() {
		return dataStatus;
	}

	/**
	 * @param dataStatus the dataStatus to set
	 */
	public void setDataStatus(String dataStatus) {
		this.dataStatus = dataStatus;
	}

	/**
	 * @return the failedTimes
	 */
	public Integer getFailedTimes() {
		return failedTimes;
	}

	/**
	 * @param failedTimes the failedTimes to set
	 */
	public void setFailedTimes(Integer failedTimes) {
		this.failedTimes = failedTimes;
	}
	
	/**
	 * Throws NullPointerException on unboxing if failedTimes was set to null through the setter.
	 */
	public void addFailedTimes() {
		this.failedTimes +=1;
	}
}
