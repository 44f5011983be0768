/*
 * Funnels job status change requests into Redis list queues, one per slot, where the slot is the
 * job id modulo the configured thread count, so every change for a job lands in the same list. A
 * per-job marker key holds the last requested status; handChacheStatus rejects a request whose
 * status matches the marker, while the chacheStatus overloads enqueue without consulting it.
 * popCahche takes an entry and deletes that job's marker. Failed entries come back through
 * cacheRedo, which counts attempts up to a limit.
 */
package ysq.rpac.rpamc.common.status.job.core;

import java.sql.Timestamp;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.login.actions.SerializationUtils;

import ysq.rpac.rpamc.common.cache.RedisCache;
import ysq.rpac.rpamc.common.enums.RedisKeyItemsEnums;
import ysq.rpac.rpamc.common.enums.ResultStatusEnums;
import ysq.rpac.rpamc.common.status.job.model.JobStatusFullInfoVO;
import ysq.rpac.rpamc.common.status.job.model.JobStatusReqInfoVO;
import ysq.rpac.rpamc.common.status.job.utils.JobStatusConfigs;
import ysq.rpac.rpamc.common.utils.DateUtils;

/**
 * @description 对任务状态操作进行缓存提交处理
 *
 */
public class JobStatusCache {
	
	/**
	 * 最大失败重试数
	 */
	private static final Integer MAX_REDO_TIMES = 10;
	
	
	private static Log log = LogFactory.getLog(JobStatusCache.class);
	
	
	private final RedisCache redisUtils;
	
	private static JobStatusCache instance = null;
	
	/**
	 * Lazy singleton, synchronized so that every caller shares the one checkIsExist lock.
	 */
	public static synchronized JobStatusCache getInstance(){
		if(null == instance) {
			instance = new JobStatusCache();
		}
		return instance;
	}
	
	private JobStatusCache() {
		this.redisUtils =  RedisCache.getInstance();
	}

	
	/**
	 * 
	 * @description 数据处理
	 * @param jobId	任务id
	 * @param jobNo	任务编码
	 * @param status	任务状态
	 * @param putClass	插入目录
	 */
	public void handChacheStatus(Long jobId,String jobNo,
			String status,String putClass) throws Exception {
		// Stamps the request with the current time from DateUtils; duplicates are still detected
		// by status alone, not by time.
		handChacheStatus(jobId, jobNo, status, DateUtils.getTimestamp(), putClass);
	}

	/**
	 * 
	 * @description 在加入缓存队列之前，判断是否已有相同状态的修改等待处理，
	 * 				已有则抛出异常，否则加入缓存队列.
	 * @param jobId		任务id
	 * @param jobNo		任务编码
	 * @param status	状态
	 * @param modifyTime	任务修改时间
	 * @param putClass	插入目录
	 */
	public void handChacheStatus(Long jobId,String jobNo,
			String status,
			Timestamp modifyTime,String putClass) throws Exception {
		// The marker (jobCache) and the queue entry (fullInfo) carry the same id, number, status
		// and time; only the queued entry also gets putClass.
		Integer threadId = this.buildThreadId(jobId);
		String changingCacheId = this.buildChangingIdsKey(jobId);
		JobStatusReqInfoVO jobCache = new JobStatusReqInfoVO(jobId,jobNo,status,modifyTime);
		JobStatusFullInfoVO fullInfo = new JobStatusFullInfoVO(jobId,jobNo,status,modifyTime);
		
		// checkIsExist also writes the marker when it returns false, so once this entry is pushed
		// the next request with the same status is rejected.
		if(this.checkIsExist(changingCacheId, jobCache, status)) {
			log.debug("exc: \u4efb\u52a1id\uff1a{}\uff0cjobNO\uff1a{}\uff0c\u8981\u6539\u6210\u72b6\u6001\uff1a{}\uff0c\u5df2\u63d0\u4ea4\uff0c\u672c\u6b21\u4e0d\u63d0\u4ea4\u961f\u5217\u3002\u4fee\u6539\u65f6\u95f4\uff1a{}",jobId,jobNo,status,modifyTime);
			// Nothing is queued here; the caller gets a plain Exception carrying the
			// JOB_CHANGEING_DELAY code message.
			throw new Exception(ResultStatusEnums.JOB_CHANGEING_DELAY.getCodeMsg());
		}else {
			fullInfo.setPutClass(putClass);
			String jsonStr = SerializationUtils.toJsonString(fullInfo);
			redisUtils.rightPush(this.buildKey(threadId),jsonStr);
			log.debug("push: \u4efb\u52a1id\uff1a{}\uff0cjobNO\uff1a{}\uff0c\u8981\u6539\u6210\u72b6\u6001\uff1a{}\uff0c\u5df2\u52a0\u5165\u5904\u7406\u961f\u5217\uff0c\u7b49\u5f85\u5904\u7406\u3002\u4fee\u6539\u65f6\u95f4\uff1a{}",jobId,jobNo,status,modifyTime);
		}
	}
	
	/**
	 * 
	 * @description 不存入缓存队列，检查是否已在缓存队列。
	 * @param jobId		任务id
	 * @param jobNo		任务编码
	 * @param status	状态
	 * @param putClass	插入目录
	 * @return true，已存在；false，未存在，进行缓存提交
	 */
	public boolean handChacheStatusCheck(
			Long jobId,String jobNo,
			String status,String putClass) {
		String changingCacheId = this.buildChangingIdsKey(jobId);
		// This check is not read-only: when no marker exists or its status differs, the marker is
		// overwritten with this request, yet no queue entry is pushed.
		JobStatusReqInfoVO jobCache = new JobStatusReqInfoVO(jobId,jobNo,status,DateUtils.getTimestamp());
		
		return checkIsExist(changingCacheId, jobCache, status);
	}
	
	/**
	 * 
	 * @description 直接加入缓存队列。不进行状态检查
	 * @param jobId		任务id
	 * @param jobNo		任务编码
	 * @param status	状态
	 */
	public void chacheStatus(Long jobId,String jobNo,
			String status,String putClass) {
		this.chacheStatus(jobId, jobNo, status, DateUtils.getTimestamp(),putClass);
	}
	
	
	/**
	 * 
	 * @description 直接加入缓存队列。不进行状态检查、判重。
	 * @param jobId		任务id
	 * @param jobNo		任务编码
	 * @param status	状态
	 * @param modifyTime	任务修改时间
	 */
	public void chacheStatus(
			Long jobId,String jobNo,
			String status,
			Timestamp modifyTime,String putClass) {
		// Neither reads nor writes the marker, so a pending identical status is not detected;
		// popping this entry later still deletes the job's marker.
		Integer threadId = this.buildThreadId(jobId);
		JobStatusFullInfoVO fullInfo = new JobStatusFullInfoVO(jobId,jobNo,status,modifyTime);
		fullInfo.setPutClass(putClass);
		String jsonStr = SerializationUtils.toJsonString(fullInfo);
		redisUtils.rightPush(this.buildKey(threadId),jsonStr);  
		log.debug("push: \u4efb\u52a1id\uff1a{}\uff0cjobNO\uff1a{}\uff0c\u8981\u6539\u6210\u72b6\u6001\uff1a{}\uff0c\u5df2\u52a0\u5165\u5904\u7406\u961f\u5217\uff0c\u7b49\u5f85\u5904\u7406\u3002\u4fee\u6539\u65f6\u95f4\uff1a{}",jobId,jobNo,status,modifyTime);

	}
	
	/**
	 * 
	 * @description 直接加入缓存队列。不进行状态检查、判重处理。
	 * @param fullInfo		完整信息
	 */
	public void chacheStatus(JobStatusFullInfoVO fullInfo,String putClass) {
		// Writes putClass into the caller's object before serializing it, so the caller sees the
		// change too.
		fullInfo.setPutClass(putClass);
		Long jobId = fullInfo.getId();
		String status = fullInfo.getStatus();
		Integer threadId = this.buildThreadId(jobId);
		String jsonStr = SerializationUtils.toJsonString(fullInfo);
		redisUtils.rightPush(this.buildKey(threadId),jsonStr); 
		log.debug("push: \u4efb\u52a1id\uff1a{}\uff0cjobNO\uff1a{}\uff0c\u8981\u6539\u6210\u72b6\u6001\uff1a{}\uff0c\u5df2\u52a0\u5165\u5904\u7406\u961f\u5217\uff0c\u7b49\u5f85\u5904\u7406\u3002\u4fee\u6539\u65f6\u95f4\uff1a{}",jobId,fullInfo.getJobNo(),status,fullInfo.getModifyTime());
	}
	
	
	
	/**
	 * 
	 * @description 从redis中取任务信息进行后续业务处理
	 * @param threadId	线程id
	 * @return 	JobStatusFullInfoVO
	 */
	public JobStatusFullInfoVO popCahche(Integer threadId) {
		// After a non-null pop the job's marker is deleted, which lets handChacheStatus accept any
		// status again, including the one just taken; when pop yields null, no marker is touched
		// and null is returned.
		JobStatusFullInfoVO fullInfo = redisUtils.pop(this.buildKey(threadId), JobStatusFullInfoVO.class);
		if(null != fullInfo) {
			Long jobId = fullInfo.getId();
			String changingCacheId = this.buildChangingIdsKey(jobId);
			redisUtils.delete(new String[]{changingCacheId});
			log.debug("pop\uff1a\u4efb\u52a1id\uff1a{}\uff0cjobNO\uff1a{}\uff0c\u8981\u6539\u6210\u72b6\u6001\uff1a{}\uff0c\u5df2\u53d6\u51fa\u8fdb\u884c\u5904\u7406\u3002\u4fee\u6539\u65f6\u95f4\uff1a{}",jobId,fullInfo.getJobNo(),fullInfo.getStatus(),fullInfo.getModifyTime());
			log.debug("del cache\uff1a\u7f13\u5b58cacheid\uff1a{}\uff0c\u5df2\u4ece\u5224\u65ad\u7f13\u5b58\u4e2d\u5220\u9664\u3002",changingCacheId);
		}else {
			log.debug("\u672a\u83b7\u53d6\u5230\u5f85\u5904\u7406\u4efb\u52a1");
		}
		return fullInfo;
	}
	
	
	public Integer queueNum(Integer threadId) {
		return redisUtils.listNum(this.buildKey(threadId));
	}
	
	/**
	 * 
	 * @description 判断数据是否已经在判断缓存中存在，如果存在却状态不同，则将现存缓存信息进行更新
	 * @param changingCacheId	判断缓存id
	 * @param jobCache	任务缓存对象
	 * @param status	当前请求状态
	 * @return
	 */
	private synchronized boolean checkIsExist(String changingCacheId,JobStatusReqInfoVO jobCache,String status) {
		// Example: the marker holds status A; a request for A returns true and leaves the marker
		// as it is; a request for B replaces the marker with B and returns false; with no marker
		// the request is stored and false is returned.
		JobStatusReqInfoVO changeCache = redisUtils
				.get(changingCacheId,JobStatusReqInfoVO.class);
		if(null == changeCache || !changeCache.getStatus().equals(status)){   // 已经被取出，或正在被取出
			redisUtils.set(changingCacheId,SerializationUtils.toJsonString(jobCache));
			return false;
		}else return true;
	}
	
	/**
	 * 
	 * @description 根据 jobId 和队列线程数 创建队列内线程序号
	 * @param jobId	任务id
	 * @return 队列id
	 */
	private Integer buildThreadId(Long jobId) {
		// Slot is jobId modulo threadNum, e.g. jobId 1005 with threadNum 4 gives slot 1; threadNum
		// must be non-zero, or the remainder throws ArithmeticException.
		int threadNums = JobStatusConfigs.threadNum;
		return  (int) (jobId % threadNums);
	}
	
	/**
	 * 
	 * @description redis key值
	 * @param threadId	线程id
	 * @return	redis key
	 */
	private String buildKey(Integer threadId) {
		return RedisKeyItemsEnums.JOB_STATUS_CACHE_H.getKey() + RedisKeyItemsEnums.KEY_SPLIT.getKey() + threadId;
	}
	
	/**
	 * 
	 * @description	任务id生成 
	 * @param jobId
	 * @return
	 */
	private String buildChangingIdsKey(Long jobId) {
		// Markers are keyed per job id, while queues are keyed per slot, so jobs that share a slot
		// still keep separate markers.
		return RedisKeyItemsEnums.JOB_STATUS_CACHEING_IDS_H.getKey() + RedisKeyItemsEnums.KEY_SPLIT.getKey() + jobId;
	}
	
	/**
	 * 
	 * @description 失败入列
	 * @param threadId
	 * @param fullInfo
	 */
	public void cacheRedo(Integer threadId,JobStatusFullInfoVO fullInfo) {
		Integer doTimes = fullInfo.getDoTimes();
		if(null == doTimes) {
			doTimes = 0 ;
		}
		// The count is incremented before the check: with a limit of 10 an entry is re-queued on
		// failures one to nine and silently dropped on the tenth.
		fullInfo.setDoTimes(++doTimes);
		if(doTimes < MAX_REDO_TIMES) {
			// The marker was deleted when this entry was popped and is not restored here, so a new
			// request for the same status is accepted while the retry waits.
			redisUtils.rightPush(this.buildKey(threadId),SerializationUtils.toJsonString(fullInfo));  
		}
		
	}
	
	
}
