/*
 * Checks JobStatusCacheTask, which reads job pick-up records offered through JobStatusCacheOffer
 * from the JOB_STATUS_CACHE_DATAKEY_H list and turns each into a running status change with robot
 * tag, robot name, start time and pending seconds. A record that fails goes back on the list with
 * its failure count raised, and one already at ten failures is dropped without being processed.
 */
package ysq.rpac.rpamc.common.task;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;

import kd.bos.dataentity.serialization.SerializationUtils;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.cache.RedisCache;
import ysq.rpac.rpamc.common.enums.RedisKeyItemsEnums;
import ysq.rpac.rpamc.common.status.job.core.JobStatusCacheOffer;
import ysq.rpac.rpamc.common.status.job.model.JobStatusCacheBean;
import ysq.rpac.rpamc.common.status.job.model.JobStatusFullInfoVO;

class JobStatusCacheTaskTest {

    @Test
    void pickedUpJobBecomesRunningChangeWithRobotStartAndPendingSeconds() {
        HostSupport.install();
        Date start = new Date();
        // The job time is 30 seconds before the start time, which the change reports as a pending
        // time of 30.
        JobStatusCacheOffer.getInstance().addDatas(5L, "J1", "-A1-", "Robot 1",
                new Date(start.getTime() - 30_000), start);

        HostSupport.run(new JobStatusCacheTask());

        JobStatusFullInfoVO change = HostSupport.statusChanges().get(5L);
        assertEquals("running", change.getStatus());
        assertEquals("J1", change.getJobNo());
        assertEquals("-A1-", change.getCurrRobotNo());
        assertEquals("Robot 1", change.getCurrRobotName());
        assertEquals(start, change.getStartTime());
        assertEquals(30L, change.getPendingTime());
    }

    @Test
    void failingItemIsPutBackUntilItsTenthAttemptThenDropped() {
        HostSupport.install();
        JobStatusCacheTask task = new JobStatusCacheTask();
        String key = RedisKeyItemsEnums.JOB_STATUS_CACHE_DATAKEY_H.getKey();
        // A record with a null job id fails on every attempt.
        JobStatusCacheOffer.getInstance().addDatas(null, "J0", "-A1-", "R", null, new Date());
        for (int i = 0; i < 10; i++) {
            task.changeStatusThread();
            // Each failure puts the record back, so the list length stays at 1 for ten runs.
            assertEquals(1, RedisCache.getInstance().listNum(key));
        }
        // By the eleventh run the record has ten failures and is discarded.
        task.changeStatusThread();
        assertEquals(0, RedisCache.getInstance().listNum(key));

        // Seeds records that already show 9 and 10 failures: job 9 is still processed and yields a
        // change, job 10 is dropped, so only 9 appears.
        for (int failed : new int[]{9, 10}) {
            JobStatusCacheBean bean = new JobStatusCacheBean();
            bean.setJobId((long) failed);
            bean.setJobNo("J" + failed);
            bean.setStartTime(new Date());
            bean.setFailedTimes(failed);
            RedisCache.getInstance().rightPush(key, SerializationUtils.toJsonString(bean));
        }
        HostSupport.run(task);
        assertEquals("[9]", HostSupport.statusChanges().keySet().toString());
    }
}
