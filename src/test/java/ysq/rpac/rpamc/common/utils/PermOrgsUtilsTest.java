/*
 * Checks how PermOrgsUtils picks the org for a new record from the user's granted orgs, for its
 * agent, library and process variants. The expected precedence is the old org if granted, then the
 * login org if granted, then the first granted org.
 */
package ysq.rpac.rpamc.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import kd.bos.servicehelper.permission.PermissionServiceHelper;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;

class PermOrgsUtilsTest {

    private static final Long USER = HostSupport.USER_ID;
    private static final Long LOGIN_ORG = HostSupport.ORG_ID;

    @Test
    void allOrgPermissionKeepsOldOrgElseLoginOrg() {
        HostSupport.install();
        assertEquals(5L, PermOrgsUtils.agentNewOrgId(USER, 5L));
        assertEquals(LOGIN_ORG, PermOrgsUtils.processNewOrgId(USER, null));
    }

    @Test
    void grantedOrgsOldThenLoginThenFirstAndNoneGivesLoginOrg() {
        HostSupport.install();
        // With the login org granted, a granted old org 8 is kept, and an ungranted old org 9
        // gives the login org rather than the first grant, 7.
        PermissionServiceHelper.grantPermOrgs(USER, Arrays.asList(7L, LOGIN_ORG, 8L));
        assertEquals(8L, PermOrgsUtils.libraryNewOrgId(USER, 8L));
        assertEquals(LOGIN_ORG, PermOrgsUtils.libraryNewOrgId(USER, 9L));
        // Without the login org among the grants, both an ungranted old org and a null one give
        // the first grant, 7.
        PermissionServiceHelper.grantPermOrgs(USER, Arrays.asList(7L, 8L));
        assertEquals(7L, PermOrgsUtils.agentNewOrgId(USER, 9L));
        assertEquals(7L, PermOrgsUtils.agentNewOrgId(USER, null));
        // An empty grant list gives the login org even for old org 5.
        PermissionServiceHelper.grantPermOrgs(USER, Collections.emptyList());
        assertEquals(LOGIN_ORG, PermOrgsUtils.processNewOrgId(USER, 5L));
    }
}
