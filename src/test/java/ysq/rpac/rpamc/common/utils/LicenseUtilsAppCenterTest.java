/*
 * Tests that LicenseUtils.getAppCenterData, called without installing a host, returns two
 * app-centre entries in a fixed order, each with two versions and product type "3".
 */
package ysq.rpac.rpamc.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.alibaba.fastjson.JSON;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.model.AppCenterVO;

class LicenseUtilsAppCenterTest {

    @Test
    void builtInAppCentreDataGivesBothAppsWithTheirVersions() {
        List<AppCenterVO> apps = LicenseUtils.getAppCenterData();
        assertEquals(2, apps.size());
        assertEquals("ysq_bank_download_receipt_ccb", apps.get(0).getYsqProcCode());
        assertEquals("ysq_bank_download_receipt_cmb", apps.get(1).getYsqProcCode());
        for (AppCenterVO app : apps) {
            assertEquals(2, app.getYsqAppCenterVerList().size());
            assertEquals("3", app.getYsqProductType());
        }
        // The second entry's use-helper text must parse as a JSON object holding "appScope".
        assertTrue(JSON.parseObject(apps.get(1).getYsqAppUseHelper()).containsKey("appScope"));
    }
}
