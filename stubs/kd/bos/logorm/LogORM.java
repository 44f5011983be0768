// Stand-in for the host platform: the store of log records, kept like other records.
package kd.bos.logorm;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.RecordStore;
import kd.bos.orm.query.QFilter;

public class LogORM {

    public static LogORM create() {
        return new LogORM();
    }

    public long[] insert(List<DynamicObject> objects) {
        DynamicObject[] array = objects.toArray(new DynamicObject[0]);
        RecordStore.save(array);
        long[] ids = new long[array.length];
        for (int i = 0; i < array.length; i++) {
            ids[i] = array[i].getLong("id");
        }
        return ids;
    }

    public int delete(String entity, QFilter[] filters) {
        return RecordStore.delete(entity, filters);
    }
}
