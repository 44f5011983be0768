// Stand-in for the host platform: deletes records of the current account.
package kd.bos.servicehelper.operation;

import kd.bos.entity.MainEntityType;
import kd.bos.orm.RecordStore;
import kd.bos.orm.query.QFilter;

public class DeleteServiceHelper {

    public static int delete(String entity, QFilter[] filters) {
        return RecordStore.delete(entity, filters);
    }

    public static int delete(MainEntityType type, Object[] ids) {
        return RecordStore.delete(type.getName(), ids);
    }
}
