/*
 * Checks the order ProcVerComparator gives process-version records by sorting version texts and
 * reading them back after the sort.
 */
package ysq.rpac.rpamc.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

import org.junit.jupiter.api.Test;

class ProcVerComparatorTest {

    private static DynamicObject ver(String ver) {
        DynamicObject object = BusinessDataServiceHelper.newDynamicObject("ysq_rpa_process_ver");
        object.set("ysq_proc_ver", ver);
        return object;
    }

    private static List<String> sorted(String... versions) {
        List<DynamicObject> list = new ArrayList<>();
        for (String v : versions) {
            // A null version becomes a null list entry, not a record, and reads back as (none), so
            // the comparator must accept null elements.
            list.add(v == null ? null : ver(v));
        }
        list.sort(new ProcVerComparator());
        List<String> result = new ArrayList<>();
        list.forEach(o -> result.add(o == null ? "(none)" : o.getString("ysq_proc_ver")));
        return result;
    }

    @Test
    void newestFirstBlanksLast() {
        // Expected order: newest first, with parts compared as numbers (1.10 above 1.9, 1.2.1
        // above 1.2) and a leading v or V ignored. A non-numeric part comes next, then blank text,
        // then null.
        assertEquals(Arrays.asList("v1.10", "1.9", "V1.2.1", "1.2", "1.a", " ", "(none)"),
                sorted(" ", "1.2", null, "1.9", "1.a", "V1.2.1", "v1.10"));
        // 2.5 ranks above 2.05, and 2.04 above 2.004, although each pair is equal as integers, so
        // more leading zeros rank lower.
        assertEquals(Arrays.asList("2.5", "2.05", "2.04", "2.004"), sorted("2.04", "2.004", "2.5", "2.05"));
        // A v prefix alone makes two versions compare as equal (0), not merely sort next to each
        // other.
        assertEquals(0, new ProcVerComparator().compare(ver("v1.2"), ver("1.2")));
    }
}
