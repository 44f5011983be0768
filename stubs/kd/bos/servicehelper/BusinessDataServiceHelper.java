// Stand-in for the host platform: loads and makes records of the current account.
package kd.bos.servicehelper;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.RecordStore;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    public static DynamicObject newDynamicObject(String entity) {
        return new DynamicObject(new MainEntityType(entity));
    }

    public static DynamicObject[] load(String entity, String fields, QFilter[] filters) {
        return load(entity, fields, filters, null);
    }

    public static DynamicObject[] load(String entity, String fields, QFilter[] filters, String orderBy) {
        // Here fields is ignored and every stored property is loaded, where the platform loads
        // only the listed fields.
        return RecordStore.find(entity, filters, orderBy).toArray(new DynamicObject[0]);
    }

    public static DynamicObject[] load(String entity, String fields, QFilter[] filters, String orderBy, int top) {
        List<DynamicObject> found = RecordStore.find(entity, filters, orderBy);
        return found.subList(0, Math.max(0, Math.min(top, found.size()))).toArray(new DynamicObject[0]);
    }

    public static DynamicObject[] load(String entity, String fields, QFilter[] filters, String orderBy,
                                       int pageIndex, int pageSize) {
        List<DynamicObject> found = RecordStore.find(entity, filters, orderBy);
        int from = Math.min(found.size(), Math.max(0, pageIndex) * Math.max(0, pageSize));
        int to = Math.min(found.size(), from + Math.max(0, pageSize));
        return found.subList(from, to).toArray(new DynamicObject[0]);
    }

    public static DynamicObject loadSingle(String entity, String fields, QFilter[] filters) {
        List<DynamicObject> found = RecordStore.find(entity, filters, null);
        return found.isEmpty() ? null : found.get(0);
    }

    public static DynamicObject loadSingle(Object pk, String entity) {
        return RecordStore.get(entity, pk);
    }

    public static DynamicObject loadSingle(Object pk, String entity, String fields) {
        return RecordStore.get(entity, pk);
    }
}
