/*
 * Exercises three parts of AgentServiceHelper: agent login through saveAgent, token lookup through
 * checkCommonToken, and the robot heartbeat through robotsHeartNew. Login saves the agent record
 * with a communication token and, for most agent types, caches the agent under that token in
 * RobotCache. checkCommonToken reads that cache first and then the stored records. Heartbeat
 * replies hand a free robot its queued job or tell a running robot to stop. They also append
 * status changes and started jobs to Redis lists, which the tests read back through RedisCache.
 */
package ysq.rpac.rpamc.common.servicehelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.cache.RedisCache;
import ysq.rpac.rpamc.common.cache.RobotCache;
import ysq.rpac.rpamc.common.enums.RedisKeyItemsEnums;
import ysq.rpac.rpamc.common.message.JobQueueProducer;
import ysq.rpac.rpamc.common.message.RobotPendingJobProducer;
import ysq.rpac.rpamc.common.model.CdaAgentVO;
import ysq.rpac.rpamc.common.model.RpaJobVO;

class AgentServiceHelperTest {

    private static final RobotCache CACHE = RobotCache.getInstance();

    /**
     * Builds a map from alternating key and value arguments. Keys must be strings, and an odd
     * argument count throws at kv[i + 1].
     */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * A new record with no token, so logging in with it makes saveAgent issue one.
     */
    private static DynamicObject agent(String type) {
        DynamicObject a = BusinessDataServiceHelper.newDynamicObject("ysq_rpa_agent");
        a.set("ysq_agent_type", type);
        a.set("ysq_agent_no", "A1");
        return a;
    }

    /**
     * The HostSupport user id is passed as the user map, and robotVo pairs give the robot details,
     * such as agentIp or agentAlias.
     */
    private static Map<String, Object> login(DynamicObject agent, Object... robotVo) throws Exception {
        return AgentServiceHelper.saveAgent(agent, map("id", HostSupport.USER_ID), map(robotVo));
    }

    private static DynamicObject stored(Object token) {
        return BusinessDataServiceHelper.loadSingle("ysq_rpa_agent", "id",
                new QFilter[]{new QFilter("ysq_comm_token", "=", token)});
    }

    private static CdaAgentVO robot(String type) throws Exception {
        // Logs in a new agent of the given type and resolves it by the token that login returned.
        return AgentServiceHelper.checkCommonToken((String) login(agent(type)).get("commtoken"));
    }

    private static long process() {
        long proc = HostSupport.store("ysq_rpa_process", "ysq_proc_code", "P1", "ysq_proc_name", "Proc").getLong("id");
        // The attached file's url is what a heartbeat reply hands out as fileUrl.
        AttachmentServiceHelper.upload("ysq_rpa_process", proc, "attachmentpanel", Collections.singletonList(
                map("url", "files/P1.ipkg", "uid", "u1", "name", "P1.ipkg", "size", 10L)));
        return proc;
    }

    private static void queue(String jobNo, long proc) {
        // Each queued job is pending for -A1- with high priority and manager scheduling, and is
        // added to JobQueueProducer.
        DynamicObject job = HostSupport.store("ysq_rpa_job", "ysq_job_no", jobNo, "ysq_proc_fid", proc,
                "ysq_proc_code", "P1", "ysq_exec_robots_no_tag", "-A1-", "ysq_priority", "high",
                "ysq_sch_type", "manager", "ysq_status", "pending", "org", HostSupport.ORG_ID);
        JobQueueProducer.getInstance().addJob(new RpaJobVO().fromDynamicObject(job), "no");
    }

    private static JSONObject beat(CdaAgentVO agent, String status, String jobNo) {
        // The reply object is compared through its JSON text form.
        return JSON.parseObject(AgentServiceHelper.robotsHeartNew(agent, status, jobNo).toString());
    }

    private static List<String> listed(RedisKeyItemsEnums key) {
        return RedisCache.getInstance().getList(key.getKey());
    }

    @Test
    void robotLoginSavesAgentWithTokenAndCachesIt() throws Exception {
        HostSupport.install();
        // The details given are saved on the record, along with data status free and the
        // HostSupport org. The reply reports a manager agent, and the cache maps the token to the
        // saved record's id.
        Map<String, Object> result = login(agent("robot"), "agentIp", "127.0.0.2", "agentAlias", "bot",
                "agentUser", "u1", "agentVersion", "5.1");
        DynamicObject rec = stored(result.get("commtoken"));
        assertEquals("bot", rec.getString("ysq_agent_alias"));
        assertEquals("127.0.0.2", rec.getString("ysq_agent_ip"));
        assertEquals("5.1", rec.getString("ysq_agent_version"));
        assertEquals("u1", rec.getString("ysq_user_name"));
        assertEquals("free", rec.getString("ysq_data_status"));
        assertEquals(HostSupport.ORG_ID, rec.getLong("org"));
        assertEquals(true, result.get("isManager"));
        assertEquals(HostSupport.ORG_ID, result.get("orgId"));
        assertEquals(rec.getLong("id"), CACHE.get((String) result.get("commtoken")).getFid());
    }

    @Test
    void saveAgentPerType() throws Exception {
        HostSupport.install();
        // For robot and standardRobot, logging in again with the stored record keeps the same
        // token and marks the agent as manager.
        for (String type : new String[]{"robot", "standardRobot"}) {
            Map<String, Object> first = login(agent(type));
            Map<String, Object> again = login(stored(first.get("commtoken")));
            assertEquals(first.get("commtoken"), again.get("commtoken"), type);
            assertEquals("yes", stored(again.get("commtoken")).getString("ysq_is_manager"), type);
        }

        // An assistant gets a new token on each login. The old token leaves the cache, the new one
        // maps to the same record, and the agent is not a manager.
        String old = (String) login(agent("assistant")).get("commtoken");
        DynamicObject assistant = stored(old);
        Map<String, Object> again = login(assistant);
        String renewed = (String) again.get("commtoken");
        assertNotEquals(old, renewed);
        assertNull(CACHE.get(old));
        assertEquals(assistant.getLong("id"), CACHE.get(renewed).getFid());
        assertEquals(false, again.get("isManager"));
        assertEquals("no", stored(renewed).getString("ysq_is_manager"));

        // A studio agent keeps its preset token, has data status "-", and is not cached.
        DynamicObject studio = agent("studio");
        studio.set("ysq_comm_token", "studio-token");
        assertEquals("studio-token", login(studio).get("commtoken"));
        assertEquals("-", stored("studio-token").getString("ysq_data_status"));
        assertNull(CACHE.get("studio-token"));
    }

    @Test
    void saveAgentCutsLongIpKeepsStoredAliasAndUpdatesById() throws Exception {
        HostSupport.install();
        DynamicObject a = agent("robot");
        a.set("ysq_agent_alias", "kept");
        // A 600-character IP is stored as its first 500 characters plus "...". With no alias
        // given, the stored alias "kept" is kept and returned.
        Map<String, Object> result = login(a, "agentIp", StringUtils.repeat("9", 600));
        DynamicObject rec = stored(result.get("commtoken"));
        assertEquals(StringUtils.repeat("9", 500) + "...", rec.getString("ysq_agent_ip"));
        assertEquals("kept", rec.getString("ysq_agent_alias"));
        assertEquals("kept", result.get("agentAlias"));

        // An id in the robot details updates that record instead of adding one, and here a
        // 512-character IP is stored whole.
        login(agent("robot"), "id", rec.getLong("id"), "agentIp", StringUtils.repeat("8", 512));
        DynamicObject[] all = BusinessDataServiceHelper.load("ysq_rpa_agent", "id", new QFilter[0]);
        assertEquals(1, all.length);
        assertEquals(StringUtils.repeat("8", 512), all[0].getString("ysq_agent_ip"));
    }

    @Test
    void saveAgentTakesOrgFromPermissionService() throws Exception {
        HostSupport.install();
        // When the permission service grants org 200, that org appears in the reply, on the record
        // and on the cached agent.
        PermissionServiceHelper.grantPermOrgs(HostSupport.USER_ID, Collections.singletonList(200L));
        Map<String, Object> result = login(agent("robot"));
        assertEquals(200L, result.get("orgId"));
        assertEquals(200L, stored(result.get("commtoken")).getLong("org"));
        assertEquals(200L, CACHE.get((String) result.get("commtoken")).getOrgFid());
    }

    @Test
    void checkCommonTokenFindsLoggedInAgent() throws Exception {
        HostSupport.install();
        Map<String, Object> result = login(agent("robot"));
        CdaAgentVO agent = AgentServiceHelper.checkCommonToken((String) result.get("commtoken"));
        assertEquals(stored(result.get("commtoken")).getLong("id"), agent.getFid());
        assertEquals("-A1-", agent.getExtendAgentNo());
    }

    @Test
    void checkCommonTokenReadsCacheThenRecords() {
        HostSupport.install();
        CdaAgentVO cached = new CdaAgentVO();
        cached.setFid(7L);
        cached.setAgentAlias("cached");
        // A cached entry is returned as is, even without a matching record.
        CACHE.put("t-cache", cached);
        assertEquals("cached", AgentServiceHelper.checkCommonToken("t-cache").getAgentAlias());

        // A token found only in the records is looked up there and then cached. An unknown token
        // gives null.
        long id = HostSupport.store("ysq_rpa_agent", "ysq_comm_token", "t-db", "ysq_agent_alias", "db").getLong("id");
        CdaAgentVO fromDb = AgentServiceHelper.checkCommonToken("t-db");
        assertEquals(id, fromDb.getFid());
        assertEquals("db", CACHE.get("t-db").getAgentAlias());

        assertNull(AgentServiceHelper.checkCommonToken("unknown"));
    }

    @Test
    void heartbeatHandsFreeRobotItsJobAndRunningRobotAStop() throws Exception {
        HostSupport.install();
        CdaAgentVO agent = robot("robot");
        queue("J1", process());
        // A free robot is handed the queued job J1 with its file url. Once J1 is marked as
        // stopping, a running beat for J1 gets proc_stop.
        JSONObject run = beat(agent, "free", null);
        assertEquals("proc_run", run.getString("action"));
        assertEquals("J1", run.getString("job_no"));
        assertEquals("files/P1.ipkg", run.getString("fileUrl"));

        RpaJobVO stopping = new RpaJobVO();
        stopping.setJobNo("J1");
        JobQueueProducer.getInstance().addJobStopping(stopping);
        JSONObject stop = beat(agent, "running", "J1");
        assertEquals("proc_stop", stop.getString("action"));
        assertEquals("J1", stop.getString("job_no"));
    }

    @Test
    void heartbeatIsRecordedOnStatusChangeOrAfter120Seconds() throws Exception {
        HostSupport.install();
        CdaAgentVO agent = robot("robot");
        // Worked: the last beat was 60 s ago, which is under 120 s, and the status is unchanged
        // from login, so nothing is recorded. Going offline records one change and updates the
        // cache.
        agent.setLastHeartTime(new Date(System.currentTimeMillis() - 60_000));
        beat(agent, "free", null);
        assertEquals(0, listed(RedisKeyItemsEnums.ROBOT_STATUS_MODIFY_H).size());

        beat(agent, "offline", null);
        assertEquals(1, listed(RedisKeyItemsEnums.ROBOT_STATUS_MODIFY_H).size());
        assertEquals("offline", CACHE.get(agent.getCommToken()).getDataStatus());

        // Now 121 s have passed with the same status, so a second change is recorded, carrying the
        // agent id and a fresh heart time.
        agent.setLastHeartTime(new Date(System.currentTimeMillis() - 121_000));
        beat(agent, "offline", null);
        List<String> changes = listed(RedisKeyItemsEnums.ROBOT_STATUS_MODIFY_H);
        assertEquals(2, changes.size());
        JSONObject change = JSON.parseObject(changes.get(1));
        assertEquals(agent.getFid(), change.getLong("agentId"));
        assertTrue(System.currentTimeMillis() - change.getDate("lastHeartTime").getTime() < 10_000);
    }

    @Test
    void freeRobotIsSentItsHandedJobAgainUntilItReportsIt() throws Exception {
        HostSupport.install();
        CdaAgentVO agent = robot("robot");
        long proc = process();
        queue("J1", proc);
        queue("J2", proc);
        // A free beat without J1 gets J1 again, and no start is recorded. Reporting J1 hands out
        // J2 and records J1 as started under -A1-.
        assertEquals("J1", beat(agent, "free", null).getString("job_no"));
        assertEquals("J1", beat(agent, "free", "other").getString("job_no"));
        assertEquals(0, listed(RedisKeyItemsEnums.JOB_STATUS_CACHE_DATAKEY_H).size());

        assertEquals("J2", beat(agent, "free", "J1").getString("job_no"));
        List<String> started = listed(RedisKeyItemsEnums.JOB_STATUS_CACHE_DATAKEY_H);
        assertEquals(1, started.size());
        assertEquals("J1", JSON.parseObject(started.get(0)).getString("jobNo"));
        assertEquals("-A1-", JSON.parseObject(started.get(0)).getString("extendAgentNo"));

        // Reporting J2 with nothing left queued gets action nothing, records J2 as started and
        // clears it from the pending jobs.
        assertEquals("nothing", beat(agent, "free", "J2").getString("action"));
        assertEquals(2, listed(RedisKeyItemsEnums.JOB_STATUS_CACHE_DATAKEY_H).size());
        assertFalse(RobotPendingJobProducer.getInstance().checkHasJob("J2", null));
    }

    @Test
    void runningRobotMovesItsHandedJobAndOtherStatusesGetNothing() throws Exception {
        HostSupport.install();
        CdaAgentVO agent = robot("robot");
        queue("J1", process());
        beat(agent, "free", null);
        // A running beat for the handed job gets nothing and moves J1 from pending into the
        // started list.
        assertEquals("nothing", beat(agent, "running", "J1").getString("action"));
        assertFalse(RobotPendingJobProducer.getInstance().checkHasJob("J1", null));
        assertEquals("J1", JSON.parseObject(listed(RedisKeyItemsEnums.JOB_STATUS_CACHE_DATAKEY_H).get(0)).getString("jobNo"));

        queue("J2", process());
        // An offline beat gets nothing and leaves J2 in the job queue.
        assertEquals("nothing", beat(agent, "offline", null).getString("action"));
        assertTrue(JobQueueProducer.getInstance().checkJobExist("J2"));
    }
}
