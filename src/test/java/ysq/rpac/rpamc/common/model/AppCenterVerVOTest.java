/*
 * Checks that AppCenterVerVO turns a version code into a version number, reading the number only
 * after verCodeToVerNumber has run.
 */
package ysq.rpac.rpamc.common.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class AppCenterVerVOTest {

    private static Long verNumber(String code) {
        AppCenterVerVO vo = new AppCenterVerVO(1L, 2L, code, null, null);
        vo.verCodeToVerNumber();
        return vo.getVerNumber();
    }

    @Test
    void versionCodeWithoutDots() {
        // Worked cases: the code 1.2.10 becomes 1210 and the code 7 becomes 7. A code with a
        // non-digit part, a blank code or a null code leaves the number null.
        assertEquals(1210L, verNumber("1.2.10"));
        assertEquals(7L, verNumber("7"));
        assertNull(verNumber("1.2-beta"));
        assertNull(verNumber(" "));
        assertNull(verNumber(null));
    }
}
