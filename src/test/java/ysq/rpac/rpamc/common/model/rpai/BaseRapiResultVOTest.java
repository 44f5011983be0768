/*
 * Checks the exact JSON text returned by each BaseRapiResultVO reply helper: status "0" for
 * success and "1" for failure, with an optional desc and action. The expected strings list keys
 * alphabetically, so the comparison depends on that key order.
 */
package ysq.rpac.rpamc.common.model.rpai;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BaseRapiResultVOTest {

    @Test
    void replies() {
        assertEquals("{\"status\":\"0\"}", BaseRapiResultVO.success());
        assertEquals("{\"desc\":\"ok\",\"status\":\"0\"}", BaseRapiResultVO.successOk());
        assertEquals("{\"action\":\"nothing\",\"desc\":\"ok\",\"status\":\"0\"}", BaseRapiResultVO.successNothing());
        assertEquals("{\"desc\":\"done\",\"status\":\"0\"}", BaseRapiResultVO.success("done"));
        assertEquals("{\"status\":\"1\"}", BaseRapiResultVO.fail());
        assertEquals("{\"desc\":\"bad\",\"status\":\"1\"}", BaseRapiResultVO.fail("bad"));
    }
}
