/*
 * Registers robot agents, checks their communication tokens and answers their heartbeats with the
 * next instruction. saveAgent copies the fields the robot reported onto its entity, sets status,
 * token and organization, saves or updates it, and caches a CdaAgentVO under the token.
 * checkCommonToken reads that cache and falls back to the database on a miss. robotsHeartNew
 * records heartbeat and status changes, then getRobotNextJobNew branches on the status: a free
 * robot gets a pending or queued job, and a running robot may get a stop order. The robot cache,
 * the change offer and the job queues are singletons shared by every call.
 */
package ysq.rpac.rpamc.common.servicehelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ysq.rpac.rpamc.common.cache.RobotCache;
import ysq.rpac.rpamc.common.constant.YsqAgentConstant;
import ysq.rpac.rpamc.common.enums.HkWinStatusEnums;
import ysq.rpac.rpamc.common.enums.RoborDataStatusEnums;
import ysq.rpac.rpamc.common.enums.RobotTypeEnums;
import ysq.rpac.rpamc.common.message.JobQueueProducer;
import ysq.rpac.rpamc.common.message.RobotPendingJobProducer;
import ysq.rpac.rpamc.common.message.model.JobQueueBean;
import ysq.rpac.rpamc.common.model.AgentChangeVO;
import ysq.rpac.rpamc.common.model.BaseVO;
import ysq.rpac.rpamc.common.model.CdaAgentVO;
import ysq.rpac.rpamc.common.model.RpaJobVO;
import ysq.rpac.rpamc.common.model.rpai.BaseRapiResultVO;
import ysq.rpac.rpamc.common.model.rpai.PendingRapiResultVO;
import ysq.rpac.rpamc.common.model.rpai.RunningRapiResultVO;
import ysq.rpac.rpamc.common.status.agent.AgentChangeOffer;
import ysq.rpac.rpamc.common.status.job.core.JobStatusCacheOffer;
import ysq.rpac.rpamc.common.status.stop.core.JobStopOffer;
import ysq.rpac.rpamc.common.utils.DateUtils;
import ysq.rpac.rpamc.common.utils.PermOrgsUtils;

/**
 * 机器人通讯工具
 *
 */
public class AgentServiceHelper {
    private static Log log = LogFactory.getLog(AgentServiceHelper.class);


    // 缓存类 - 缓存用于机器人通讯
    private static AgentChangeOffer agentChangeOffer = AgentChangeOffer.getInstance();
    /**
     * Shared cache keyed by the communication token string; saveAgent, checkCommonToken and
     * robotsHeartNew all read or write the same entries.
     */
    private static RobotCache robotCache = RobotCache.getInstance();
    /**
     * One day in seconds: 1 * 24 * 60 * 60 = 86400.
     */
    public final static int EXPIRE_ONE_DAY = 1 * 24 * 60 * 60;

    /**
     * 校验是否有可用的机器人
     * @return true false
     */
    public static boolean checkRobotStatus() {

        // Only standard robots and robots count, so assistants and studios never make this true;
        // the result is true as soon as one such agent has the free status.
        String[] agentType = {RobotTypeEnums.STANDARD_ROBOT.getCode(), RobotTypeEnums.ROBOT.getCode()};
        QFilter typeFilter = new QFilter("ysq_agent_type", QCP.in , agentType);
        QFilter statusFilter = new QFilter("ysq_data_status", QCP.equals, RoborDataStatusEnums.FREE.getCode());
        return QueryServiceHelper.exists("ysq_rpa_agent", new QFilter[]{typeFilter,statusFilter});
    }
    /**
     * 任务机器人保存
     * @param fBean
     * @param userVo
     * @param rpaRobotVo
     * @return
     */
    public static Map<String, Object> saveAgent(
        DynamicObject fBean, Map<String, Object> userVo,
        Map<String, Object> rpaRobotVo
    ) throws Exception {
        // Missing or empty values become empty strings, so the length check and alias fallback
        // below never see null.
        String agentIp=ObjectUtils.isNotEmpty(rpaRobotVo.get("agentIp")) ? rpaRobotVo.get("agentIp").toString() :"";
        String agentAlias=ObjectUtils.isNotEmpty(rpaRobotVo.get("agentAlias")) ? rpaRobotVo.get("agentAlias").toString() : "";
        // These three values are read before the mapping step and written back after it, so each
        // field ends with its earlier value or the default shown here.
        String winStatus = fBean.get("ysq_win_status") == null ? HkWinStatusEnums.UNBIND.getCode() : fBean.get("ysq_win_status").toString();
        String underManagerment = fBean.get("ysq_under_managerment") == null ? "no" : fBean.get("ysq_under_managerment").toString();
        String autoLogin = fBean.get("ysq_auto_login") == null ? "no" : fBean.get("ysq_auto_login").toString();

        // IP过长时做截取
        if(agentIp.length() > 512){
            // An IP string over 512 characters keeps its first 500 plus "...", e.g. 600 characters
            // become 503; the map is updated because the mapping step copies from the map, not
            // from the local variable.
            agentIp = agentIp.substring(0, 500) + "...";
            rpaRobotVo.put("agentIp", agentIp); //map重新put
        }

        // 未传别名时取实体中已有的别名
        if(StringUtils.isEmpty(agentAlias)){
            // Falls back to the alias already on the entity and puts it into the map so the
            // mapping step writes that alias instead of an empty one.
            agentAlias =  ObjectUtils.isNotEmpty(fBean.get("ysq_agent_alias")) ? fBean.get("ysq_agent_alias").toString() :"";
            rpaRobotVo.put("agentAlias",agentAlias);  //重新put
        }

        boolean isManager = false;
        // map中的key值
        List<String> mapKeys = new ArrayList<>();
        List<String> fields = new ArrayList<>(); // 处理对象的属性名称

        fBean.set("ysq_user_name", rpaRobotVo.get("agentUser")); // 客户登录账号
        // Assistants and studios are marked non-manager; mapKeys and fields are paired by position
        // (agentDcode goes to ysq_agent_dcode and so on), so both lists must keep the same length
        // and order.
        if (fBean.get("ysq_agent_type") != null
            && (RobotTypeEnums.ASSISTANT.getCode().equals(fBean.getString("ysq_agent_type"))||RobotTypeEnums.STUDIO.getCode().equals(fBean.getString("ysq_agent_type"))))
        {
            fBean.set("ysq_is_manager", "no");
            mapKeys.add("agentDcode"); // 机器人序列号
            mapKeys.add("agentAlias"); //任务助理别名
            mapKeys.add("agentDomain"); // 机器人远程域
            mapKeys.add("agentIp"); // 机器人当前IP
            mapKeys.add("agentName"); // 机器人别名
            mapKeys.add("agentOs"); // 操作系统名称
            mapKeys.add("agentVersion"); // 机器人版本
            mapKeys.add("agentUncode");// 注册码
            mapKeys.add("agentUser");// 客户登录账号
            fields.add("ysq_agent_dcode");  // 机器人序列号
            fields.add("ysq_agent_alias");   //任务助理别名
            fields.add("ysq_user_domain");  //机器人远程域名
            fields.add("ysq_agent_ip");  // 机器人IP
            fields.add("ysq_agent_name");  // 机器人名称
            fields.add("ysq_agent_os");  // 机器人当前机器的操作系统
            fields.add("ysq_agent_version");  // 机器人版本
            fields.add("ysq_agent_uncode"); // 机器人注册码
            fields.add("ysq_user_name"); //客户登录账号
        }
        // Robots and standard robots become managers and additionally map "id", which decides
        // update versus insert below; any other type matches neither branch and leaves both lists
        // empty.
        if (RobotTypeEnums.ROBOT.getCode().equals(fBean.getString("ysq_agent_type"))||RobotTypeEnums.STANDARD_ROBOT.getCode().equals(fBean.getString("ysq_agent_type"))) {
            isManager = true;
            fBean.set("ysq_is_manager", "yes");
            mapKeys.add("agentAlias"); //任务助理别名
            mapKeys.add("agentDcode"); // 机器人序列号
            mapKeys.add("agentDomain"); // 机器人远程域
            mapKeys.add("agentIp"); // 机器人当前IP
            mapKeys.add("agentName"); // 机器人别名
            mapKeys.add("agentOs"); // 操作系统名称
            mapKeys.add("agentUncode");// 注册码
            mapKeys.add("agentVersion"); // 机器人版本
            mapKeys.add("id");
            mapKeys.add("agentUser"); // 客户登录账号
            fields.add("ysq_agent_alias");   //任务助理别名
            fields.add("ysq_agent_dcode");  // 机器人序列号
            fields.add("ysq_user_domain");  //机器人远程域
            fields.add("ysq_agent_ip");  // 机器人IP
            fields.add("ysq_agent_name");  // 机器人名称
            fields.add("ysq_agent_os");  // 机器人当前机器的操作系统
            fields.add("ysq_agent_uncode"); // 机器人注册码
            fields.add("ysq_agent_version");  // 机器人版本
            fields.add("id");
            fields.add("ysq_user_name"); //客户登录账号
        }
        // 处理
        fBean = BaseVO.mapTODynamicObject(fBean, rpaRobotVo, fields, mapKeys);


        // 设置对象值
        if (RobotTypeEnums.STUDIO.getCode().equals(fBean.get("ysq_agent_type"))) {
            // Studios get a placeholder status; every other type, assistants included, is reset to
            // free on each save.
            fBean.set("ysq_data_status", "-");
        } else {
            fBean.set("ysq_data_status", RoborDataStatusEnums.FREE.getCode());
        }

        fBean.set("ysq_last_login_time", new Date());

        if (!RobotTypeEnums.STUDIO.getCode().equals(fBean.get("ysq_agent_type"))) {
            // 登录信息
            fBean.set("ysq_last_login_time", new Date());
        }

        fBean.set("ysq_win_status", winStatus);
        fBean.set("ysq_under_managerment", underManagerment);
        fBean.set("ysq_auto_login", autoLogin);
        // 创建Token
        if ((RobotTypeEnums.ROBOT.getCode().equals(fBean.get("ysq_agent_type"))||RobotTypeEnums.STANDARD_ROBOT.getCode().equals(fBean.get("ysq_agent_type"))) && ObjectUtils.isEmpty(fBean.get("ysq_comm_token"))) {
            fBean.set("ysq_comm_token", UUID.randomUUID()); //如果是空，则生成token存入实体的通信令牌字段
        }

        // 如果是助理机器人，需要重新生成token通信令牌
        if (RobotTypeEnums.ASSISTANT.getCode().equals(fBean.get("ysq_agent_type"))) {
            // Assistant tokens change on every save; the old cache entry is dropped first so the
            // old token no longer resolves from the cache.
            if (ObjectUtils.isNotEmpty(fBean.get("ysq_comm_token"))) {
                robotCache.remove(fBean.get("ysq_comm_token").toString());
            }
            fBean.set("ysq_comm_token",UUID.randomUUID());
        }

        // 分组ID
        Long orgIdDb = BaseVO.getOrgId(fBean);
        Long orgFid = null;
        Long userId = MapUtils.getLong(userVo, "id");
        orgFid = PermOrgsUtils.agentNewOrgId(userId, orgIdDb); // 默认的机器人部门
        orgIdDb = orgFid;

        // 缓存对象，不带对象树
        CdaAgentVO agentToCache = null;
        // The cache object is built before saving, so its fid is only filled in after the save
        // assigns an id.
        if (!RobotTypeEnums.STUDIO.getCode().equals(fBean.get("ysq_agent_type"))) {
            agentToCache = new CdaAgentVO().fromDynamicObject(fBean);
            if (null != orgFid) {
                agentToCache.setOrgFid(orgFid);
            }
        }
        if (null != orgFid) {
            fBean.set("org", orgFid);
        }
        // An id that is present and not "0" means an existing record to update; otherwise a new
        // record is inserted.
        if (null != fBean.get("id") && !"0".equals(fBean.get("id").toString())) {
            SaveServiceHelper.update(fBean); // 执行保存
        } else {
            SaveServiceHelper.save(new DynamicObject[]{fBean}); // 执行保存

        }
        if (!RobotTypeEnums.STUDIO.getCode().equals(fBean.get("ysq_agent_type"))&&null != agentToCache ) {
            // The id is read after saving so a newly inserted record caches its assigned id.
            agentToCache.setFid(fBean.getLong("id")); //保存后，fBean有值记为fid
            robotCache.put(fBean.get("ysq_comm_token").toString(), agentToCache);
        }
        // 租户信息先不查询
        String agentRoleName = "";
        // Response to the robot: most licence fields are empty strings, and commtoken is the token
        // the robot must present on later calls.
        Map<String, Object> rpaRobot = new HashMap<>();
        // 处理部门
        rpaRobot.put("agentRoleName", agentRoleName);
        rpaRobot.put("isManager", isManager);
        rpaRobot.put("agentAlias", agentAlias);
        rpaRobot.put("orgId", orgIdDb);
        rpaRobot.put("orgCode","");
        rpaRobot.put("orgName", "");

        // 基本信息
        rpaRobot.put("licTypeDesc", "");
        rpaRobot.put("licType", "");
        rpaRobot.put("applyTime", "");
        rpaRobot.put("applyUser", "");
        rpaRobot.put("custAgentName", "");
        rpaRobot.put("custName", "");
        rpaRobot.put("deviceCode", "");
        rpaRobot.put("procudtModel", "");
        rpaRobot.put("trialEndDate", "");

        rpaRobot.put("commtoken", fBean.get("ysq_comm_token").toString());
        return rpaRobot;
    }
    /**
     * 校验通信令牌
     *
     * @param commontoken
     * @return
     */
    public static CdaAgentVO checkCommonToken(String commontoken) {

        CdaAgentVO agentVo = null;
        try {
            // A failing cache read is logged and treated like a miss.
            agentVo = robotCache.get(commontoken);
        } catch (Exception e) {// 某种原因取不到
            log.warn(e);
            agentVo = null;
        }
        // An entry with no fid or fid 0 is also treated as a miss and reloaded from the database.
        if (null == agentVo || null == agentVo.getFid() || 0L == agentVo.getFid()) { // 缓存中没有则查库
            QFilter[] filters = new QFilter[1];
            filters[0] = new QFilter( "ysq_comm_token", QCP.equals, commontoken);
            DynamicObject agentDb = null;
            try {
                // A failing load is logged at debug level and treated as not found.
                agentDb = BusinessDataServiceHelper.loadSingle(
                        "ysq_rpa_agent",YsqAgentConstant.selAllFileds(),filters);
            } catch (Exception e) {
                log.debug(e.getMessage());
                agentDb = null;
            }
            if (null != agentDb) {
                agentVo = new CdaAgentVO().fromDynamicObject(agentDb);
                // Repopulates the cache so the next call with this token skips the database; null
                // is returned when neither source has the token.
                robotCache.put(commontoken, agentVo);
            }
        }
        return agentVo;
    }

    /**
     * 机器人心跳事件处理
     *
     * @param agentVo
     * @param dataStatus
     * @param jobNo
     * @return
     */

    public static BaseRapiResultVO robotsHeartNew(CdaAgentVO agentVo, String dataStatus, String jobNo) {
        Date lastHeartTime = agentVo.getLastHeartTime();
        Date now = new Date();
        boolean isHeartbeatUpdate = false; //心跳时间更新
        boolean isStatusUpdate = false; //状态更新

        // 心跳时间
        if(ObjectUtils.isEmpty(agentVo.getLastHeartTime())){//第一次
            isHeartbeatUpdate = true;
        }
        // Writes are throttled: a heartbeat that arrives within the interval with an unchanged
        // status changes neither the cache nor the change queue.
        if(ObjectUtils.isNotEmpty(agentVo.getLastHeartTime())  && DateUtils.getIntervals(now, lastHeartTime) >= AgentChangeVO.HEARTBEAT_UPDATE_WITH_S){ // 心跳变更频率 2分钟
            isHeartbeatUpdate = true;
        }
        // 状态信息
        if (!dataStatus.equalsIgnoreCase(agentVo.getDataStatus())) {
            isStatusUpdate = true;
        }
        agentVo.setDataStatus(dataStatus);

        if (isHeartbeatUpdate || isStatusUpdate) {
            // The heartbeat time only advances when something is written, so the interval above is
            // measured from the last write.
            agentVo.setLastHeartTime(now);
            robotCache.put(agentVo.getCommToken(), agentVo);
            // Queues the agent id, heartbeat time and status for persistence by the change offer.
            agentChangeOffer.addDatas(agentVo.getFid(), agentVo.getLastHeartTime(), agentVo.getDataStatus());
        }
        // The next instruction is computed on every heartbeat, whether or not anything was
        // written.
        return getRobotNextJobNew(jobNo, agentVo, now);
    }

    /**
     * 获取机器人下一个任务
     * @param jobNo
     * @param agentVo
     * @param now
     * @return
     */
    private static BaseRapiResultVO getRobotNextJobNew(String jobNo, CdaAgentVO agentVo, Date now)
    {
        // Default result; every path below either sets its action or replaces it.
        BaseRapiResultVO parentHeartVo = new BaseRapiResultVO();
        //机器人空闲状态状态下才处理
        if (RoborDataStatusEnums.FREE.getCode().equals(agentVo.getDataStatus())){
            //机器人空闲，执行规则如下
            //1、查看机器人队列中等待执行的任务，机器人每次只能取一条
            //2、如果没有等待执行的任务，从待下达的任务中取数据准备下达
            //3、没有数据，下达数据为空
            parentHeartVo = doThingByStatusFree(jobNo, agentVo, parentHeartVo, now);
            String stopJobNo = null;
            // 有任务下达时，记录到停止任务队列
            if (!"nothing".equals(parentHeartVo.getAction())) {
                PendingRapiResultVO heartVo = (PendingRapiResultVO) parentHeartVo;
                stopJobNo = heartVo.getJob_no();
                // The dispatched job is registered under the robot's extend agent number so it can
                // be stopped later.
                JobStopOffer.getInstance().addDatas(agentVo.getExtendAgentNo(), stopJobNo);
            }
        }else if(RoborDataStatusEnums.RUNNING.getCode().equals(agentVo.getDataStatus())){
            parentHeartVo = doThingByStatusBusy(jobNo, agentVo, parentHeartVo);
        }else {
            // Statuses other than free and running get no instruction.
            parentHeartVo.setAction("nothing");
        }
        return parentHeartVo;
    }

    /**
     * 如果机器人的状态为【空闲】，则对任务进行处理
     * @param jobNo
     * @param agentVo
     * @param parentHeartVo
     * @param now
     * @return
     */
    private static BaseRapiResultVO doThingByStatusFree(String jobNo,CdaAgentVO agentVo, BaseRapiResultVO parentHeartVo,
        Date now) {
        // Three cases: no pending job for this robot, so take one from the shared queue; the
        // pending job is the one the robot reports, so record it as started and hand out a new
        // one; or a different pending job, which is sent again.
        JobQueueBean robotPendingJob = RobotPendingJobProducer.getInstance().popLikeJob(
                                                agentVo.getExtendAgentNo(), jobNo, now);
        if (null == robotPendingJob) {
            JobQueueBean pendingJob = JobQueueProducer.getInstance().popJob(
                                        agentVo.getExtendAgentNo(), agentVo.getOrgFid(),
                                        "yes".equals(agentVo.getIsManager()),agentVo.getAgentType());
            if (pendingJob == null) { // 返回空数据
                parentHeartVo.setAction("nothing");
            } else { // 返回任务
                // The job is recorded as pending for this robot before it is returned, so the next
                // heartbeat can match it against the job number the robot reports.
                RobotPendingJobProducer.getInstance().pushJob(
                        agentVo.getExtendAgentNo(), agentVo.getAgentAlias(), pendingJob.getJobNo(),
                        pendingJob, now);
                parentHeartVo = buildReturnData(pendingJob, now);
            }
        } else if (robotPendingJob.getJobNo().equals(jobNo)) { // 原来分配的，但是没有收到开始
            // The robot reported this job's number, so its status and stop entries are recorded
            // before the robot receives anything else.
            JobStatusCacheOffer.getInstance().addDatas(
                    robotPendingJob.getJobId(), robotPendingJob.getJobNo(),
                    agentVo.getExtendAgentNo(), agentVo.getAgentAlias(),
                    robotPendingJob.getJobTime(), robotPendingJob.getJobStartTime());
            JobStopOffer.getInstance().addDatas(agentVo.getExtendAgentNo(),robotPendingJob.getJobNo());
            JobQueueBean pendingJob = JobQueueProducer.getInstance().popJob(
                    agentVo.getExtendAgentNo(), agentVo.getOrgFid(),
                    "yes".equals(agentVo.getIsManager()),agentVo.getAgentType());
            if (pendingJob == null) { // 返回空数据
                parentHeartVo.setAction("nothing");
            } else { // 返回任务
                RobotPendingJobProducer.getInstance().pushJob(
                        agentVo.getExtendAgentNo(), agentVo.getAgentAlias(), pendingJob.getJobNo(),
                        pendingJob, now);
                parentHeartVo = buildReturnData(pendingJob, now);
            }
        } else {
            // A pending job the robot has not reported is resent and pushed back with the current
            // time so it stays pending.
            parentHeartVo = buildReturnData(robotPendingJob, now);
            RobotPendingJobProducer.getInstance().pushJob(
                    agentVo.getExtendAgentNo(), agentVo.getAgentAlias(),
                    robotPendingJob.getJobNo(), robotPendingJob, now);
        }
        return parentHeartVo;
    }

    /**
     * robot busy , but stopped
     * @param jobNo
     * @param agentVo
     * @param parentHeartVo
     * @return
     */
    private static BaseRapiResultVO doThingByStatusBusy(String jobNo,CdaAgentVO agentVo, BaseRapiResultVO parentHeartVo)
    {
        // A pending entry matching the reported job number means the robot has started it, so its
        // status and stop entries are recorded.
        JobQueueBean robotPendingJob =  RobotPendingJobProducer.getInstance().popJob(agentVo.getExtendAgentNo(),jobNo);
        if (null != robotPendingJob) {
            JobStatusCacheOffer.getInstance().addDatas(robotPendingJob.getJobId(), robotPendingJob.getJobNo(),
                    agentVo.getExtendAgentNo(), agentVo.getAgentAlias(),
                    robotPendingJob.getJobTime(), robotPendingJob.getJobStartTime());
            JobStopOffer.getInstance().addDatas(agentVo.getExtendAgentNo(),robotPendingJob.getJobNo());
        }
        // 查询是否有待停止的任务
        RpaJobVO job = JobQueueProducer.getInstance().returnJobStopping(jobNo);
        if (job != null) {
            RunningRapiResultVO heartVo = new RunningRapiResultVO();
            heartVo.setAction("proc_stop");
            heartVo.setJob_id("" + job.getFid());
            heartVo.setJob_no(job.getJobNo());
            heartVo.setProc_code(job.getProcCode());
            heartVo.setProc_name(job.getProcName());
            heartVo.setProc_ver(job.getProcVer());
            heartVo.setProc_path(job.getProcFile());
            // File size is always 0 in stop orders.
            heartVo.setFile_size(0L);
            parentHeartVo = heartVo;
        }  else {
            parentHeartVo.setAction("nothing");
        }
        return parentHeartVo;
    }

    /**
     * 构建返回数据结构
     * @param pendingJob
     * @param nowStamp
     * @return
     */
    private static PendingRapiResultVO buildReturnData(JobQueueBean pendingJob, Date nowStamp)
    {
        String nowStr = DateUtils.formatDate(nowStamp);
        // The start time sent to the robot is the heartbeat time, not the schedule time.
        Date startTime = nowStamp;

        PendingRapiResultVO heartVo = new PendingRapiResultVO();

        heartVo.setAction("proc_run");
        heartVo.setJob_id("" + pendingJob.getJobId());
        heartVo.setJob_no(pendingJob.getJobNo());
        heartVo.setProc_code(pendingJob.getProcCode());
        heartVo.setProc_name(pendingJob.getProcName());
        heartVo.setProc_ver(pendingJob.getProcVer());
        heartVo.setProc_path(pendingJob.getProcFile());
        heartVo.setProc_plan_time(DateUtils.formatDate(pendingJob.getScheduleTime()));
        heartVo.setProc_start_time(nowStr);
        heartVo.setParameter(pendingJob.getParameter());

        long pendingTime = 0L;
        Date planTime = pendingJob.getScheduleTime(); //计划时间
        //实际开始时间减去计划时间
        if (planTime != null) {  //待处理时间
            // Pending time in seconds is start minus schedule, e.g. scheduled 10:00:00 and started
            // 10:02:30 gives 150000 ms / 1000 = 150; it stays 0 without a schedule and is negative
            // for a schedule in the future.
            pendingTime = startTime.getTime() - planTime.getTime();
            pendingTime = pendingTime / 1000;
        }
        heartVo.setProc_pending_time(pendingTime);

        heartVo.setProc_hand_duration_min(pendingJob.getProcHandDoMin());
        heartVo.setProChange(pendingJob.getProChange());
        //增加方案下载地址
        List<Map<String, Object>> attachmentpanel = AttachmentServiceHelper.getAttachments("ysq_rpa_process", pendingJob.getProcFid(), "attachmentpanel");
        String url = attachmentpanel.get(0).get("url").toString();
        heartVo.setFileUrl(url);
        heartVo.setFile_size(0L);
        // The publish time is only sent when the job has one.
        if (null != pendingJob.getPublishTime()) {
            heartVo.setPublish(DateUtils.formatDate(pendingJob.getPublishTime()));
        }
        return heartVo;
    }
}
