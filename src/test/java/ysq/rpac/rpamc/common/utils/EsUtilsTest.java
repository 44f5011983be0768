/*
 * Tests EsUtils, which writes queue-item and asset action logs as records in the installed host's
 * store and deletes them by queue name, item number or asset id. Each log copies fields from its
 * source record and adds the acting robot, job, process and current user; each test reads logs
 * back through BusinessDataServiceHelper.load.
 */
package ysq.rpac.rpamc.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;

class EsUtilsTest {

    /**
     * Loads every record of `entity` whose `property` equals `value`.
     */
    private static DynamicObject[] logs(String entity, String property, Object value) {
        return BusinessDataServiceHelper.load(entity, "*", new QFilter[]{new QFilter(property, "=", value)});
    }

    @Test
    void queueLogWrittenPerItemAndDeletedByQueue() {
        HostSupport.install();
        DynamicObject item = HostSupport.store("ysq_rpa_queues_items", "ysq_queue_name", "Q", "ysq_item_no", "I1",
                "ysq_status", "new", "ysq_fail_try_times", 2);
        DynamicObject other = HostSupport.store("ysq_rpa_queues_items", "ysq_queue_name", "Q", "ysq_item_no", "I2");

        // One log is written per item, and the ids come back in item order.
        long[] ids = EsUtils.addQueueEsLog(Arrays.asList(item, other), "create", "R1", "robot one", "robot", "J1",
                "P1", "-");

        assertEquals(2, ids.length);
        DynamicObject log = HostSupport.load("ysq_queues_log", ids[0]);
        // The user name comes from the installed request context's user.
        assertEquals("tester", log.getString("username"));
        // The robot name "robot one" is stored in preference to the number "R1".
        assertEquals("robot one", log.getString("ysq_robot_no"));
        assertEquals("J1", log.getString("ysq_job_no"));
        assertEquals("I1", log.getString("ysq_item_no"));
        assertEquals("new", log.getString("ysq_status"));
        assertEquals(2, log.getLong("ysq_fail_try_times"));
        // The log's create time is the item's own createtime, not the time of logging.
        assertEquals(item.getDate("createtime"), log.getDate("ysq_create_time"));
        // Deleting by queue name returns how many logs went, here both items' logs.
        assertEquals(2, EsUtils.delQueueEsLog("Q"));
        assertEquals(0, logs("ysq_queues_log", "ysq_queue_name", "Q").length);
    }

    @Test
    void robotFallsBackToNumberThenDashAndItemLogsDeleted() {
        HostSupport.install();
        DynamicObject item = HostSupport.store("ysq_rpa_queues_items", "ysq_queue_name", "Q", "ysq_item_no", "I1");
        // A blank robot name falls back to the number "R1", and a null job number is stored as
        // "-".
        long byNo = EsUtils.addQueueEsLog(Collections.singletonList(item), "edit", "R1", " ", null, null, null, "d")[0];
        // With neither robot name nor number the robot is stored as "-", and a null agent type as
        // "".
        long none = EsUtils.addQueueEsLog(Collections.singletonList(item), "read", null, null, null, " ", null, "d")[0];
        assertEquals("R1", HostSupport.load("ysq_queues_log", byNo).getString("ysq_robot_no"));
        assertEquals("-", HostSupport.load("ysq_queues_log", byNo).getString("ysq_job_no"));
        assertEquals("-", HostSupport.load("ysq_queues_log", none).getString("ysq_robot_no"));
        assertEquals("", HostSupport.load("ysq_queues_log", none).getString("ysq_agent_type"));

        // Blank or null keys delete nothing and return 0.
        assertEquals(0, EsUtils.delQueueItemEsLog(" "));
        assertEquals(0, EsUtils.delQueueEsLog(null));
        // Both logs written for item I1 above are removed by its item number.
        assertEquals(2, EsUtils.delQueueItemEsLog("I1"));
    }

    @Test
    void assetLogWrittenAndDeleted() {
        HostSupport.install();
        // The process record lets the asset log look up the name "Invoice" from code "P1".
        HostSupport.store("ysq_rpa_process", "ysq_proc_code", "P1", "ysq_proc_name", "Invoice");
        DynamicObject asset = HostSupport.store("ysq_rpa_asset", "ysq_asset_name", "pwd", "ysq_asset_value_tag", "v",
                "ysq_asset_desc", "d", "ysq_asset_type", "passwd", "ysq_is_client_edit", true);

        EsUtils.addAssetEsIndex(asset, "edit", "R1", "J1", "P1", HostSupport.USER_ID, "robot", "changed");
        // Process "P9" does not exist, so this log's process name stays null.
        EsUtils.addAssetEsIndex(asset, "read", null, null, "P9", null, null, null);

        DynamicObject[] logs = logs("ysq_asset_log", "ysq_action", "edit");
        assertEquals(1, logs.length);
        DynamicObject log = logs[0];
        assertEquals(asset.getLong("id"), log.getLong("ysq_assetid"));
        assertEquals("tester", log.getString("username"));
        assertEquals("Invoice", log.getString("ysq_proc_name"));
        assertEquals("d", log.getString("ysq_asset_desc_tag"));
        // Flags are stored as text, and the unset python flag reads "false".
        assertEquals("true", log.getString("ysq_is_client_edit"));
        assertEquals("false", log.getString("ysq_is_python_exp"));
        assertEquals("R1", log.getString("ysq_robot_no_tag"));
        assertEquals(null, logs("ysq_asset_log", "ysq_action", "read")[0].getString("ysq_proc_name"));

        // Id 0 and null delete nothing; the real id removes both logs.
        assertEquals(0, EsUtils.delAssetEsLog(0L));
        assertEquals(0, EsUtils.delAssetEsLog(null));
        assertEquals(2, EsUtils.delAssetEsLog(asset.getLong("id")));
    }
}
