/*
 * Checks that a JobStatusChangeTask run does nothing while another holder has the job-runner
 * distributed lock, and applies the queued change once that lock is released.
 */
package ysq.rpac.rpamc.common.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import kd.bos.context.RequestContext;
import kd.bos.dlock.DLock;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.enums.RedisLockKeysEnums;
import ysq.rpac.rpamc.common.status.job.core.JobStatusCache;

class AbstractRpaTaskTest {

    @Test
    void taskWhoseLockAnotherHolderHasDoesNothing() {
        HostSupport.install();
        long id = HostSupport.store("ysq_rpa_job", "ysq_job_no", "J1", "ysq_status", "pending").getLong("id");
        JobStatusCache.getInstance().chacheStatus(id, "J1", "running", "test");
        // The key is the key head, then the current account id, a slash and the job-runner key;
        // the test relies on it matching the key the task takes.
        DLock other = DLock.create(RedisLockKeysEnums.KEY_HEAD.getKey() + RequestContext.get().getAccountId() + "/"
                + RedisLockKeysEnums.JOB_RUNNER.getKey());
        assertTrue(other.tryLock());

        HostSupport.run(new JobStatusChangeTask());
        // The locked run leaves the job pending.
        assertEquals("pending", HostSupport.load("ysq_rpa_job", id).getString("ysq_status"));

        other.unlock();
        // The running change survived the locked run, so this run applies it.
        HostSupport.run(new JobStatusChangeTask());
        assertEquals("running", HostSupport.load("ysq_rpa_job", id).getString("ysq_status"));
    }
}
