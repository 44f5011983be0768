/*
 * Tests the pending area where jobs handed to a robot wait, keyed by robot number and job number.
 * One test walks the take, lookup and remove rules with fixed times; the other has two threads put
 * 200 jobs on one robot, then two threads take them all, and checks that none is lost or taken
 * twice.
 */
package ysq.rpac.rpamc.common.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.message.model.JobQueueBean;

class RobotPendingJobProducerTest {

    /**
     * The shared singleton; the concurrent test counts every key it holds, so it relies on its own
     * 200 jobs being the only ones there.
     */
    private final RobotPendingJobProducer pending = RobotPendingJobProducer.getInstance();

    private void push(String agentNo, String jobNo, Date now) {
        JobQueueBean bean = new JobQueueBean();
        bean.setJobNo(jobNo);
        // The robot name is always "bot", and the job number is both the key and the bean's own
        // number.
        pending.pushJob(agentNo, "bot", jobNo, bean, now);
    }

    @Test
    void pendingAreaTakeAndRemoveRules() {
        HostSupport.install();
        // Fixed instants; later is 60,000 ms, one minute, after handed.
        Date handed = new Date(1_600_000_000_000L);
        Date later = new Date(1_600_000_060_000L);
        push("-A1-", "J1", handed);
        push("-A1-", "J2", handed);
        push("-A2-", "J3", handed);

        JobQueueBean j1 = pending.popJob("-A1-", "J1");
        assertEquals("bot", j1.getRobotName());
        assertEquals(handed, j1.getJobStartTime());
        // Only the length is compared, so the check does not depend on the JVM's time zone.
        assertEquals("2020-09-13 12:26:40".length(), j1.getRobotPendingPutTime().length());
        // A taken job is gone, so a second pop of it returns null.
        assertNull(pending.popJob("-A1-", "J1"));
        assertTrue(pending.checkHasJob("J2", "-A1-"));
        assertFalse(pending.checkHasJob("J2", "-A9-"));
        // A null robot number matches the job under any robot.
        assertTrue(pending.checkHasJob("J3", null));
        assertFalse(pending.checkHasJob("J1", null));

        // Taking the named job keeps its original start time.
        assertEquals(handed, pending.popLikeJob("-A2-", "J3", later).getJobStartTime());
        push("-A2-", "J3", handed);
        // When the named job J9 is absent, popLikeJob takes another job of that robot and stamps
        // it with the given time, here later.
        JobQueueBean other = pending.popLikeJob("-A2-", "J9", later);
        assertEquals("J3", other.getJobNo());
        assertEquals(later, other.getJobStartTime());
        assertNull(pending.popLikeJob("-A2-", "J9", later));
        assertFalse(pending.checkHasJob("J3", null));
    }

    @Test
    void concurrentPutsAndTakesOnOneRobotLoseAndRepeatNoJob() throws Exception {
        HostSupport.install();
        ExecutorService threads = Executors.newFixedThreadPool(2);
        List<Future<List<String>>> runs = new ArrayList<>();
        for (int t = 0; t < 2; t++) {
            String prefix = "T" + t + "-";
            // The put tasks return null so one Future list type serves both phases.
            runs.add(threads.submit(() -> {
                for (int i = 0; i < 100; i++) {
                    push("-A1-", prefix + i, new Date());
                }
                return null;
            }));
        }
        for (Future<List<String>> run : runs) {
            run.get();
        }
        assertEquals(200, pending.listKeys().size());

        runs.clear();
        for (int t = 0; t < 2; t++) {
            runs.add(threads.submit(() -> {
                List<String> taken = new ArrayList<>();
                // A null job number takes any job of the robot, so the two threads compete for the
                // same 200.
                for (JobQueueBean bean; (bean = pending.popLikeJob("-A1-", null, new Date())) != null; ) {
                    taken.add(bean.getJobNo());
                }
                return taken;
            }));
        }
        List<String> taken = new ArrayList<>();
        for (Future<List<String>> run : runs) {
            taken.addAll(run.get());
        }
        threads.shutdown();
        assertEquals(200, taken.size());
        // 200 taken and 200 distinct means no job was lost and none was handed to both threads.
        assertEquals(200, new HashSet<>(taken).size());
    }
}
