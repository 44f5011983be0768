// Stand-in for the host platform: saves records of the current account.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.RecordStore;

public class SaveServiceHelper {

    public static Object[] save(DynamicObject[] objects) {
        return RecordStore.save(objects);
    }

    public static Object[] save(MainEntityType type, DynamicObject[] objects) {
        return RecordStore.save(objects);
    }

    public static void saveOperate(String entity, DynamicObject[] objects, OperateOption option) {
        // Here the option is ignored and records are stored directly, without the platform's
        // save-operation validations.
        RecordStore.save(objects);
    }

    public static void update(DynamicObject object) {
        RecordStore.update(new DynamicObject[]{object});
    }

    public static void update(DynamicObject[] objects) {
        RecordStore.update(objects);
    }
}
