package ysq.rpac.rpamc.common.task;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.workflow.EventServiceHelper;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.status.job.core.JobStatusCache;

class JobStatusChangeTaskTest {

    @Test
    void queuedChangeMovesPendingJobToRunningAndRaisesEvent() {
        HostSupport.install();
        DynamicObject job = HostSupport.store("ysq_rpa_job", "ysq_job_no", "J1", "ysq_status", "pending",
                "ysq_proc_name", "P", "ysq_proc_ver", "1.0");
        JobStatusCache.getInstance().chacheStatus(job.getLong("id"), "J1", "running", "test");

        HostSupport.run(new JobStatusChangeTask());

        assertEquals("running", HostSupport.load("ysq_rpa_job", job.getLong("id")).getString("ysq_status"));
        List<Map.Entry<String, String>> events = EventServiceHelper.events();
        assertEquals(1, events.size());
        assertEquals("RPA_status_event", events.get(0).getKey());
        assertEquals("running", JSON.parseObject(events.get(0).getValue()).getString("rpa_status"));
    }
}
