// Stand-in for the host platform: queries on records of the current account.
package kd.bos.servicehelper;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.RecordStore;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    public static DynamicObjectCollection query(String entity, String fields, QFilter[] filters) {
        return query(entity, fields, filters, null);
    }

    public static DynamicObjectCollection query(String entity, String fields, QFilter[] filters, String orderBy) {
        // Here fields is ignored and each row holds every stored property, where the platform
        // returns only the listed fields.
        return new DynamicObjectCollection(RecordStore.find(entity, filters, orderBy));
    }

    public static DynamicObject queryOne(String entity, String fields, QFilter[] filters) {
        List<DynamicObject> found = RecordStore.find(entity, filters, null);
        return found.isEmpty() ? null : found.get(0);
    }

    public static boolean exists(String entity, QFilter[] filters) {
        return !RecordStore.find(entity, filters, null).isEmpty();
    }
}
