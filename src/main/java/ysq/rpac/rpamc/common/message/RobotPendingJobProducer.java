/*
 * Tracks the jobs pending on each agent, stored in one Redis hash that holds a JSON map of job
 * number to job for each agent field. pushJob stamps a JobQueueBean and writes it under agent and
 * job number. popJob and popLikeJob read it back, and popLikeJob falls back to any pending job of
 * the same agent. checkHasJob and listKeys parse that hash to test for a job or to list every
 * pending one.
 */
package ysq.rpac.rpamc.common.message;

import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ysq.rpac.rpamc.common.cache.RedisCache;
import ysq.rpac.rpamc.common.enums.RedisKeyItemsEnums;
import ysq.rpac.rpamc.common.message.model.JobQueueBean;
import ysq.rpac.rpamc.common.utils.DateUtils;

public class RobotPendingJobProducer {
	
	private static Log log = LogFactory.getLog(RobotPendingJobProducer.class);
	
    private static RobotPendingJobProducer instance = null;

    private final RedisCache redisCache = RedisCache.getInstance();

    public static synchronized RobotPendingJobProducer getInstance() {
        if (null == instance) {
            instance = new RobotPendingJobProducer();
        }
        return instance;
    }

    private RobotPendingJobProducer() {
    }
    
    public JobQueueBean popJob(String extendAgentNo, String jobNo) {
        return redisCache.pendingRobothashGet(extendAgentNo, jobNo, JobQueueBean.class);
    }

    /**
     * Falls back to a random pending job of the same agent when the exact number is missing. Only
     * that fallback gets nowStamp as its start time; an exact match keeps its stored one.
     */
    public JobQueueBean popLikeJob(String extendAgentNo, String jobNo, Date nowStamp) {
        JobQueueBean bean = redisCache.pendingRobothashGet(extendAgentNo, jobNo, JobQueueBean.class);
        if (null != bean) {
            return bean;
        }
        bean =  redisCache.pendingRobothashGetRandom(extendAgentNo, JobQueueBean.class);
        if(null != bean) {
        	bean.setJobStartTime(nowStamp);
        }
        return bean;
    }
    
    /**
     * Changes the caller's bean before writing it. With a null now, the put and start times keep
     * their earlier values, while the robot name is always replaced.
     */
    public void pushJob(String extendAgentNo, String robotName, String jobNo, JobQueueBean pendingJob, Date now) {
        if (null != now) {
            pendingJob.setRobotPendingPutTime(DateUtils.formatDate(now));
            pendingJob.setJobStartTime(now);
        }
        pendingJob.setRobotName(robotName);
        redisCache.pendingRobothashSet(extendAgentNo, jobNo, SerializationUtils.toJsonString(pendingJob));
    }
    
    /**
     * With a blank agent, every agent's map is parsed and the method returns true on the first
     * non-empty entry for the job. The first value that fails to parse is logged and ends the
     * search with false, without checking the remaining agents.
     */
    public boolean checkHasJob(String jobNo, String extendAgentNo) {
		if (StringUtils.isBlank(extendAgentNo)) {
			Map<String, String> hash = redisCache.hashGet(RedisKeyItemsEnums.JOB_PENDING_ROBOT_H.getKey());
			Set<String> keys = hash.keySet();
			Map<String, Object> pendJobs = null;
			for (String key : keys) {
				String json = hash.get(key);
				try {
					pendJobs = SerializationUtils.fromJsonString(json, Map.class);
					if (ObjectUtils.isNotEmpty(pendJobs.get(jobNo))) {
						return true;
					}
				} catch (Exception e) {
					log.error(e.getMessage());
					return false;
				}
			}
			return false;
		} else {
			// An agent with no pending map has no such job.
			Map<String, String> map = redisCache.hashGet(RedisKeyItemsEnums.JOB_PENDING_ROBOT_H.getKey(), extendAgentNo, Map.class);
			return null != map && !StringUtils.isBlank(map.get(jobNo));
		}
	}
	
	
	/**
	 * One key per pending job: the pending hash key, the robot number and the job number, joined by KEY_SPLIT.
	 */
	public Set<String> listKeys() {
		Map<String, String> hash = redisCache.hashGet(RedisKeyItemsEnums.JOB_PENDING_ROBOT_H.getKey());
		Set<String> keys = new HashSet<>();
		for (Map.Entry<String, String> robot : hash.entrySet()) {
			// Unlike in checkHasJob, a parse failure here is not caught and reaches the caller.
			Map<String, Object> pendJobs = SerializationUtils.fromJsonString(robot.getValue(), Map.class);
			for (String jobNo : pendJobs.keySet()) {
				keys.add(RedisKeyItemsEnums.JOB_PENDING_ROBOT_H.getKey() + RedisKeyItemsEnums.KEY_SPLIT.getKey()
						+ robot.getKey() + RedisKeyItemsEnums.KEY_SPLIT.getKey() + jobNo);
			}
		}
		return keys;
	}
}
