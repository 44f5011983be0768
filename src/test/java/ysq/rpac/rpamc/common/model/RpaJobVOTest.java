/*
 * Round-trips RpaJobVO through a saved record. It reuses CdaAgentVOTest.filled to fill properties,
 * saves the built record and reads it back into a new object, then compares both as JSON text. A
 * null record yields null.
 */
package ysq.rpac.rpamc.common.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;

class RpaJobVOTest {

    @Test
    void jobToRecordAndBack() throws ReflectiveOperationException {
        HostSupport.install();
        RpaJobVO vo = CdaAgentVOTest.filled(new RpaJobVO());
        // The org is set after filling, so it replaces whatever value the filler gave it. The fid
        // is taken from the saved record afterwards.
        vo.setOrgId(HostSupport.ORG_ID);
        DynamicObject record = vo.buildDynamicObject();
        SaveServiceHelper.save(new DynamicObject[]{record});
        vo.setFid(record.getLong("id"));

        RpaJobVO back = new RpaJobVO().fromDynamicObject(HostSupport.load("ysq_rpa_job", vo.getFid()));

        assertEquals(JSON.toJSONString(vo), JSON.toJSONString(back));
        assertNull(new RpaJobVO().fromDynamicObject(null));
    }
}
