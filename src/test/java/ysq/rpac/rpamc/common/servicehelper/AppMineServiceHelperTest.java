/*
 * Checks that adding an app-center record to the current user's apps creates a ysq_app_mine row,
 * found afterward by the record's process code. The row copies the record's name, help text and
 * developer code, starts as noActivated with licence status "1" under the host org, and spans one
 * year from the moment of the call.
 */
package ysq.rpac.rpamc.common.servicehelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;

class AppMineServiceHelperTest {

    @Test
    void addsTheAppToMyAppsForAYear() {
        HostSupport.install();
        DynamicObject app = HostSupport.store("ysq_app_center", "ysq_app_name", "Bank receipts",
                "ysq_proc_code", "P1", "ysq_app_use_helper", "help", "ysq_dev_com_code", "dev");
        // Taken before the call so the stored start date can be bounded between this instant and
        // the moment it is checked.
        Date before = new Date();

        AppMineServiceHelper.addAppCenter(app);

        DynamicObject mine = BusinessDataServiceHelper.loadSingle("ysq_app_mine", "id",
                new QFilter[]{new QFilter("ysq_proc_code", "=", "P1")});
        assertEquals("Bank receipts", mine.getString("name"));
        // The app-center field ysq_app_use_helper is expected under the different name
        // ysq_app_use_help on the mine row.
        assertEquals("help", mine.getString("ysq_app_use_help"));
        assertEquals("dev", mine.getString("ysq_dev_com_code"));
        assertEquals("noActivated", mine.getString("ysq_status"));
        assertEquals("1", mine.getString("ysq_lic_status"));
        assertEquals(HostSupport.ORG_ID, mine.getLong("createorg"));
        Date start = mine.getDate("ysq_start_date");
        assertTrue(!start.before(before) && !start.after(new Date()));
        // The expected end is the stored start plus one calendar year. The 5000 ms tolerance lets
        // the stored end come from a slightly different instant than the stored start.
        Calendar end = Calendar.getInstance();
        end.setTime(start);
        end.add(Calendar.YEAR, 1);
        assertTrue(Math.abs(end.getTimeInMillis() - mine.getDate("ysq_end_date").getTime()) < 5000);
    }
}
