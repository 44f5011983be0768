// Stand-in for the host platform: one region of its distributed cache, in memory, holding plain
// values, hashes and lists of text. Expiry arguments are accepted and not applied.
package kd.bos.cache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DistributeSessionlessCache {

    private final Map<String, Object> values = new HashMap<>();

    DistributeSessionlessCache() {
    }

    public synchronized Object get(String key) {
        Object value = values.get(key);
        return value instanceof String ? value : null;
    }

    public synchronized Object get(String key, String item) {
        Map<String, String> hash = hash(key, false);
        return hash == null ? null : hash.get(item);
    }

    public synchronized Map<String, String> getAll(String key) {
        Map<String, String> hash = hash(key, false);
        return hash == null ? new HashMap<>() : new HashMap<>(hash);
    }

    public synchronized List<String> getKeys(String key) {
        Map<String, String> hash = hash(key, false);
        return hash == null ? new ArrayList<>() : new ArrayList<>(hash.keySet());
    }

    public synchronized void put(String key, String value, int expire) {
        values.put(key, value);
    }

    public synchronized void put(String key, Map<String, String> map, int expire) {
        hash(key, true).putAll(map);
    }

    public synchronized void put(String key, String item, String value, int expire) {
        hash(key, true).put(item, value);
    }

    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    public synchronized boolean contains(String key, String item) {
        Map<String, String> hash = hash(key, false);
        return hash != null && hash.containsKey(item);
    }

    public synchronized String[] getList(String key) {
        List<String> list = list(key, false);
        return list == null ? null : list.toArray(new String[0]);
    }

    public synchronized String getListObject(String key, int index) {
        List<String> list = list(key, false);
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public synchronized void removeListObject(String key, int index) {
        List<String> list = list(key, false);
        if (list != null && index >= 0 && index < list.size()) {
            list.remove(index);
            if (list.isEmpty()) {
                values.remove(key);
            }
        }
    }

    public synchronized void addList(String key, String[] items, int expire) {
        list(key, true).addAll(Arrays.asList(items));
    }

    public synchronized void insertList(String key, int index, String[] items) {
        List<String> list = list(key, true);
        list.addAll(Math.min(Math.max(index, 0), list.size()), Arrays.asList(items));
    }

    public synchronized int getListLength(String key) {
        List<String> list = list(key, false);
        return list == null ? 0 : list.size();
    }

    public synchronized void remove(String[] keys) {
        for (String key : keys) {
            values.remove(key);
        }
    }

    public synchronized void remove(String key, String[] items) {
        Map<String, String> hash = hash(key, false);
        if (hash != null) {
            for (String item : items) {
                hash.remove(item);
            }
            if (hash.isEmpty()) {
                values.remove(key);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> hash(String key, boolean create) {
        Object value = values.get(key);
        if (value instanceof Map) {
            return (Map<String, String>) value;
        }
        if (!create) {
            return null;
        }
        Map<String, String> hash = new LinkedHashMap<>();
        values.put(key, hash);
        return hash;
    }

    @SuppressWarnings("unchecked")
    private List<String> list(String key, boolean create) {
        Object value = values.get(key);
        if (value instanceof List) {
            return (List<String>) value;
        }
        if (!create) {
            return null;
        }
        List<String> list = new ArrayList<>();
        values.put(key, list);
        return list;
    }
}
