/*
 * Checks UserUtils after HostSupport.install: the installed user's name, empty text for a zero or
 * null id, the login org as department, and child-org lookup for an org stored under the login org
 * with nothing beneath it, which gives just itself.
 */
package ysq.rpac.rpamc.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;

class UserUtilsTest {

    @Test
    void userNamesLoginOrgAndLeafOrg() {
        HostSupport.install();
        HostSupport.store("bos_org", "id", 101L, "parent", HostSupport.ORG_ID);
        assertEquals("tester", UserUtils.getUserName(HostSupport.USER_ID));
        assertEquals("", UserUtils.getUserName(0L));
        assertEquals("", UserUtils.getUserName(null));
        assertEquals(HostSupport.ORG_ID, UserUtils.getDptId());
        assertEquals(Collections.singletonList(101L), UserUtils.getChildOrg(101L));
    }
}
