/*
 * Registers and removes a platform scheduler business job together with its cron plan for one
 * schedule record identified by schId. addTaskJob builds the job and plan descriptions through
 * getJobInfo and getPlanInfo, creates the job before the plan, and returns both ids, which
 * delTaskJob takes back to disable and delete them.
 */
package ysq.rpac.rpamc.common.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.schedule.api.JobInfo;
import kd.bos.schedule.api.JobType;
import kd.bos.schedule.api.PlanInfo;
import kd.bos.schedule.api.ScheduleManager;
import kd.bos.schedule.server.JobDispatcherProxy;
import kd.bos.service.ServiceFactory;

import org.apache.commons.lang3.RandomUtils;

import ysq.rpac.rpamc.common.constant.YsqBaseConstant;
import ysq.rpac.rpamc.common.constant.YsqScheduleConstant;

public class ScheduleUtils {

    public static boolean delTaskJob(String jobId,String planId){

        ScheduleManager scheduleManager = ServiceFactory.getService(ScheduleManager.class);
        //暂停定时调度管理器中的定时任务
        scheduleManager.disableJob(jobId);
        //禁用定时任务计划
        scheduleManager.disableSchedule(planId);
        //删除该定时任务
        JobDispatcherProxy proxy = new JobDispatcherProxy();
        boolean result = proxy.deleteJob(jobId);
        // The plan is deleted only when deleteJob reports success; a false result leaves the plan
        // disabled but still present.
        if(result){
            //删除该定时任务计划
            result =  proxy.deletePlan(planId);
        }
        return result;
    }

    public static String[] addTaskJob(Long schId,Date startTime, Date endTime,String cronExpression,String schName){

        String[] jobPlanIds = new String[2];
        //创建该定时任务
        JobDispatcherProxy proxy = new JobDispatcherProxy();

        //JobInfo的构造
        JobInfo jobInfo = getJobInfo(schId,schName);
        String jobId = proxy.createJob(jobInfo);

        //PlanInfo的构造和设置
        PlanInfo planInfo = getPlanInfo(jobInfo,schId,startTime,endTime,cronExpression,schName);
        // The plan is built after createJob and reads its job id from jobInfo.getId(), not from
        // the returned jobId.
        String planId  = proxy.createPlan(planInfo);

        // Index 0 is the job id and index 1 the plan id, matching delTaskJob's argument order.
        jobPlanIds[0] = jobId;
        jobPlanIds[1] = planId;
        return jobPlanIds;
    }

    public static PlanInfo getPlanInfo(JobInfo jobInfo,Long schId,Date startTime, Date endTime,String cronExpression,String schName) {
        PlanInfo planInfo = new PlanInfo();
        planInfo.setJobId(jobInfo.getId());
        planInfo.setName(schName);
        planInfo.setNumber(YsqScheduleConstant.SCHEDULE_NUMBER_HEADER+schId);
        // A null start means now, and a null end becomes now plus 200 years, which leaves the plan
        // effectively open-ended.
        if(null != startTime){
            Calendar stc =Calendar.getInstance();
            stc.setTime(startTime);
            planInfo.setStartTime(stc);
        }else{
            Calendar stc=Calendar.getInstance();
            stc.setTime(new Date());
            planInfo.setStartTime(stc);
        }
        if(null != endTime){
            Calendar ctc=Calendar.getInstance();
            ctc.setTime(endTime);
            planInfo.setEndTime(ctc);
        }else{
            Calendar ctc=Calendar.getInstance();
            ctc.setTime(new Date());
            ctc.add(Calendar.YEAR,200);
            planInfo.setEndTime(ctc);
        }

        planInfo.setCronExpression(cronExpression);
        return planInfo;
    }

    public static JobInfo getJobInfo(Long schId,String schName) {
        JobInfo jobInfo = new JobInfo();
        jobInfo.setAppId(YsqBaseConstant.APP_ID_YSQ_RPAMC);
        jobInfo.setJobType(JobType.BIZ);
        jobInfo.setName(schName);
        // The number is plain concatenation: schId 42 with a random draw of 7 gives the header
        // followed by 427, so repeated jobs for one schedule usually get distinct numbers.
        jobInfo.setNumber(YsqScheduleConstant.JOB_NUMBER_HEADER+schId+RandomUtils.nextInt());
        jobInfo.setTaskClassname(YsqScheduleConstant.JOB_TASK_CLASS_PATH);
        Map<String,Object> params = new HashMap<>();
        params.put("schId",schId);
        jobInfo.setParams(params);
        return jobInfo;
    }
}
