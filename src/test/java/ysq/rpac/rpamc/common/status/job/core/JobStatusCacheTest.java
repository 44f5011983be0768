/*
 * Exercises the JobStatusCache singleton that queues job status changes before they are applied.
 * One test shows an identical repeat being refused with an exception while the check method
 * reports it, another that a different status is queued alongside and a re-add after a pop is
 * accepted, and the last that a change fed back through cacheRedo returns to the queue nine times
 * before it is dropped.
 */
package ysq.rpac.rpamc.common.status.job.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.status.job.model.JobStatusFullInfoVO;

class JobStatusCacheTest {

    /**
     * Shared singleton; each test calls HostSupport.install first, and the counts below expect
     * queue 0 to start empty after that.
     */
    private final JobStatusCache cache = JobStatusCache.getInstance();

    @Test
    void aChangeIsQueuedOnceAndItsRepeatRefused() throws Exception {
        HostSupport.install();
        long id = HostSupport.store("ysq_rpa_job", "ysq_job_no", "J1", "ysq_status", "running").getLong("id");
        cache.handChacheStatus(id, "J1", "stopping", "test");
        // Same job, status and source a second time throws, while the check on the next line
        // returns true for it instead of throwing.
        assertThrows(Exception.class, () -> cache.handChacheStatus(id, "J1", "stopping", "test"));
        assertTrue(cache.handChacheStatusCheck(id, "J1", "stopping", "test"));
        assertEquals(1, cache.queueNum(0));
        JobStatusFullInfoVO change = cache.popCahche(0);
        assertEquals("stopping", change.getStatus());
        assertEquals("test", change.getPutClass());
    }

    @Test
    void aNewStatusIsQueuedAndATakenChangeMayComeAgain() throws Exception {
        HostSupport.install();
        cache.handChacheStatus(5L, "J5", "stopping", "test");
        // A status different from the queued one is not a duplicate, so the check returns false.
        assertFalse(cache.handChacheStatusCheck(5L, "J5", "running", "test"));
        cache.handChacheStatus(5L, "J5", "stopped", "test");
        assertEquals(2, cache.queueNum(0));
        cache.popCahche(0);
        // Adding stopped again after one pop does not throw and brings the count from 1 back to 2.
        cache.handChacheStatus(5L, "J5", "stopped", "test");
        assertEquals(2, cache.queueNum(0));
    }

    @Test
    void aFailingChangeIsRetriedNineTimes() {
        HostSupport.install();
        cache.chacheStatus(5L, "J5", "success", "test");
        int retries = 0;
        // Each pass pops the change and hands it straight back to cacheRedo; the loop ends when a
        // pop finds the queue empty.
        for (JobStatusFullInfoVO change; (change = cache.popCahche(0)) != null; ) {
            cache.cacheRedo(0, change);
            retries += cache.queueNum(0);
        }
        // Each put-back leaves queueNum at 1 and adds 1 to retries, the final drop leaves it at 0,
        // so 9 means nine put-backs and ten pops in all.
        assertEquals(9, retries);
        assertNull(cache.popCahche(0));
    }
}
