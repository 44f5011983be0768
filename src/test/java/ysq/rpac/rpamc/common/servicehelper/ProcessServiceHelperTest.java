/*
 * Tests ProcessServiceHelper in four areas: saving a published package into process and version
 * rows, refusing bad packages, checking name clashes, and the start/stop switch for a fixed set of
 * platform schedules and jobs. Saving keys both rows by the given id and removes earlier rows with
 * the same process code. It also repoints that code's schedules to the new id, version and
 * Base64-encoded inputs. The switch keeps its state as "true" or "false" in the
 * ysq_schedule_status config row. Whether start or stop acts at all depends on that flag and on
 * whether any process version exists.
 */
package ysq.rpac.rpamc.common.servicehelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.api.ScheduleManager;
import kd.bos.service.ServiceFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;

class ProcessServiceHelperTest {

    /**
     * Ids of the two schedules and two jobs that the switch toggles. The tests read their state
     * through ScheduleManager.
     */
    private static final String PLAN = "2C937W6YZ3FK";
    private static final String LAST_PLAN = "2F2MTRF9T1X5";
    private static final String JOB = "2C934740Q4CN";
    private static final String LAST_JOB = "2F2MKTF60GWT";

    private final ScheduleManager manager = ServiceFactory.getService(ScheduleManager.class);

    /**
     * Builds the package map that saveProcess reads: proCode, a name derived from the code,
     * proVersion and the Inputs JSON string, which may be null.
     */
    private static Map<String, Object> pkg(String code, String ver, String inputs) {
        Map<String, Object> map = new HashMap<>();
        map.put("proCode", code);
        map.put("proName", code + " name");
        map.put("proVersion", ver);
        map.put("Inputs", inputs);
        return map;
    }

    /**
     * Loads every row of an entity, selecting only id; used to count rows.
     */
    private static DynamicObject[] all(String entity) {
        return BusinessDataServiceHelper.load(entity, "id", new QFilter[0]);
    }

    /**
     * Stores the config row whose ysq_value holds the switch state as the string "true" or
     * "false".
     */
    private static DynamicObject config(String flag) {
        return HostSupport.store("ysq_sys_config", "ysq_key", "ysq_schedule_status", "ysq_value", flag);
    }

    @Test
    void firstPublishStoresProcessWithBillNumberAndVersion() {
        HostSupport.install();
        // When a file name is given, the stored file path is "/doc/ipkg/" followed by that name,
        // and the url argument is not what gets stored. The next test passes a null file name, and
        // the url is stored as is.
        ProcessServiceHelper.saveProcess(pkg("P1", "1.0", "[]"), 5001L, "p.ipkg", "/url");

        DynamicObject proc = HostSupport.load("ysq_rpa_process", 5001L);
        String month = new SimpleDateFormat("yyyyMM").format(new Date());
        // The expected bill number is "RPAprocess_", then the current year and month as yyyyMM,
        // then an underscore and five digits. The assertion message prints the actual bill number
        // if it fails.
        assertTrue(proc.getString("billno").matches("RPAprocess_" + month + "_\\d{5}"), proc.getString("billno"));
        assertEquals("/doc/ipkg/p.ipkg", proc.getString("ysq_proc_file"));
        assertEquals("release", proc.getString("ysq_work_status"));
        assertEquals(HostSupport.ORG_ID, proc.getLong("org"));
        assertEquals(HostSupport.USER_ID, proc.getLong("creator"));
        DynamicObject[] vers = all("ysq_rpa_process_ver");
        assertEquals(1, vers.length);
        assertEquals(5001L, vers[0].getLong("ysq_proc_fid"));
        assertEquals("1.0", vers[0].getString("ysq_proc_ver"));
        assertEquals("/doc/ipkg/p.ipkg", vers[0].getString("ysq_proc_file"));
        assertEquals(HostSupport.ORG_ID, vers[0].getLong("org"));
    }

    @Test
    void republishReplacesOwnRowsAndRepointsSchedulesOfTheCode() {
        HostSupport.install();
        ProcessServiceHelper.saveProcess(pkg("P1", "1.0", "[]"), 5001L, null, "/u1");
        // A schedule of code P1 pointing at the first save's id; republishing P1 must move it to
        // the new id.
        DynamicObject sch = HostSupport.store("ysq_process_schedule", "ysq_proc_code", "P1", "ysq_proc_fid", 5001L);
        // A schedule of another code, P2, which must keep pointing at id 9.
        DynamicObject other = HostSupport.store("ysq_process_schedule", "ysq_proc_code", "P2", "ysq_proc_fid", 9L);
        String inputs = "[{\"Name\":\"a\",\"Value\":\"1\"}]";

        // Republishing P1 under the new id 5002 removes the 5001 process and version rows, so each
        // table holds a single row afterward.
        ProcessServiceHelper.saveProcess(pkg("P1", "2.0", inputs), 5002L, null, "/u2");

        DynamicObject[] procs = all("ysq_rpa_process");
        assertEquals(1, procs.length);
        assertEquals(5002L, procs[0].getLong("id"));
        assertEquals("/u2", procs[0].getString("ysq_proc_file"));
        DynamicObject[] vers = all("ysq_rpa_process_ver");
        assertEquals(1, vers.length);
        assertEquals(5002L, vers[0].getLong("ysq_proc_fid"));
        assertEquals("2.0", vers[0].getString("ysq_proc_ver"));
        DynamicObject moved = HostSupport.load("ysq_process_schedule", sch.getLong("id"));
        assertEquals(5002L, moved.getLong("ysq_proc_fid"));
        assertEquals("2.0", moved.getString("ysq_proc_ver"));
        // The schedule's parameter tag holds the package's Inputs string, encoded as UTF-8 and
        // then Base64.
        assertEquals(Base64.getEncoder().encodeToString(inputs.getBytes(StandardCharsets.UTF_8)),
                moved.getString("ysq_sch_param_tag"));
        assertEquals(9L, HostSupport.load("ysq_process_schedule", other.getLong("id")).getLong("ysq_proc_fid"));
    }

    @Test
    void refusesAnotherUsersCodeAndAMissingPackage() {
        HostSupport.install();
        // Code P1 already exists under creator 2002, a user other than the current one, so saving
        // P1 must fail.
        HostSupport.store("ysq_rpa_process", "ysq_proc_code", "P1", "creator", 2002L);

        assertThrows(KDException.class, () -> ProcessServiceHelper.saveProcess(pkg("P1", "1.0", null), 5001L, null, "/u"));
        // A null package is rejected too. The assertions below show that neither failure writes a
        // process or version row.
        assertThrows(KDException.class, () -> ProcessServiceHelper.saveProcess(null, 5003L, null, "/u"));
        assertNull(HostSupport.load("ysq_rpa_process", 5001L));
        assertEquals(1, all("ysq_rpa_process").length);
        assertEquals(0, all("ysq_rpa_process_ver").length);
    }

    @Test
    void checkProcNameFindsTheNameOnlyUnderAnotherCode() {
        HostSupport.install();
        HostSupport.store("ysq_rpa_process", "ysq_proc_code", "P1", "ysq_proc_name", "N");

        // True only when the name is held by a process with a different code. A process reusing
        // its own name, or an unused name, gives false.
        assertTrue(ProcessServiceHelper.checkProcName("P2", "N"));
        assertFalse(ProcessServiceHelper.checkProcName("P1", "N"));
        assertFalse(ProcessServiceHelper.checkProcName("P2", "M"));
    }

    @Test
    void startEnablesThePlatformSchedulesAndJobs() {
        HostSupport.install();
        DynamicObject cfg = config("false");
        // At least one version row must exist for start to take effect.
        HostSupport.store("ysq_rpa_process_ver", "ysq_proc_code", "P1");

        // With the flag "false" and a process present, START enables all four schedules and jobs
        // and writes "true" to the flag.
        ProcessServiceHelper.checkProcExistAndStartSchedule(ProcessServiceHelper.START);

        assertTrue(manager.isScheduleEnabled(PLAN));
        assertTrue(manager.isScheduleEnabled(LAST_PLAN));
        assertTrue(manager.isJobEnabled(JOB));
        assertTrue(manager.isJobEnabled(LAST_JOB));
        assertEquals("true", HostSupport.load("ysq_sys_config", cfg.getLong("id")).getString("ysq_value"));
    }

    @Test
    void startAndStopActOnlyOnTheFlagAndWhetherProcessesExist() {
        HostSupport.install();
        DynamicObject cfg = config("true");
        HostSupport.store("ysq_rpa_process_ver", "ysq_proc_code", "P1");
        Runnable start = () -> ProcessServiceHelper.checkProcExistAndStartSchedule(ProcessServiceHelper.START);
        Runnable stop = () -> ProcessServiceHelper.checkProcExistAndStartSchedule(ProcessServiceHelper.STOP);

        // With the flag already "true", start changes nothing, and so does stop while a version
        // row exists. The null results show that the manager never had these enabled or disabled.
        start.run();
        stop.run();
        assertNull(manager.isScheduleEnabled(PLAN));
        assertNull(manager.isJobEnabled(JOB));

        // Once no version rows remain, stop disables all four schedules and jobs and writes
        // "false".
        DeleteServiceHelper.delete("ysq_rpa_process_ver", new QFilter[0]);
        stop.run();
        assertFalse(manager.isScheduleEnabled(PLAN));
        assertFalse(manager.isScheduleEnabled(LAST_PLAN));
        assertFalse(manager.isJobEnabled(JOB));
        assertFalse(manager.isJobEnabled(LAST_JOB));
        assertEquals("false", HostSupport.load("ysq_sys_config", cfg.getLong("id")).getString("ysq_value"));

        // JOB is enabled by hand. With the flag already "false", stop leaves JOB enabled, and with
        // no processes, start enables nothing and leaves the flag "false".
        manager.enableJob(JOB);
        stop.run();
        start.run();
        assertTrue(manager.isJobEnabled(JOB));
        assertFalse(manager.isScheduleEnabled(PLAN));
        assertEquals("false", HostSupport.load("ysq_sys_config", cfg.getLong("id")).getString("ysq_value"));
    }
}
