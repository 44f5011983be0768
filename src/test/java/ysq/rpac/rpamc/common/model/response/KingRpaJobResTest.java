/*
 * Checks the response map that KingRpaJobRes.objToKingRpaJobRes builds from a stored job record.
 * The res helper stores a job from field-value pairs, reloads it by id and converts it, so each
 * test controls exactly which fields are set. The tests cover a released job with its times, a job
 * with no times and an unknown status, and a job recorded through
 * AgentProcessServiceHelper.saveJob as started by hand.
 */
package ysq.rpac.rpamc.common.model.response;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.model.HandSaveJobVO;
import ysq.rpac.rpamc.common.servicehelper.AgentProcessServiceHelper;
import ysq.rpac.rpamc.common.servicehelper.AgentServiceHelper;
import ysq.rpac.rpamc.common.utils.DateUtils;

class KingRpaJobResTest {

    /**
     * pairs alternate field name and value. Converting the reloaded record means the map reflects
     * what was stored, not the object passed to store.
     */
    private static Map<String, Object> res(Object... pairs) {
        DynamicObject job = HostSupport.store("ysq_rpa_job", pairs);
        return KingRpaJobRes.objToKingRpaJobRes(HostSupport.load("ysq_rpa_job", job.getLong("id")));
    }

    @Test
    void jobRecordToResponseMap() {
        HostSupport.install();
        // This org record supplies the org code 01 and the org name HQ that appear in the map.
        HostSupport.store("bos_org", "id", HostSupport.ORG_ID, "name", "HQ", "number", "01");
        Date start = DateUtils.parseDate("2024-01-01 08:00:00");
        Date end = DateUtils.parseDate("2024-01-01 08:30:00");
        Map<String, Object> res = res("org", HostSupport.ORG_ID, "ysq_job_no", "J1", "ysq_work_status", "release",
                "ysq_start_time", start, "ysq_robot_start_time", start, "ysq_robot_end_time", end,
                "ysq_exec_robots_no_tag", "-R1-", "ysq_pending_timeout", 600, "ysq_file_ref_count", "2");

        // Worked mapping: status release gets a description text, and the start time comes back as
        // text in the same pattern it was parsed from. Robot start and end times come back as
        // epoch milliseconds. The stored 600 and the text "2" both come back as Long.
        assertEquals("J1", res.get(KingRpaJobRes.JOBNO));
        assertEquals("release", res.get(KingRpaJobRes.WORKSTATUS));
        assertEquals("已发布", res.get(KingRpaJobRes.WORKSTATUSDESC));
        assertEquals("01", res.get(KingRpaJobRes.ORGCODE));
        assertEquals("HQ", res.get(KingRpaJobRes.CURORGNAME));
        assertEquals("-R1-", res.get(KingRpaJobRes.EXECROBOTSNO));
        assertEquals("2024-01-01 08:00:00", res.get(KingRpaJobRes.STARTTIME));
        // With a start time set but no end time, ENDTIME is null. In the next test, where no time
        // is set at all, it is an empty string.
        assertNull(res.get(KingRpaJobRes.ENDTIME));
        assertEquals(start.getTime(), res.get(KingRpaJobRes.ROBOTSTARTTIME));
        assertEquals(end.getTime(), res.get(KingRpaJobRes.ROBOTENDTIME));
        assertEquals(600L, res.get(KingRpaJobRes.PENDINGTIMEOUT));
        assertEquals(2L, res.get(KingRpaJobRes.FILERELATIONCOUNT));
    }

    @Test
    void jobNotStartedHasEmptyTimes() {
        HostSupport.install();
        Map<String, Object> res = res("org", HostSupport.ORG_ID, "ysq_work_status", "other");
        // An unknown status has no description, and each unset time field becomes an empty string.
        assertNull(res.get(KingRpaJobRes.WORKSTATUSDESC));
        assertEquals("", res.get(KingRpaJobRes.STARTTIME));
        assertEquals("", res.get(KingRpaJobRes.ENDTIME));
        assertEquals("", res.get(KingRpaJobRes.ROBOTSTARTTIME));
        assertEquals("", res.get(KingRpaJobRes.ROBOTENDTIME));
    }

    @Test
    void runningJobStartedByHandHasNoRobotEndYet() {
        HostSupport.install();
        // The process, its version and an assistant agent with token t let saveJob resolve
        // everything it looks up.
        HostSupport.store("ysq_rpa_process", "ysq_proc_code", "P1", "org", HostSupport.ORG_ID);
        HostSupport.store("ysq_rpa_process_ver", "ysq_proc_code", "P1", "ysq_proc_ver", "1.0");
        HostSupport.store("ysq_rpa_agent", "ysq_agent_no", "A1", "ysq_agent_type", "assistant", "ysq_comm_token", "t");
        HandSaveJobVO hand = new HandSaveJobVO();
        hand.setProc_code("P1");
        hand.setProc_ver("1.0");
        hand.setJob_no("J9");
        hand.setStart_time("2024-01-01 10:00:00");
        DynamicObject job = AgentProcessServiceHelper.saveJob(hand, AgentServiceHelper.checkCommonToken("t"));
        // saveJob's record is saved here explicitly before it is reloaded by id.
        SaveServiceHelper.save(new DynamicObject[]{job});
        Map<String, Object> res = KingRpaJobRes.objToKingRpaJobRes(HostSupport.load("ysq_rpa_job", job.getLong("id")));
        // A running job started by hand takes its robot start time from the hand start time in
        // milliseconds. Its robot end time is 0, not an empty string.
        assertEquals("running", res.get(KingRpaJobRes.STATUS));
        assertEquals(DateUtils.parseDate("2024-01-01 10:00:00").getTime(), res.get(KingRpaJobRes.ROBOTSTARTTIME));
        assertEquals(0L, res.get(KingRpaJobRes.ROBOTENDTIME));
    }
}
