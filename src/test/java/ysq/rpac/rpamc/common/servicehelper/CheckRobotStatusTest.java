/*
 * Verifies that checkRobotStatus reports true only once some ysq_rpa_agent row is both of type
 * robot and in data status free. A running robot and a free assistant together still give false.
 */
package ysq.rpac.rpamc.common.servicehelper;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;

class CheckRobotStatusTest {

    @Test
    void trueOnlyWithAFreeRobot() {
        HostSupport.install();
        HostSupport.store("ysq_rpa_agent", "ysq_agent_type", "robot", "ysq_data_status", "running");
        HostSupport.store("ysq_rpa_agent", "ysq_agent_type", "assistant", "ysq_data_status", "free");
        assertFalse(AgentServiceHelper.checkRobotStatus());

        // This third row is the first to be both a robot and free, so the result flips to true.
        HostSupport.store("ysq_rpa_agent", "ysq_agent_type", "robot", "ysq_data_status", "free");
        assertTrue(AgentServiceHelper.checkRobotStatus());
    }
}
