/*
 * Checks LicenseChangeTask with the licence refused: stored agents of each of the four types are
 * deleted and their RobotCache entries, keyed by comm token, are removed.
 */
package ysq.rpac.rpamc.common.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.cache.RobotCache;
import ysq.rpac.rpamc.common.model.CdaAgentVO;

class LicenseChangeTaskTest {

    @Test
    void withLicenceRefusedAgentsOfEachTypeGoWithTheirCacheEntries() {
        HostSupport.install();
        // Two agents per type, eight in all, each also cached under the token t- followed by its
        // agent number.
        String[] types = {"robot", "assistant", "studio", "standardRobot"};
        for (String type : types) {
            for (int i = 0; i < 2; i++) {
                DynamicObject agent = HostSupport.store("ysq_rpa_agent", "ysq_agent_no", type + i, "ysq_agent_type", type,
                        "ysq_comm_token", "t-" + type + i, "ysq_last_heart_time", new Date(), "ysq_last_login_time", new Date());
                RobotCache.getInstance().put("t-" + type + i, new CdaAgentVO().fromDynamicObject(agent));
            }
        }

        HostSupport.run(new LicenseChangeTask());

        // A load with no filter finds no agent left.
        assertEquals(0, BusinessDataServiceHelper.load("ysq_rpa_agent", "id", null).length);
        for (String type : types) {
            assertNull(RobotCache.getInstance().get("t-" + type + "0"));
            assertNull(RobotCache.getInstance().get("t-" + type + "1"));
        }
    }
}
