// Stand-in for the host platform: a record of an entity, as a map of properties.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.MainEntityType;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class DynamicObject {

    /** Reference properties: the property and the entity it refers to. */
    private static final List<String> ORG_REFS = Arrays.asList("org", "createorg");
    private static final List<String> USER_REFS = Arrays.asList("creator", "modifier");

    private final MainEntityType dataEntityType;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(MainEntityType dataEntityType) {
        this.dataEntityType = dataEntityType;
    }

    public MainEntityType getDataEntityType() {
        return dataEntityType;
    }

    public Object get(String property) {
        Object value = values.get(property);
        String refEntity = refEntity(property);
        if (refEntity == null || value == null || value instanceof DynamicObject) {
            return value;
        }
        DynamicObject ref = BusinessDataServiceHelper.loadSingle(value, refEntity);
        if (ref == null) {
            ref = new DynamicObject(new MainEntityType(refEntity));
            ref.set("id", toLong(value));
        }
        return ref;
    }

    public void set(String property, Object value) {
        values.put(property, value);
    }

    public String getString(String property) {
        Object value = values.get(property);
        if (value instanceof DynamicObject) {
            return String.valueOf(toLong(value));
        }
        return value == null ? null : value.toString();
    }

    public long getLong(String property) {
        return toLong(values.get(property));
    }

    public int getInt(String property) {
        return (int) toLong(values.get(property));
    }

    public boolean getBoolean(String property) {
        Object value = values.get(property);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
    }

    public Date getDate(String property) {
        Object value = values.get(property);
        return value instanceof Date ? (Date) value : null;
    }

    public DynamicObject getDynamicObject(String property) {
        return (DynamicObject) get(property);
    }

    /** The property names this record carries. */
    public Map<String, Object> properties() {
        return values;
    }

    /** The record's id; a reference's id for a referenced record. */
    public static long toLong(Object value) {
        if (value == null) {
            return 0L;
        }
        if (value instanceof DynamicObject) {
            return ((DynamicObject) value).getLong("id");
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        String text = value.toString().trim();
        return text.isEmpty() ? 0L : new BigDecimal(text).longValue();
    }

    /** The entity a reference property refers to, or null for a plain property. */
    public static String refEntity(String property) {
        if (ORG_REFS.contains(property)) {
            return "bos_org";
        }
        return USER_REFS.contains(property) ? "bos_user" : null;
    }

    @Override
    public String toString() {
        return dataEntityType.getName() + values;
    }
}
