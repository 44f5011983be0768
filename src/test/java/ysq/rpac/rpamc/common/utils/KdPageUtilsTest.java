/*
 * Tests that KdPageUtils.toListPage builds a list page parameter carrying the given form id, show
 * type and custom parameters, and that generateFileUID gives "rc-upload-", 13 digits, a dash and a
 * one- or two-digit number.
 */
package ysq.rpac.rpamc.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import kd.bos.form.ShowType;
import kd.bos.list.ListShowParameter;

import org.junit.jupiter.api.Test;

class KdPageUtilsTest {

    @Test
    void listPageAndUploadUid() {
        ShowType showType = ShowType.MainNewTabPage;
        ListShowParameter page = KdPageUtils.toListPage("ysq_rpa_job", showType, Collections.singletonMap("k", 1));
        assertEquals("ysq_rpa_job", page.getBillFormId());
        assertEquals(showType, page.getOpenStyle().getShowType());
        assertEquals(1, page.getCustomParams().get("k"));

        String uid = KdPageUtils.generateFileUID();
        assertTrue(uid.matches("rc-upload-\\d{13}-\\d{1,2}"), uid);
    }
}
