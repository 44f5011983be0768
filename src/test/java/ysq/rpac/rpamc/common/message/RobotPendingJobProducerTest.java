package ysq.rpac.rpamc.common.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.message.model.JobQueueBean;

class RobotPendingJobProducerTest {

    private final RobotPendingJobProducer pending = RobotPendingJobProducer.getInstance();

    private void push(String agentNo, String jobNo, Date now) {
        JobQueueBean bean = new JobQueueBean();
        bean.setJobNo(jobNo);
        pending.pushJob(agentNo, "bot", jobNo, bean, now);
    }

    @Test
    void pendingAreaTakeAndRemoveRules() {
        HostSupport.install();
        Date handed = new Date(1_600_000_000_000L);
        Date later = new Date(1_600_000_060_000L);
        push("-A1-", "J1", handed);
        push("-A1-", "J2", handed);
        push("-A2-", "J3", handed);

        JobQueueBean j1 = pending.popJob("-A1-", "J1");
        assertEquals("bot", j1.getRobotName());
        assertEquals(handed, j1.getJobStartTime());
        assertEquals("2020-09-13 12:26:40".length(), j1.getRobotPendingPutTime().length());
        assertNull(pending.popJob("-A1-", "J1"));
        assertTrue(pending.checkHasJob("J2", "-A1-"));
        assertTrue(pending.checkHasJob("J3", null));
        assertFalse(pending.checkHasJob("J1", null));

        assertEquals(handed, pending.popLikeJob("-A2-", "J3", later).getJobStartTime());
        push("-A2-", "J3", handed);
        JobQueueBean other = pending.popLikeJob("-A2-", "J9", later);
        assertEquals("J3", other.getJobNo());
        assertEquals(later, other.getJobStartTime());
        assertNull(pending.popLikeJob("-A2-", "J9", later));
        assertFalse(pending.checkHasJob("J3", null));
    }
}
