// Stand-in for the host platform: user information, from the stored bos_user records.
package kd.bos.servicehelper.user;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.RecordStore;

public class UserServiceHelper {

    public static List<Map<String, Object>> get(List<Long> userIds) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (Long userId : userIds) {
            DynamicObject user = RecordStore.get("bos_user", userId);
            if (user != null) {
                users.add(new HashMap<>(user.properties()));
            }
        }
        return users;
    }
}
