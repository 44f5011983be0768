// Stand-in for the host platform: the records of the current account's database, in memory.
package kd.bos.orm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.AccountData;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.id.ID;
import kd.bos.orm.query.QFilter;

public final class RecordStore {

    private RecordStore() {
    }

    private static Map<Long, DynamicObject> table(String entity) {
        return AccountData.of("table:" + entity, LinkedHashMap::new);
    }

    /** Copies of the records that meet all the filters, in the given order ("a asc, b desc"). */
    public static synchronized List<DynamicObject> find(String entity, QFilter[] filters, String orderBy) {
        List<DynamicObject> found = new ArrayList<>();
        for (DynamicObject record : table(entity).values()) {
            if (QFilter.testAll(filters, record)) {
                found.add(copy(record));
            }
        }
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            found.sort(order(orderBy));
        }
        return found;
    }

    /** A copy of the record with this id (a number or its text), or null. */
    public static synchronized DynamicObject get(String entity, Object pk) {
        long id;
        try {
            id = DynamicObject.toLong(pk);
        } catch (NumberFormatException e) {
            return null;
        }
        DynamicObject record = table(entity).get(id);
        return record == null ? null : copy(record);
    }

    /** Saves the objects: new ones get an id, creator and create time; all get modifier and time. */
    public static synchronized Object[] save(DynamicObject[] objects) {
        Date now = new Date();
        long userId = RequestContext.get().getCurrUserId();
        for (DynamicObject object : objects) {
            long id = DynamicObject.toLong(object.properties().get("id"));
            if (id == 0L) {
                id = ID.genLongId();
                object.set("id", id);
            }
            Map<Long, DynamicObject> table = table(object.getDataEntityType().getName());
            if (!table.containsKey(id)) {
                if (object.properties().get("createtime") == null) {
                    object.set("createtime", now);
                }
                if (object.properties().get("creator") == null) {
                    object.set("creator", userId);
                }
                table.put(id, new DynamicObject(object.getDataEntityType()));
            }
        }
        update(objects);
        return objects;
    }

    /** Merges the properties each object carries into the stored record with its id. */
    public static synchronized void update(DynamicObject[] objects) {
        Date now = new Date();
        long userId = RequestContext.get().getCurrUserId();
        for (DynamicObject object : objects) {
            long id = DynamicObject.toLong(object.properties().get("id"));
            DynamicObject stored = table(object.getDataEntityType().getName()).get(id);
            if (stored != null) {
                object.set("modifytime", now);
                object.set("modifier", userId);
                stored.properties().putAll(object.properties());
                stored.set("id", id);
            }
        }
    }

    /** Deletes the records that meet all the filters; gives their count. */
    public static synchronized int delete(String entity, QFilter[] filters) {
        int count = 0;
        for (DynamicObject record : find(entity, filters, null)) {
            count += table(entity).remove(DynamicObject.toLong(record.properties().get("id"))) == null ? 0 : 1;
        }
        return count;
    }

    /** Deletes the records with these ids; gives their count. */
    public static synchronized int delete(String entity, Object[] ids) {
        int count = 0;
        for (Object id : ids) {
            count += table(entity).remove(DynamicObject.toLong(id)) == null ? 0 : 1;
        }
        return count;
    }

    private static DynamicObject copy(DynamicObject record) {
        DynamicObject copy = new DynamicObject(record.getDataEntityType());
        copy.properties().putAll(record.properties());
        return copy;
    }

    private static Comparator<DynamicObject> order(String orderBy) {
        Comparator<DynamicObject> order = (a, b) -> 0;
        for (String part : orderBy.split(",")) {
            String[] words = part.trim().split("\\s+");
            String property = words[0];
            boolean desc = words.length > 1 && "desc".equalsIgnoreCase(words[1]);
            Comparator<DynamicObject> one = (a, b) -> {
                Object va = a.properties().get(property);
                Object vb = b.properties().get(property);
                if (va == null || vb == null) {
                    return va == vb ? 0 : (va == null ? -1 : 1);
                }
                return QFilter.compare(va, vb);
            };
            order = order.thenComparing(desc ? one.reversed() : one);
        }
        return order;
    }
}
