// Stand-in for the host platform: file names in the file service.
package kd.bos.util;

public class FileNameUtils {

    public static String getAttachmentFileName(String tenantId, String accountId, Object uuid, String name) {
        return tenantId + "/" + accountId + "/" + uuid + "/" + name;
    }
}
