/*
 * Queues agent status changes: addDatas wraps an agent id, its last heartbeat time and a status
 * into an AgentChangeBean with a failure count of zero, then appends the bean's JSON to one shared
 * Redis list for a later consumer.
 */
package ysq.rpac.rpamc.common.status.agent;

import java.util.Date;

import kd.bos.dataentity.serialization.SerializationUtils;

import ysq.rpac.rpamc.common.cache.RedisCache;
import ysq.rpac.rpamc.common.enums.RedisKeyItemsEnums;
import ysq.rpac.rpamc.common.status.agent.model.AgentChangeBean;

public class AgentChangeOffer {
	private static AgentChangeOffer instance = null;
	
	public static AgentChangeOffer getInstance(){
		if(null == instance) {
			instance = new AgentChangeOffer();
		}
		return instance;
	}
	
	private final RedisCache redisCache;
	
	private AgentChangeOffer() {
		this.redisCache = RedisCache.getInstance();
	}
	
	
	/**
	 * Each call appends a new entry, so repeated calls for one agent queue several entries rather
	 * than replacing the earlier one.
	 */
	public void addDatas(Long agentId,Date lastHeartTime,String dataStatus) {
		AgentChangeBean cacheBean = new AgentChangeBean();
		cacheBean.setAgentId(agentId);
		cacheBean.setLastHeartTime(lastHeartTime);
		cacheBean.setDataStatus(dataStatus);
		cacheBean.setFailedTimes(0);
		redisCache.rightPush(RedisKeyItemsEnums.ROBOT_STATUS_MODIFY_H.getKey(),SerializationUtils.toJsonString(cacheBean));
	}
}
