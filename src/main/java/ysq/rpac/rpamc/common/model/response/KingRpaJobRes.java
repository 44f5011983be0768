/*
 * Turns one job record, loaded as a DynamicObject, into a flat map keyed by the camelCase
 * constants declared alongside it, ready to be returned as a response. The single static converter
 * reads each ysq_-prefixed entity field. It formats dates to text with DateUtils, reads counts and
 * minute values as longs, and resolves the work status to a description through EnumUtil and
 * ProcessesStatusEnums. It also pulls the organization number and name from the nested org object.
 * No state is kept between calls, and each call builds a new HashMap.
 */
package ysq.rpac.rpamc.common.model.response;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

import ysq.rpac.rpamc.common.enums.ProcessesStatusEnums;
import ysq.rpac.rpamc.common.utils.DateUtils;
import ysq.rpac.rpamc.common.utils.EnumUtil;

/**
 * Pairs the key constants with the static converter that fills them; the constants are the public
 * key names, while the entity field names appear only inside the converter.
 */
public class KingRpaJobRes {
    /**主键*/
    public final static String ID="id";
    /**创建时间*/
    public final static String CREATETIME="createTime";
    /**修改时间*/
    public final static String MODIFYTIME="modifyTime";
    /**计划任务ID*/
    public final static String SCHEDULEID="scheduleId";
    /**计划名称*/
    public final static String SCHNAME="schName";
    /**计划类型*/
    public final static String SCHTYPE="schType";
    /**任务编号*/
    public final static String JOBNO="jobNo";
    /**任务序号*/
    public final static String JOBORDER="jobOrder";
    /**任务类型*/
    public final static String JOBTYPE="jobType";
    /**生产模式*/
    public final static String PRODUCETYPE="produceType";
    /**当前机器人编号*/
    public final static String CURRROBOTNO="currRobotNo";
    /**当前机器人编码*/
    public final static String CURRROBOTNAME="currRobotName";
    /**执行机器人编号*/
    public final static String EXECROBOTSNO="execRobotsNo";
    /**执行机器人编码*/
    public final static String EXECROBOTSNAMES="execRobotsNames";
    /**执行机器人名称*/
    public final static String EXECROBOTSALIAS="execRobotsAlias";
    /**流程编码*/
    public final static String PROCCODE="procCode";
    /**流程名称*/
    public final static String PROCNAME="procName";
    /**流程文件*/
    public final static String PROCFILE="procFile";
    /**流程版本*/
    public final static String PROCVER="procVer";
    /**流程状态*/
    public final static String WORKSTATUS="workStatus";
    /**流程状态描述*/
    public final static String WORKSTATUSDESC="workStatusDesc";
    /**认证类型*/
    public final static String IDENTITYDESC="identityDesc";
    /**发布时间*/
    public final static String PUBLISHTIME="publishTime";
    /**组织机构编码*/
    public final static String ORGCODE="orgCode";
    /**当前组名称*/
    public final static String CURORGNAME="curOrgName";
    /**申请人编号*/
    public final static String OWBERUSERID="owberUserId";
    /**申请人*/
    public final static String OWBERUSER="owberUser";
    /**流程开发者*/
    public final static String DEVELOPERUSER="developerUser";
    /**计划时间*/
    public final static String SCHEDULETIME="scheduleTime";
    /**下发时间*/
    public final static String JOBTIME="jobTime";
    /**开始时间*/
    public final static String STARTTIME="startTime";
    /**结束时间*/
    public final static String ENDTIME="endTime";
    /**机器人开始时间*/
    public final static String ROBOTSTARTTIME="robotStartTime";
    /**机器人结束时间*/
    public final static String ROBOTENDTIME="robotEndTime";
    /**状态*/
    public final static String STATUS="status";
    /**挂起超时分钟*/
    public final static String PENDINGTIMEOUT="pendingTimeout";
    /**运行超时分钟*/
    public final static String RUNNINGTIMEOUT="runningTimeout";
    /**启动时间窗*/
    public final static String PROCHANDDOMIN="procHandDoMin";
    /**挂起未自动关闭分钟*/
    public final static String AUTOSTOPTIME="autoStopTime";
    /**异常重试次数*/
    public final static String FAILTRYTIMES="failTryTimes";
    /**
     * Key for the run count, filled from ysq_run_times as a Long.
     */
    public final static String RUNTIMES="runTimes";
    /**参数*/
    public final static String PARAMETER="parameter";
    /**优先级*/
    public final static String PRIORITY="priority";
    /**任务描述*/
    public final static String DESCRIPTION="description";
    /**申请人*/
    public final static String APPLYUSERS="applyUsers";
    /**申请人描述*/
    public final static String APPLYUSERSDESC="applyUsersDesc";
    /**异常名称*/
    public final static String EXCEPTIONNAME="exceptionName";
    /**异常内容*/
    public final static String EXCEPTIONCONTENT="exceptionContent";
    /**
     * Key filled from ysq_pending_time, read as a Long like the timeout fields above it.
     */
    public final static String PENDINGTIME="pendingTime";
    /**
     * Key filled from ysq_run_time_sec as a Long.
     */
    public final static String RUNTIMESEC="runTimeSec";
    /**
     * Key filled from ysq_wait_times as a Long.
     */
    public final static String WAITTIMES="waitTimes";
    /**
     * Key filled from ysq_wait_time_interval, read with getString rather than getLong, so this
     * wait value reaches callers as text.
     */
    public final static String WAITTIMEINTERVAL="waitTimeInterval";
    /**
     * Key filled from ysq_file_ref_count as a Long.
     */
    public final static String FILERELATIONCOUNT="fileRelationCount";

    /**
     * Builds a new map for one job row. Each put runs on every call, and the date pairs are put in
     * both branches, so the set of keys written does not depend on which source fields are empty.
     * The row is expected to hold an org reference, since its number and name are read from it
     * directly.
     */
    public static Map<String,Object> objToKingRpaJobRes(DynamicObject object){
        // A HashMap, so the iteration order of the result does not follow the order in which the
        // constants are declared.
        Map<String,Object> kingRpaJobRes=new HashMap<String,Object>();
        kingRpaJobRes.put(ID,object.getLong("id"));
        // Dates are stored as strings in the DateUtils FORMART_FULL pattern rather than as Date
        // objects.
        kingRpaJobRes.put(CREATETIME, DateUtils.formatDate(object.getDate("createtime"),DateUtils.FORMART_FULL));
        kingRpaJobRes.put(MODIFYTIME, DateUtils.formatDate(object.getDate("modifytime"),DateUtils.FORMART_FULL));
        kingRpaJobRes.put(SCHEDULEID,object.getString("ysq_sch_fid"));
        kingRpaJobRes.put(SCHNAME,object.getString("ysq_sch_name"));
        kingRpaJobRes.put(SCHTYPE,object.getString("ysq_sch_type"));
        kingRpaJobRes.put(JOBNO,object.getString("ysq_job_no"));
        kingRpaJobRes.put(JOBORDER,object.getString("ysq_job_order"));
        kingRpaJobRes.put(JOBTYPE,object.getString("ysq_job_type"));
        kingRpaJobRes.put(PRODUCETYPE,object.getString("ysq_produce_type"));
        kingRpaJobRes.put(CURRROBOTNO,object.getString("ysq_curr_robot_no"));
        kingRpaJobRes.put(CURRROBOTNAME,object.getString("ysq_curr_robot_name"));
        kingRpaJobRes.put(EXECROBOTSNO,object.getString("ysq_exec_robots_no_tag"));
        kingRpaJobRes.put(EXECROBOTSALIAS,object.getString("ysq_exec_robots_alias"));
        kingRpaJobRes.put(PROCCODE,object.getString("ysq_proc_code"));
        kingRpaJobRes.put(PROCNAME,object.getString("ysq_proc_name"));
        kingRpaJobRes.put(PROCFILE,object.getString("ysq_proc_file"));
        kingRpaJobRes.put(PROCVER,object.getString("ysq_proc_ver"));
        kingRpaJobRes.put(WORKSTATUS,object.getString("ysq_work_status"));
        // The raw code stays under workStatus and is also looked up through EnumUtil against
        // ProcessesStatusEnums for workStatusDesc, so callers receive both the code and its
        // description.
        kingRpaJobRes.put(WORKSTATUSDESC,EnumUtil.getEnumValue(ProcessesStatusEnums.class,object.getString("ysq_work_status")));
        kingRpaJobRes.put(IDENTITYDESC,object.getString("ysq_identity_desc"));
        kingRpaJobRes.put(PUBLISHTIME,DateUtils.formatDate(object.getDate("ysq_publish_time"),DateUtils.FORMART_FULL));
        // org is a nested entity, and its number and name supply orgCode and curOrgName.
        DynamicObject orgDb=object.getDynamicObject("org");
        kingRpaJobRes.put(ORGCODE,orgDb.getString("number"));
        kingRpaJobRes.put(CURORGNAME,orgDb.getString("name"));
        kingRpaJobRes.put(OWBERUSERID,object.getString("ysq_owner_user_fid"));
        kingRpaJobRes.put(OWBERUSER,object.getString("ysq_owner_user_alias"));
        kingRpaJobRes.put(DEVELOPERUSER,object.getString("ysq_dev_user_alias"));
        kingRpaJobRes.put(SCHEDULETIME,DateUtils.formatDate(object.getDate("ysq_schedule_time"),DateUtils.FORMART_FULL));
        kingRpaJobRes.put(JOBTIME,DateUtils.formatDate(object.getDate("ysq_job_time"),DateUtils.FORMART_FULL));
        // Only the start time is tested. When ysq_start_time is null, both startTime and endTime
        // become "", even if ysq_end_time holds a value. When it is set, ysq_end_time is formatted
        // without a check of its own.
        if(null!=object.getDate("ysq_start_time")){
            kingRpaJobRes.put(STARTTIME,DateUtils.formatDate(object.getDate("ysq_start_time"),DateUtils.FORMART_FULL));
            kingRpaJobRes.put(ENDTIME,DateUtils.formatDate(object.getDate("ysq_end_time"),DateUtils.FORMART_FULL));
        }else{
            kingRpaJobRes.put(STARTTIME,"");
            kingRpaJobRes.put(ENDTIME,"");
        }
        if(null!=object.getDate("ysq_robot_start_time")){
            // Robot times are formatted to FORMART_FULL text and then parsed back by
            // dateToTimeStamp with the same pattern. The map therefore holds whatever
            // dateToTimeStamp returns, not the formatted string. A null ysq_robot_start_time
            // instead puts "" under both robot keys.
            kingRpaJobRes.put(ROBOTSTARTTIME,DateUtils.dateToTimeStamp(DateUtils.formatDate(object.getDate("ysq_robot_start_time"),DateUtils.FORMART_FULL),DateUtils.FORMART_FULL));
            kingRpaJobRes.put(ROBOTENDTIME,DateUtils.dateToTimeStamp(DateUtils.formatDate(object.getDate("ysq_robot_end_time"),DateUtils.FORMART_FULL),DateUtils.FORMART_FULL));
        }else{
            kingRpaJobRes.put(ROBOTSTARTTIME,"");
            kingRpaJobRes.put(ROBOTENDTIME,"");
        }
        kingRpaJobRes.put(STATUS,object.getString("ysq_status"));
        // Timeouts, the time window, the retry count and the run count are read with getLong, so
        // they land in the map as Long values.
        kingRpaJobRes.put(PENDINGTIMEOUT,object.getLong("ysq_pending_timeout"));
        kingRpaJobRes.put(RUNNINGTIMEOUT,object.getLong("ysq_running_timeout"));
        kingRpaJobRes.put(PROCHANDDOMIN,object.getLong("ysq_proc_hand_do_min"));
        kingRpaJobRes.put(AUTOSTOPTIME,object.getLong("ysq_auto_stop_time"));
        kingRpaJobRes.put(FAILTRYTIMES,object.getLong("ysq_fail_try_times"));
        kingRpaJobRes.put(RUNTIMES,object.getLong("ysq_run_times"));
        // Source fields ending in _tag (parameter, applying users, exception content and, above,
        // the executing robots) are read as plain strings and stored under keys without that
        // suffix.
        kingRpaJobRes.put(PARAMETER,object.getString("ysq_parameter_tag"));
        kingRpaJobRes.put(PRIORITY,object.getString("ysq_priority"));
        kingRpaJobRes.put(DESCRIPTION,object.getString("ysq_description"));
        kingRpaJobRes.put(APPLYUSERS,object.getString("ysq_apply_users_fids_tag"));
        kingRpaJobRes.put(APPLYUSERSDESC,object.getString("ysq_apply_users_desc"));
        kingRpaJobRes.put(EXCEPTIONNAME,object.getString("ysq_exception_name"));
        kingRpaJobRes.put(EXCEPTIONCONTENT,object.getString("ysq_exception_content_tag"));
        kingRpaJobRes.put(PENDINGTIME,object.getLong("ysq_pending_time"));
        kingRpaJobRes.put(RUNTIMESEC,object.getLong("ysq_run_time_sec"));
        kingRpaJobRes.put(WAITTIMES,object.getLong("ysq_wait_times"));
        kingRpaJobRes.put(WAITTIMEINTERVAL,object.getString("ysq_wait_time_interval"));
        kingRpaJobRes.put(FILERELATIONCOUNT,object.getLong("ysq_file_ref_count"));
        return kingRpaJobRes;
    }
}
