/*
 * Checks JobStatusChangeTask, which applies status changes queued in JobStatusCache to stored jobs
 * and raises an RPA_status_event for some transitions. A table of cases fixes which transitions a
 * job accepts, which raise an event, how the JOB_STOPPING_H hash is kept and when a pending job
 * leaves the job queue. The last test covers a client result holding against a later plain change,
 * exception text cut to 40000 characters and a change for a missing job being skipped.
 */
package ysq.rpac.rpamc.common.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.alibaba.fastjson.JSON;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.workflow.EventServiceHelper;

import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.cache.RedisCache;
import ysq.rpac.rpamc.common.enums.RedisKeyItemsEnums;
import ysq.rpac.rpamc.common.message.JobQueueProducer;
import ysq.rpac.rpamc.common.model.RpaJobVO;
import ysq.rpac.rpamc.common.status.job.core.JobStatusCache;
import ysq.rpac.rpamc.common.status.job.utils.JobStatusFullInofBuilder;

class JobStatusChangeTaskTest {

    @Test
    void queuedChangeMovesPendingJobToRunningAndRaisesEvent() {
        HostSupport.install();
        DynamicObject job = HostSupport.store("ysq_rpa_job", "ysq_job_no", "J1", "ysq_status", "pending",
                "ysq_proc_name", "P", "ysq_proc_ver", "1.0");
        JobStatusCache.getInstance().chacheStatus(job.getLong("id"), "J1", "running", "test");

        HostSupport.run(new JobStatusChangeTask());

        assertEquals("running", HostSupport.load("ysq_rpa_job", job.getLong("id")).getString("ysq_status"));
        // events() lists each raised event as a name and a JSON body.
        List<Map.Entry<String, String>> events = EventServiceHelper.events();
        assertEquals(1, events.size());
        assertEquals("RPA_status_event", events.get(0).getKey());
        // The body's rpa_status holds the status the job moved to.
        assertEquals("running", JSON.parseObject(events.get(0).getValue()).getString("rpa_status"));
    }

    @Test
    void transitionRulesStopListQueueAndEvents() {
        HostSupport.install();
        JobQueueProducer queue = JobQueueProducer.getInstance();
        RedisCache cache = RedisCache.getInstance();
        String stopList = RedisKeyItemsEnums.JOB_STOPPING_H.getKey();
        // from, to, whether the job takes it, whether the event is raised
        String[] cases = {"cancelled running + -", "pendout running + -", "stopping running - -", "success running - -",
                "running stopping + -", "pending stopping - -", "stopped success + -", "stopping success + E",
                "success failed - -", "pending failed + E", "stopping failed + E",
                "success stopped - -", "running stopped + E", "runout stopped + E",
                "pending cancelled + E", "running cancelled - -", "pending pendout + E", "running pendout - -",
                "running runout + E", "pendout runout + -", "success runout - -", "stopped runout - -",
                "failed runout - -", "stopping runout - -"};
        // For example running stopped + E means the job becomes stopped and an event is raised,
        // while success running - - means a finished job ignores a request to run.
        long[] ids = new long[cases.length];
        for (int i = 0; i < cases.length; i++) {
            String[] c = cases[i].split(" ");
            DynamicObject job = HostSupport.store("ysq_rpa_job", "ysq_job_no", "J" + i, "ysq_status", c[0],
                    "ysq_exec_robots_no_tag", "-A1-", "ysq_sch_type", "manager");
            ids[i] = job.getLong("id");
            // Pending jobs are put in the job queue so the asserts can show whether the change
            // took them out.
            if ("pending".equals(c[0])) {
                queue.addJob(new RpaJobVO().fromDynamicObject(job), null);
            }
            // Jobs asked to stop get a stopping-list entry first, so the run can show whether
            // accepting stopped clears it.
            if ("stopped".equals(c[1])) {
                cache.hashSet(stopList, "J" + i, "{}");
            }
            JobStatusCache.getInstance().chacheStatus(ids[i], "J" + i, c[1], "test");
        }

        HostSupport.run(new JobStatusChangeTask());

        Set<String> evented = new HashSet<>();
        // Events are matched to jobs through rpa_taskid, which carries the job id as text.
        EventServiceHelper.events().forEach(e -> evented.add(JSON.parseObject(e.getValue()).getString("rpa_taskid")));
        for (int i = 0; i < cases.length; i++) {
            String[] c = cases[i].split(" ");
            boolean taken = "+".equals(c[2]);
            // A refused change leaves the stored status as it was; the case text names the failing
            // case.
            assertEquals(taken ? c[1] : c[0], HostSupport.load("ysq_rpa_job", ids[i]).getString("ysq_status"), cases[i]);
            assertEquals("E".equals(c[3]), evented.contains(String.valueOf(ids[i])), cases[i]);
            if ("stopping".equals(c[1]) || "stopped".equals(c[1])) {
                // After the run an entry exists exactly when the job accepted stopping or refused
                // stopped: a taken stopping adds one, a taken stopped clears the seeded one, a
                // refused stopped keeps it.
                assertEquals("stopping".equals(c[1]) == taken, cache.hasHashItem(stopList, "J" + i), cases[i]);
            }
            // A pending job that takes the change leaves the job queue and one that refuses stays;
            // pending to failed is not checked here.
            if ("pending".equals(c[0]) && !"failed".equals(c[1])) {
                assertEquals(!taken, queue.checkJobExist("J" + i), cases[i]);
            }
        }
    }

    @Test
    void clientResultWinsExceptionTextIsCutMissingJobSkipped() {
        HostSupport.install();
        long id = HostSupport.store("ysq_rpa_job", "ysq_job_no", "J1", "ysq_status", "running").getLong("id");
        JobStatusCache cache = JobStatusCache.getInstance();
        // A client-typed failed result carrying 40001 characters of exception text is queued
        // before a plain stopped change and a change for job 999, which was never stored.
        cache.chacheStatus(JobStatusFullInofBuilder.newBuilder(id, "J1", "failed", new Date()).operType("client")
                .exceptionContent(StringUtils.repeat('x', 40001)).build(), "test");
        cache.chacheStatus(id, "J1", "stopped", "test");
        cache.chacheStatus(999L, "J9", "running", "test");

        HostSupport.run(new JobStatusChangeTask());

        DynamicObject job = HostSupport.load("ysq_rpa_job", id);
        // The later stopped change did not replace the client result.
        assertEquals("failed", job.getString("ysq_status"));
        assertEquals("client", job.getString("ysq_result_change_type"));
        // The stored text is cut to its first 40000 characters.
        assertEquals(StringUtils.repeat('x', 40000), job.getString("ysq_exception_content_tag"));
        // The change for the missing job creates no record.
        assertNull(HostSupport.load("ysq_rpa_job", 999L));
        assertEquals(1, EventServiceHelper.events().size());

        // A later client result is still applied, taking the job from failed to success.
        cache.chacheStatus(JobStatusFullInofBuilder.newBuilder(id, "J1", "success", new Date()).operType("client").build(), "test");
        HostSupport.run(new JobStatusChangeTask());
        assertEquals("success", HostSupport.load("ysq_rpa_job", id).getString("ysq_status"));
    }
}
