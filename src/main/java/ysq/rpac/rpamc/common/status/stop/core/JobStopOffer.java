/*
 * Lazily created singleton that queues job-stop requests. addDatas wraps the agent number and job
 * number in a JobStopBean with a failure count of 0, serialises it to JSON and right-pushes it
 * onto the Redis list keyed by JOB_STOP_CACHE_H.
 */
package ysq.rpac.rpamc.common.status.stop.core;

import kd.bos.login.actions.SerializationUtils;

import ysq.rpac.rpamc.common.cache.RedisCache;
import ysq.rpac.rpamc.common.enums.RedisKeyItemsEnums;
import ysq.rpac.rpamc.common.status.job.model.JobStopBean;

/**
 * 任务停止 - 提供者
 */
public class JobStopOffer {

    private RedisCache redisCache;
    private static JobStopOffer instance = null;

    public static JobStopOffer getInstance() {
        if(null == instance){
            instance = new JobStopOffer();
        }
        return instance;
    }

    public void addDatas(String extendAgentNo, String jobNo){
        JobStopBean cacheBean = new JobStopBean();
        cacheBean.setExtendAgentNo(extendAgentNo);
        cacheBean.setJobNo(jobNo);
        // Matches the field default, but states it so that each new request carries a count of 0
        // in its JSON.
        cacheBean.setFailedTimes(0);
        redisCache.rightPush(RedisKeyItemsEnums.JOB_STOP_CACHE_H.getKey(), SerializationUtils.toJsonString(cacheBean));
    }

    /**
     * Takes the RedisCache instance once, at singleton creation.
     */
    private JobStopOffer(){
        redisCache = RedisCache.getInstance();
    }
}
