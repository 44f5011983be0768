/*
 * Checks AgentChangeTask, which takes agent heartbeats queued by AgentChangeOffer and writes the
 * status and last heartbeat time both to the agent record and to RobotCache under the agent's comm
 * token. The second test shows a failing item being put back on the ROBOT_STATUS_MODIFY_H list
 * after each failed run, applied if its tenth attempt succeeds, and dropped unapplied once it has
 * failed ten times.
 */
package ysq.rpac.rpamc.common.task;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.cache.RedisCache;
import ysq.rpac.rpamc.common.cache.RobotCache;
import ysq.rpac.rpamc.common.enums.RedisKeyItemsEnums;
import ysq.rpac.rpamc.common.model.CdaAgentVO;
import ysq.rpac.rpamc.common.status.agent.AgentChangeOffer;

class AgentChangeTaskTest {

    @Test
    void queuedHeartbeatIsWrittenToAgentAndRobotCache() {
        HostSupport.install();
        long id = HostSupport.store("ysq_rpa_agent", "ysq_agent_no", "A1", "ysq_agent_type", "robot",
                "ysq_comm_token", "t1", "ysq_data_status", "free").getLong("id");
        // A heartbeat five seconds back, so the assert can tell it apart from the time of the run.
        Date beat = new Date(System.currentTimeMillis() - 5000);
        AgentChangeOffer.getInstance().addDatas(id, beat, "running");

        HostSupport.run(new AgentChangeTask());

        DynamicObject agent = HostSupport.load("ysq_rpa_agent", id);
        assertEquals("running", agent.getString("ysq_data_status"));
        assertEquals(beat, agent.getDate("ysq_last_heart_time"));
        // RobotCache is keyed by the comm token t1, not by agent number; the entry also carries
        // the agent number A1.
        CdaAgentVO cached = RobotCache.getInstance().get("t1");
        assertEquals("running", cached.getDataStatus());
        assertEquals(beat, cached.getLastHeartTime());
        assertEquals("A1", cached.getAgentNo());
    }

    @Test
    void failingItemIsPutBackUntilItsTenthAttemptThenDropped() {
        HostSupport.install();
        AgentChangeTask task = new AgentChangeTask();
        String key = RedisKeyItemsEnums.ROBOT_STATUS_MODIFY_H.getKey();
        for (long agentId : new long[]{77L, 78L}) {
            // Agent 77 gets 9 failing runs and agent 78 gets 10, since no record with either id
            // exists yet.
            int tries = agentId == 77L ? 9 : 10;
            AgentChangeOffer.getInstance().addDatas(agentId, new Date(), "running");
            for (int i = 0; i < tries; i++) {
                task.changeStatus();
                // Each failed run puts the item back, so the list keeps exactly one entry.
                assertEquals(1, RedisCache.getInstance().listNum(key));
            }
            // With the record stored the next attempt can succeed.
            HostSupport.store("ysq_rpa_agent", "id", agentId, "ysq_data_status", "free");
            task.changeStatus();
            // Either way the item leaves the list: 77 on its tenth attempt after writing running,
            // 78 after ten failures without being applied.
            assertEquals(0, RedisCache.getInstance().listNum(key));
        }
        assertEquals("running", HostSupport.load("ysq_rpa_agent", 77L).getString("ysq_data_status"));
        assertEquals("free", HostSupport.load("ysq_rpa_agent", 78L).getString("ysq_data_status"));
    }
}
