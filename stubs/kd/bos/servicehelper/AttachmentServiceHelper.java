// Stand-in for the host platform: the attachments of a record's attachment panel, per account.
package kd.bos.servicehelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kd.bos.cache.CacheFactory;
import kd.bos.context.AccountData;
import kd.bos.context.RequestContext;
import kd.bos.fileservice.FileItem;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.util.FileNameUtils;

public class AttachmentServiceHelper {

    private static List<Map<String, Object>> panel(String form, Object pk, String key) {
        Map<String, List<Map<String, Object>>> panels = AccountData.of("attachments", HashMap::new);
        return panels.computeIfAbsent(form + "|" + pk + "|" + key, k -> new ArrayList<>());
    }

    public static synchronized void upload(String form, Object pk, String key, List<Map<String, Object>> files) {
        for (Map<String, Object> file : files) {
            panel(form, pk, key).add(new HashMap<>(file));
        }
    }

    public static synchronized List<Map<String, Object>> getAttachments(String form, Object pk, String key) {
        List<Map<String, Object>> copies = new ArrayList<>();
        for (Map<String, Object> file : panel(form, pk, key)) {
            copies.add(new HashMap<>(file));
        }
        return copies;
    }

    public static synchronized void remove(String form, Object pk, Object uid) {
        Map<String, List<Map<String, Object>>> panels = AccountData.of("attachments", HashMap::new);
        String prefix = form + "|" + pk + "|";
        for (Map.Entry<String, List<Map<String, Object>>> entry : panels.entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                entry.getValue().removeIf(file -> String.valueOf(uid).equals(String.valueOf(file.get("uid"))));
            }
        }
    }

    public static String saveTempToFileService(String tempUrl, String app, String form, Object pk, String name) {
        InputStream in = CacheFactory.getCommonCacheFactory().getTempFileCache().getInputStream(tempUrl);
        RequestContext context = RequestContext.get();
        String path = FileNameUtils.getAttachmentFileName(context.getTenantId(), context.getAccountId(),
                app + "/" + form + "/" + pk + "/" + UUID.randomUUID(), name);
        return FileServiceFactory.getAttachmentFileService().upload(new FileItem(name, path, in));
    }
}
