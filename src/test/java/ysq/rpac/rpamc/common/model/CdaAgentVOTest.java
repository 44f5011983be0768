/*
 * Checks how CdaAgentVO converts to and from platform records. The reflective filler gives the
 * value object distinct property values. The object builds a record, which is saved, and a fresh
 * object read from the reloaded record must serialize to the same JSON text. A second test stores
 * an agent record directly and checks the map the value object derives from it. It also checks how
 * the real agent number depends on the operating system text.
 */
package ysq.rpac.rpamc.common.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Map;

import com.alibaba.fastjson.JSON;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.utils.DateUtils;

class CdaAgentVOTest {

    /** Sets every text, number and date property to a value of its own. */
    static <T> T filled(T vo) throws ReflectiveOperationException {
        // n advances for every public method visited, not only for setters, so setter values are
        // distinct but not consecutive. getMethods has no fixed order, so which setter gets which
        // number can differ between runs.
        int n = 0;
        for (Method m : vo.getClass().getMethods()) {
            boolean setter = m.getParameterCount() == 1 && m.getName().startsWith("set");
            Class<?> type = setter ? m.getParameterTypes()[0] : null;
            n++;
            // A String setter receives its own method name, so setAgentNo gets "setAgentNo". Long
            // and Integer setters get the counter, and a Date setter gets the counter times
            // 1,000,000 ms, so a counter of 3 gives 3,000,000 ms. Any other parameter type, or a
            // method that is not a setter, yields null and is skipped.
            Object value = type == String.class ? m.getName() : type == Long.class ? Long.valueOf(n)
                    : type == Integer.class ? Integer.valueOf(n) : type == Date.class ? new Date(n * 1_000_000L) : null;
            if (value != null) {
                m.invoke(vo, value);
            }
        }
        return vo;
    }

    @Test
    void agentToRecordAndBack() throws ReflectiveOperationException {
        HostSupport.install();
        CdaAgentVO vo = filled(new CdaAgentVO());
        // The id is cleared before building. The id assigned by the save is then copied back, so
        // the expected object carries the same id as the one loaded.
        vo.setFid(null);
        vo.setOrgFid(HostSupport.ORG_ID);
        DynamicObject record = vo.buildDynamicObject();
        SaveServiceHelper.save(new DynamicObject[]{record});
        vo.setFid(record.getLong("id"));

        CdaAgentVO back = new CdaAgentVO().fromDynamicObject(HostSupport.load("ysq_rpa_agent", vo.getFid()));

        // Comparing JSON text checks every serialized property at once, so any property the build
        // or read step drops or changes fails the test.
        assertEquals(JSON.toJSONString(vo), JSON.toJSONString(back));
    }

    @Test
    void mapForManagementSideAndRealAgentNo() {
        HostSupport.install();
        // Stored values map as follows: ysq_is_manager "yes" becomes 0, ysq_status "no" becomes 1,
        // and the numeric port comes back as the text "3389". autoLogin is expected to be 1
        // although it is not stored.
        DynamicObject agent = HostSupport.store("ysq_rpa_agent", "ysq_agent_no", "A1", "org", HostSupport.ORG_ID,
                "ysq_is_manager", "yes", "ysq_status", "no", "ysq_rdp_port", 3389, "ysq_identity_fid", 5L);
        DynamicObject loaded = HostSupport.load("ysq_rpa_agent", agent.getLong("id"));
        Map<String, Object> map = new CdaAgentVO().mapFromDynamicObject(loaded);
        assertEquals("A1", map.get("agentNo"));
        assertEquals("HQ", map.get("curOrgName"));
        assertEquals(0, map.get("isManager"));
        assertEquals(1, map.get("status"));
        assertEquals(1, map.get("autoLogin"));
        assertEquals("3389", map.get("rdpPort"));
        assertEquals(5L, map.get("identity"));
        // createTime is the record's createtime passed through DateUtils.formatDate.
        assertEquals(DateUtils.formatDate(agent.getDate("createtime")), map.get("createTime"));

        // For a server operating system the real agent number is user@agentNo. Otherwise it is the
        // plain agent number.
        assertEquals("bob@A1", CdaAgentVO.buildRealAgentNo("Windows Server 2019", "bob", "A1"));
        assertEquals("A1", CdaAgentVO.buildRealAgentNo("Windows 10", "bob", "A1"));
        CdaAgentVO vo = new CdaAgentVO();
        vo.setAgentOs("WINDOWS SERVER");
        vo.setUserName("bob");
        vo.setAgentNo("A1");
        // The instance method also gives the user@agent form for the upper-case text WINDOWS
        // SERVER.
        assertEquals("bob@A1", vo.buildRealAgentNo());
        // The extended agent number wraps the agent number in dashes, so A1 becomes -A1-.
        assertEquals("-A1-", vo.getExtendAgentNo());
    }
}
