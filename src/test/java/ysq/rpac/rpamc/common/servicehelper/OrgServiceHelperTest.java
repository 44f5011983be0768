/*
 * Checks that getChildOrg returns the given org together with its descendants at every depth,
 * reached through the parent links in bos_org.
 */
package ysq.rpac.rpamc.common.servicehelper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;

class OrgServiceHelperTest {

    @Test
    void childOrgsAllLevelsWithSelf() {
        HostSupport.install();
        HostSupport.store("bos_org", "id", 101L, "parent", HostSupport.ORG_ID);
        HostSupport.store("bos_org", "id", 102L, "parent", 101L);
        // Org 200 hangs under 999, which is outside the host org's tree, so it must not appear in
        // the result.
        HostSupport.store("bos_org", "id", 200L, "parent", 999L);
        assertEquals(new HashSet<>(Arrays.asList(HostSupport.ORG_ID, 101L, 102L)),
                new HashSet<>(OrgServiceHelper.getChildOrg(HostSupport.ORG_ID)));
    }
}
