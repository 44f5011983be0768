/*
 * Tests LicenseUtils on an installed host whose licence checks come back refused. A refused
 * standard-app check marks the matching app record as invalid, licence counts come out as zero so
 * no room remains, and used counts are taken from agents stored by type.
 */
package ysq.rpac.rpamc.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.model.LicenseVO;

class LicenseUtilsTest {

    @Test
    void refusedStandardAppLicenceMarksMyAppInvalid() {
        HostSupport.install();
        // This app-centre record ties process P1 to the standard-app permit code that
        // checkStdAppLicense checks.
        HostSupport.store("ysq_app_center", "ysq_proc_code", "P1", "ysq_app_permit_code", "RPAC_YSQ_STD_APP");
        DynamicObject mine = HostSupport.store("ysq_app_mine", "ysq_proc_code", "P1", "ysq_lic_status", "1");

        assertFalse(LicenseUtils.checkStdAppLicense("P1"));
        // The refusal is written back to the store, changing ysq_lic_status from "1" to "0".
        assertEquals("0", HostSupport.load("ysq_app_mine", mine.getLong("id")).getString("ysq_lic_status"));
    }

    @Test
    void refusedLicencesCountZeroAndLeaveNoRoom() {
        HostSupport.install();
        LicenseVO nums = LicenseUtils.licenseNums();
        // Each refused count reads as 0, so neither the robot licence check nor any
        // remaining-licence check passes.
        assertEquals(0, (int) nums.getRobots());
        assertEquals(0, (int) nums.getAssistants());
        assertEquals(0, (int) nums.getStudios());
        assertEquals(0, (int) nums.getCsRobot());
        assertFalse(LicenseUtils.licneseCheck(LicenseUtils.LICENSE_ROBOT));
        assertFalse(LicenseUtils.remainingLicCheck("robot"));
        // Blank and unknown agent types also give false rather than an exception.
        assertFalse(LicenseUtils.remainingLicCheck(""));
        assertFalse(LicenseUtils.remainingLicCheck("other"));
    }

    @Test
    void usedCountsAgentsOfTheTypeAndRefusesBlankOrUnknown() {
        HostSupport.install();
        HostSupport.store("ysq_rpa_agent", "ysq_agent_type", "robot");
        HostSupport.store("ysq_rpa_agent", "ysq_agent_type", "robot");
        HostSupport.store("ysq_rpa_agent", "ysq_agent_type", "studio");

        // Counts are per agent type: two robots, one studio and no assistant.
        assertEquals(2, (int) LicenseUtils.getUsedLicNums("robot"));
        assertEquals(1, (int) LicenseUtils.getUsedLicNums("studio"));
        assertEquals(0, (int) LicenseUtils.getUsedLicNums("assistant"));
        // Unlike remainingLicCheck, a blank or unknown type throws KDException instead of
        // returning a count.
        assertThrows(KDException.class, () -> LicenseUtils.getUsedLicNums(" "));
        assertThrows(KDException.class, () -> LicenseUtils.getUsedLicNums("other"));
    }
}
