/*
 * Exercises QueueItemServiceHelper against queues stored in ysq_rpa_queues and items stored in
 * ysq_rpa_queues_items. It covers access checks, adding items up to the queue limit, filtered and
 * paged listing, and popping by priority, then age, with deadline timeouts. It also covers status
 * updates with retry counting, deletion from several input shapes, and the ysq_queues_log rows
 * each operation writes. A failure either comes back as a numeric result code or is thrown as a
 * KDException whose error code is a string, and the helpers below unwrap both kinds.
 */
package ysq.rpac.rpamc.common.servicehelper;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.model.CdaAgentVO;
import ysq.rpac.rpamc.common.model.ISearchCustomApiResultVO;
import ysq.rpac.rpamc.common.model.query.PageResult;
import ysq.rpac.rpamc.common.model.queueItems.AddQueueItemVO;
import ysq.rpac.rpamc.common.model.queueItems.DeleteQueueItemVO;
import ysq.rpac.rpamc.common.model.queueItems.QueueItemKeyVO;
import ysq.rpac.rpamc.common.model.queueItems.QueueItemQueryVO;
import ysq.rpac.rpamc.common.model.queueItems.UpdateQueueItemVO;

class QueueItemServiceHelperTest {

    /**
     * Fixed once per test instance, so every creation time and deadline below is measured from the
     * same instant.
     */
    private final long now = System.currentTimeMillis();
    /**
     * Robot R1 in the host org. A queue whose robot tag contains -R1- admits it.
     */
    private final CdaAgentVO r1 = agent("R1", HostSupport.ORG_ID);

    /**
     * Every agent built here has type robot; only the number and the org change between access
     * cases.
     */
    private static CdaAgentVO agent(String no, Long org) {
        CdaAgentVO agent = new CdaAgentVO();
        agent.setAgentNo(no);
        agent.setOrgFid(org);
        agent.setAgentType("robot");
        return agent;
    }

    /**
     * robots goes into ysq_robots_no_tag as dash-wrapped numbers joined by commas, such as
     * -R1-,-R3-, or as -deptall-. max caps how many items the queue takes, and retries becomes
     * each added item's ysq_fail_try_times.
     */
    private static void queue(String name, String robots, int max, int retries) {
        HostSupport.store("ysq_rpa_queues", "ysq_queue_name", name, "org", HostSupport.ORG_ID,
                "ysq_robots_no_tag", robots, "ysq_queue_max_items", max, "ysq_fail_try_times", retries,
                "ysq_queue_desc", name + " desc");
    }

    /** An item of queue Q stored by the host, created secondsAgo. */
    private DynamicObject item(String no, String priority, String status, int secondsAgo, Object... more) {
        // The fixed fields come first and the extra name-value pairs are appended, so tests can
        // add deadlines, run counts or custom-field tags. createtime is now minus secondsAgo, so a
        // larger value means an older item.
        List<Object> pairs = new ArrayList<>(Arrays.asList("ysq_queue_name", "Q", "ysq_item_no", no,
                "ysq_priority", priority, "ysq_status", status, "createtime", new Date(now - secondsAgo * 1000L)));
        pairs.addAll(Arrays.asList(more));
        return HostSupport.store("ysq_rpa_queues_items", pairs.toArray());
    }

    /**
     * Finds an item by number; the tests give each item a distinct number.
     */
    private static DynamicObject stored(String no) {
        return BusinessDataServiceHelper.loadSingle("ysq_rpa_queues_items", "id",
                new QFilter[]{new QFilter("ysq_item_no", "=", no)});
    }

    private static String status(String no) {
        return stored(no).getString("ysq_status");
    }

    private static List<DynamicObject> logs(String action) {
        return Arrays.asList(BusinessDataServiceHelper.load("ysq_queues_log", "id",
                new QFilter[]{new QFilter("ysq_action", "=", action)}));
    }

    /**
     * Runs a call that must throw KDException and returns its error code as a string. Codes that
     * are returned rather than thrown come back as ints from getCode.
     */
    private static String code(Executable call) {
        return assertThrows(KDException.class, call).getErrorCode().getCode();
    }

    private static QueueItemQueryVO query(String name) {
        QueueItemQueryVO query = new QueueItemQueryVO();
        query.setQueueName(name);
        return query;
    }

    /**
     * Fails unless the call reported success. A success with null data, which listing returns when
     * nothing matches, becomes an empty list.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(ISearchCustomApiResultVO result) {
        assertTrue(result.getStatus());
        return result.getData() == null ? Collections.emptyList()
                : ((PageResult<Map<String, Object>>) result.getData()).getItems();
    }

    private List<Object> listed(QueueItemQueryVO query) {
        return items(QueueItemServiceHelper.listQueueItem(query, r1)).stream().map(m -> m.get("itemNo"))
                .collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    private Object pop() {
        // Pops from queue Q as r1 under job J1 and process P1. The result is null when no item is
        // ready to pop.
        Object data = QueueItemServiceHelper.popQueueItem("Q", r1, "J1", "P1").getData();
        return data == null ? null : ((Map<String, Object>) data).get("itemNo");
    }

    private ISearchCustomApiResultVO update(String no, String status, String result, CdaAgentVO agent) {
        UpdateQueueItemVO update = new UpdateQueueItemVO();
        update.setQueueName("Q");
        update.setItemNo(no);
        update.setStatus(status);
        update.setResult(result);
        return QueueItemServiceHelper.updateQueueItem(update, agent);
    }

    private ISearchCustomApiResultVO delete(Object items) {
        DeleteQueueItemVO delete = new DeleteQueueItemVO();
        delete.setQueueName("Q");
        delete.setItems(items);
        return QueueItemServiceHelper.deleteQueueItem(delete, r1);
    }

    private static AddQueueItemVO add(String priority, Date deadline, QueueItemKeyVO... keys) {
        AddQueueItemVO add = new AddQueueItemVO();
        add.setQueueName("Q");
        add.setPriority(priority);
        add.setDeadline(deadline);
        // An empty key list becomes null rather than an empty list, so the item is stored without
        // custom fields.
        add.setKeys(keys.length == 0 ? null : Arrays.asList(keys));
        return add;
    }

    private static QueueItemKeyVO key(String key, String value) {
        QueueItemKeyVO itemKey = new QueueItemKeyVO();
        itemKey.setKey(key);
        itemKey.setValue(value);
        return itemKey;
    }

    @Test
    void robotAddsPopsAndFinishesAnItem() {
        HostSupport.install();
        queue("Q", "-R1-", 10, 0);

        // A code of 0 means success.
        assertEquals(0, QueueItemServiceHelper.addQueueItem(add("high", null), r1).getCode());
        String no = (String) pop();
        assertEquals(0, update(no, "success", null, r1).getCode());

        DynamicObject item = stored(no);
        assertEquals("success", item.getString("ysq_status"));
        // One pop raises the run count to 1 and records the job number. The two edit logs come
        // from the pop and then the update.
        assertEquals(1, item.getInt("ysq_run_times"));
        assertEquals("J1", item.getString("ysq_job_no"));
        assertNotNull(item.getDate("ysq_end_time"));
        assertEquals(1, logs("create").size());
        assertEquals(2, logs("edit").size());
    }

    @Test
    void accessByRobotNumberWholeDepartmentOrOrgTree() {
        HostSupport.install();
        // Org 300 sits two levels under the host org, while org 400 has no parent.
        HostSupport.store("bos_org", "id", 200L, "parent", HostSupport.ORG_ID);
        HostSupport.store("bos_org", "id", 300L, "parent", 200L);
        HostSupport.store("bos_org", "id", 400L);
        queue("Q", "-R1-,-R3-", 10, 0);
        queue("D", "-deptall-", 10, 0);
        queue("E", "-R11-", 10, 0);
        // On Q, R1 passes by its number even from the unrelated org 400. An agent with no number
        // passes when its org, here 300, lies in the host org's tree. -deptall- admits robot R2
        // from org 300 inside that tree.
        Executable[] allowed = {
            () -> QueueItemServiceHelper.listQueueItem(query("Q"), agent("R1", 400L)),
            () -> QueueItemServiceHelper.listQueueItem(query("Q"), agent(null, 300L)),
            () -> QueueItemServiceHelper.listQueueItem(query("D"), agent("R2", 300L)),
        };
        for (Executable call : allowed) {
            assertDoesNotThrow(call);
        }
        // R2 is refused on Q although org 300 is in the tree, so a numbered agent is judged by the
        // list alone. The -R11- tag does not admit R1, so a number matches only a whole
        // dash-delimited entry.
        assertEquals("2003", code(() -> QueueItemServiceHelper.listQueueItem(query("Q"), agent("R2", 300L))));
        assertEquals("2003", code(() -> QueueItemServiceHelper.listQueueItem(query("E"), r1)));
        assertEquals("2003", code(() -> QueueItemServiceHelper.listQueueItem(query("Q"), agent(null, 400L))));
        // Under -deptall-, an org outside the tree, or no org at all, is refused.
        assertEquals("2003", code(() -> QueueItemServiceHelper.listQueueItem(query("D"), agent("R2", 400L))));
        assertEquals("2003", code(() -> QueueItemServiceHelper.listQueueItem(query("D"), agent(null, null))));
        // 2002 marks an unknown queue and 2001 an empty queue name.
        assertEquals("2002", code(() -> QueueItemServiceHelper.listQueueItem(query("X"), r1)));
        assertEquals("2001", code(() -> QueueItemServiceHelper.listQueueItem(query(""), r1)));
    }

    @Test
    void addStoresPendingItemsWithKeysAndDeadlineUpToTheLimit() {
        HostSupport.install();
        // Q takes at most 2 items and gives each one 3 retries.
        queue("Q", "-R1-", 2, 3);
        Date deadline = new Date(now + 60000);

        // The first add stores priority "low" as "3", and the second stores a null priority as
        // "2", as the lookups below show. The key with an empty name is still kept.
        QueueItemServiceHelper.addQueueItem(add("low", deadline, key("k", "v"), key("", "x")), r1);
        QueueItemServiceHelper.addQueueItem(add(null, null), r1);
        // The third add exceeds the limit of 2, and that failure is returned with code 2004 rather
        // than thrown.
        ISearchCustomApiResultVO third = QueueItemServiceHelper.addQueueItem(add("high", null), r1);

        assertFalse(third.getStatus());
        assertEquals(2004, third.getCode());
        DynamicObject low = BusinessDataServiceHelper.loadSingle("ysq_rpa_queues_items", "id",
                new QFilter[]{new QFilter("ysq_priority", "=", "3")});
        assertEquals("pending", low.getString("ysq_status"));
        assertEquals(0, low.getInt("ysq_run_times"));
        assertEquals(3, low.getInt("ysq_fail_try_times"));
        assertEquals(deadline, low.getDate("ysq_deadline"));
        assertEquals(HostSupport.ORG_ID, low.getLong("org"));
        // The adding agent's number is recorded on the item.
        assertEquals("R1", low.getString("ysq_robot_no"));
        assertEquals(Arrays.asList("k", ""), JSON.parseArray(low.getString("ysq_custom_field_tag")).stream()
                .map(o -> ((Map<?, ?>) o).get("key")).collect(Collectors.toList()));
        DynamicObject normal = BusinessDataServiceHelper.loadSingle("ysq_rpa_queues_items", "id",
                new QFilter[]{new QFilter("ysq_priority", "=", "2")});
        assertNull(normal.getDate("ysq_deadline"));
        // Without a deadline, ysq_deadline stays null and ysq_deadline_null is -1. No keys leaves
        // the custom-field tag null, and an item number is still generated.
        assertEquals(-1, normal.getInt("ysq_deadline_null"));
        assertNull(normal.getString("ysq_custom_field_tag"));
        assertNotNull(normal.getString("ysq_item_no"));
    }

    @Test
    void listFiltersByNamePriorityStatusExpressionTimesAndPages() {
        HostSupport.install();
        queue("Q", "-R1-", 10, 0);
        item("A", "1", "pending", 30, "ysq_custom_field_tag", "[{\"key\":\"k\",\"value\":\"v\"}]");
        item("B", "2", "failed", 20);
        item("C", "2", "pending", 10);
        // Z belongs to queue Q2, so no listing of Q may include it.
        HostSupport.store("ysq_rpa_queues_items", "ysq_queue_name", "Q2", "ysq_item_no", "Z");

        List<Map<String, Object>> all = items(QueueItemServiceHelper.listQueueItem(query("Q"), r1));
        // Results come newest first: C was created 10 s ago, B 20 s ago and A 30 s ago. A's custom
        // field k appears as its own key in the row, and each row carries the queue's description.
        assertEquals(Arrays.asList("C", "B", "A"), all.stream().map(m -> m.get("itemNo")).collect(Collectors.toList()));
        assertEquals("v", all.get(2).get("k"));
        assertEquals("Q desc", all.get(0).get("queueDesc"));
        QueueItemQueryVO q = query("Q");
        // The filter "normal" matches stored priority "2", which keeps C and B.
        q.setPriority("normal");
        assertEquals(Arrays.asList("C", "B"), listed(q));
        q = query("Q");
        q.setStatus("failed");
        assertEquals(Collections.singletonList("B"), listed(q));
        q.setStatus(null);
        // An expression has the form name:value and can match either a column such as ysq_item_no
        // or a custom-field key.
        q.setExpression("ysq_item_no:A");
        assertEquals(Collections.singletonList("A"), listed(q));
        q.setExpression("k:v");
        assertEquals(Collections.singletonList("A"), listed(q));
        q.setExpression("k:w");
        // When nothing matches, the call still succeeds but returns null data.
        ISearchCustomApiResultVO none = QueueItemServiceHelper.listQueueItem(q, r1);
        assertTrue(none.getStatus());
        assertNull(none.getData());
        q = query("Q");
        // A start time 25 s ago keeps C and B. An end time 15 s ago keeps B and A.
        q.setStartTime(new Date(now - 25000));
        assertEquals(Arrays.asList("C", "B"), listed(q));
        q.setStartTime(null);
        q.setEndTime(new Date(now - 15000));
        assertEquals(Arrays.asList("B", "A"), listed(q));
        q = query("Q");
        // Pages count from 1, so page 2 with size 2 holds only the third-newest item, A.
        q.setPage(2);
        q.setSize(2);
        assertEquals(Collections.singletonList("A"), listed(q));
    }

    @Test
    void popTakesPriorityThenOldestAndTimesOutExpiredItems() {
        HostSupport.install();
        queue("Q", "-R1-", 10, 0);
        // Priority "1" holds B (10 s), C (20 s, past its deadline) and E (40 s, deadline in the
        // future). Priority "2" holds D (50 s, retry) and A (30 s), and F is finished.
        item("A", "2", "pending", 30);
        item("B", "1", "pending", 10);
        item("C", "1", "pending", 20, "ysq_deadline", new Date(now - 1000));
        item("D", "2", "retry", 50, "ysq_run_times", 1);
        item("E", "1", "pending", 40, "ysq_deadline", new Date(now + 60000));
        item("F", "1", "success", 60);

        // E comes first as the oldest live priority-1 item. C is timed out instead of popped, so B
        // follows. Then D, the older priority-2 item, comes before A, and nothing else is ready.
        assertEquals(Arrays.asList("E", "B", "D", "A", null), Arrays.asList(pop(), pop(), pop(), pop(), pop()));
        assertEquals("waittimeout", status("C"));
        // A timed-out item keeps its run count, while each pop adds one, so D goes from 1 to 2.
        assertEquals(0, stored("C").getInt("ysq_run_times"));
        assertEquals("running", status("B"));
        assertEquals(1, stored("B").getInt("ysq_run_times"));
        assertNotNull(stored("B").getDate("ysq_start_time"));
        assertEquals(2, stored("D").getInt("ysq_run_times"));
        assertEquals("success", status("F"));
    }

    @Test
    void popTimesOutAnExpiredRetryItem() {
        HostSupport.install();
        queue("Q", "-R1-", 10, 1);
        // A retry item past its deadline is timed out as well, not popped.
        item("R", "1", "retry", 10, "ysq_deadline", new Date(now - 1000));

        assertNull(pop());
        assertEquals("waittimeout", status("R"));
    }

    @Test
    void updateTakesSuccessOrFailedAndRetriesWithinTheCount() {
        HostSupport.install();
        queue("Q", "-R1-", 10, 1);
        item("I", "2", "pending", 10, "ysq_fail_try_times", 1);
        pop();

        // running is not accepted as an update status: the call returns 2009 and the item stays as
        // it was.
        assertEquals(2009, update("I", "running", null, r1).getCode());
        assertEquals("running", status("I"));
        // After one run, with a retry allowance of 1, the failure turns into retry, and the result
        // text shows up as failDesc in listings. After the second pop and second failure, run
        // count 2 exceeds the allowance and the item stays failed.
        assertEquals(0, update("I", "failed", "boom", r1).getCode());
        assertEquals("retry", status("I"));
        assertEquals("boom", items(QueueItemServiceHelper.listQueueItem(query("Q"), r1)).get(0).get("failDesc"));
        pop();
        update("I", "failed", "again", r1);
        assertEquals("failed", status("I"));
        assertEquals(2, stored("I").getInt("ysq_run_times"));
        // A blank item number returns 2007, an unknown item throws 2008, and an agent with no org
        // returns 1001.
        assertEquals(2007, update(" ", "success", null, r1).getCode());
        assertEquals("2008", code(() -> update("nope", "success", null, r1)));
        assertEquals(1001, update("I", "success", null, agent("R1", null)).getCode());
    }

    @Test
    void deleteTakesNumbersAndQuotedListsButNotNothing() {
        HostSupport.install();
        queue("Q", "-R1-", 10, 0);
        for (String no : new String[]{"a", "b", "c", "d", "e"}) {
            item(no, "2", "pending", 10);
        }

        // A list of numbers, a JSON array whose itemNo holds a quoted bracketed list, and a single
        // string are all accepted.
        assertEquals(0, delete(Arrays.asList("a", "b")).getCode());
        assertEquals(0, delete(JSON.parseArray("[{\"itemNo\":\"['c','d']\"}]")).getCode());
        assertEquals(0, delete("e").getCode());
        for (String no : new String[]{"a", "b", "c", "d", "e"}) {
            // Deleted items stay in the table with status deleted, so status can still read them.
            assertEquals("deleted", status(no));
        }
        // An empty string or null returns 2005, an empty list returns 2006, and an unknown number
        // throws 2008.
        assertEquals(2005, delete("").getCode());
        assertEquals(2005, delete(null).getCode());
        assertEquals(2006, delete(new ArrayList<>()).getCode());
        assertEquals("2008", code(() -> delete("x")));
    }

    @Test
    void stateRulesHoldAndDeletedIsFinal() {
        HostSupport.install();
        queue("Q", "-R1-", 10, 0);
        item("p", "2", "pending", 30);
        item("s", "2", "success", 20);
        item("f", "2", "failed", 10);

        // A pending item cannot be set to success and returns 1003.
        assertEquals(1003, update("p", "success", null, r1).getCode());
        // Neither finished item switches to the other end state; the statuses below are unchanged.
        update("s", "failed", null, r1);
        update("f", "success", null, r1);
        assertEquals(Arrays.asList("pending", "success", "failed"), Arrays.asList(status("p"), status("s"), status("f")));

        delete(Arrays.asList("s", "f"));
        // A deleted item ignores further updates. Deleting it again writes no second log, which
        // leaves two deleted entries, and pending item p can still be popped.
        update("s", "success", null, r1);
        delete("s");
        assertEquals("deleted", status("s"));
        assertEquals("deleted", status("f"));
        assertEquals(2, logs("deleted").size());
        assertEquals("p", pop());
    }

    @Test
    void operationsWriteQueueLogEntries() {
        HostSupport.install();
        queue("Q", "-R1-", 10, 0);
        CdaAgentVO aliased = agent("R1", HostSupport.ORG_ID);
        aliased.setAgentAlias("Robot one");
        // When the agent has an alias, the create log records the alias instead of the robot
        // number. It records "-" for the job when there is none, and the current user's name.
        QueueItemServiceHelper.addQueueItem(add("normal", null), aliased);
        DynamicObject created = logs("create").get(0);
        assertEquals("Robot one", created.getString("ysq_robot_no"));
        assertEquals("-", created.getString("ysq_job_no"));
        assertEquals("tester", created.getString("username"));
        assertEquals("queue", created.getString("ysq_data_module"));
        assertEquals("pending", created.getString("ysq_status"));
        String no = created.getString("ysq_item_no");

        // A listing that matches nothing writes no read log, while a listing that matches does.
        QueueItemQueryVO miss = query("Q");
        miss.setStatus("failed");
        QueueItemServiceHelper.listQueueItem(miss, r1);
        assertEquals(0, logs("read").size());
        QueueItemServiceHelper.listQueueItem(query("Q"), r1);
        assertEquals(no, logs("read").get(0).getString("ysq_item_no"));

        pop();
        DynamicObject popped = logs("edit").get(0);
        // The pop log records the exact before-and-after detail text together with the robot, job
        // and process code.
        assertEquals("POP数据。设置前：等待运行；设置后：正在运行", popped.getString("ysq_detail"));
        assertEquals("R1", popped.getString("ysq_robot_no"));
        assertEquals("J1", popped.getString("ysq_job_no"));
        assertEquals("P1", popped.getString("ysq_proc_code"));
        update(no, "failed", "boom", r1);
        DynamicObject failed = logs("edit").get(1);
        assertEquals("设置状态。设置前：正在运行；设置后：运行失败", failed.getString("ysq_detail"));
        // The failure log records the update's result text as the fail description.
        assertEquals("boom", failed.getString("ysq_fail_desc"));
        delete(no);
        assertEquals("删除数据", logs("deleted").get(0).getString("ysq_detail"));
        assertEquals(no, logs("deleted").get(0).getString("ysq_item_no"));
    }
}
