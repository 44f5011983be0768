/*
 * Stores two process records and checks that queryByCode returns the one whose code matches, or
 * null when none matches.
 */
package ysq.rpac.rpamc.common.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;

class RpaProcessVOTest {

    @Test
    void processByCode() {
        HostSupport.install();
        HostSupport.store("ysq_rpa_process", "ysq_proc_code", "P1", "ysq_proc_name", "Invoice");
        HostSupport.store("ysq_rpa_process", "ysq_proc_code", "P2", "ysq_proc_name", "Other");
        // The process name tells which of the two records was found. No record has code P3.
        assertEquals("Invoice", RpaProcessVO.queryByCode("P1").getString("ysq_proc_name"));
        assertNull(RpaProcessVO.queryByCode("P3"));
    }
}
