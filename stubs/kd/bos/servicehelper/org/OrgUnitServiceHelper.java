// Stand-in for the host platform: org structure, from the stored bos_org records by parent.
package kd.bos.servicehelper.org;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.RecordStore;

public class OrgUnitServiceHelper {

    /**
     * The view argument is ignored here; one parent hierarchy from bos_org serves every view.
     */
    public static List<Long> getAllSubordinateOrgs(String view, List<Long> orgIds, boolean includeSelf) {
        List<DynamicObject> orgs = RecordStore.find("bos_org", null, null);
        List<Long> found = new ArrayList<>();
        List<Long> level = new ArrayList<>(orgIds);
        if (includeSelf) {
            found.addAll(orgIds);
        }
        while (!level.isEmpty()) {
            List<Long> next = new ArrayList<>();
            for (DynamicObject org : orgs) {
                long id = org.getLong("id");
                if (level.contains(DynamicObject.toLong(org.properties().get("parent"))) && !found.contains(id)
                        && !orgIds.contains(id)) {
                    next.add(id);
                }
            }
            found.addAll(next);
            level = next;
        }
        return found;
    }
}
