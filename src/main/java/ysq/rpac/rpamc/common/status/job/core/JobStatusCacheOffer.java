/*
 * Queues job status table data: addDatas packs the job id, job number, agent number and alias, job
 * time and a start time into a JobStatusCacheBean with zero failures, then appends its JSON to one
 * shared Redis list. The instance is created on the first getInstance call and reuses the
 * RedisCache singleton.
 */
package ysq.rpac.rpamc.common.status.job.core;

import java.util.Date;

import kd.bos.login.actions.SerializationUtils;

import ysq.rpac.rpamc.common.cache.RedisCache;
import ysq.rpac.rpamc.common.enums.RedisKeyItemsEnums;
import ysq.rpac.rpamc.common.status.job.model.JobStatusCacheBean;

/**
 * 
 * @description 插入任务状态表相关数据
 *
 */
public class JobStatusCacheOffer {
	private static JobStatusCacheOffer instance = null;
	
	public static JobStatusCacheOffer getInstance(){
		if(null == instance) {
			instance = new JobStatusCacheOffer();
		}
		return instance;
	}
	
	private final RedisCache redisCache;
	
	private JobStatusCacheOffer() {
		this.redisCache = RedisCache.getInstance();
	}
	
	public void addDatas(Long jobId,String jobNo,String extendAgentNo,
			String agentAlias,Date jobTime,Date nowStamp) {
		JobStatusCacheBean cacheBean = new JobStatusCacheBean();
		cacheBean.setJobId(jobId);
		cacheBean.setJobNo(jobNo);
		cacheBean.setExtendAgentNo(extendAgentNo);
		cacheBean.setAgentAlias(agentAlias);
		cacheBean.setJobTime(jobTime);
		// The nowStamp argument becomes the bean's start time, kept apart from jobTime.
		cacheBean.setStartTime(nowStamp);
		cacheBean.setFailedTimes(0);
		redisCache.rightPush(RedisKeyItemsEnums.JOB_STATUS_CACHE_DATAKEY_H.getKey(),SerializationUtils.toJsonString(cacheBean));
	}
}
