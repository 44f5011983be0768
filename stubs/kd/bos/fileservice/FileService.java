// Stand-in for the host platform: a file service, keeping the bytes in memory by path, per account.
package kd.bos.fileservice;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.cache.TempFileCache;
import kd.bos.context.AccountData;

public class FileService {

    FileService() {
    }

    private static Map<String, byte[]> files() {
        return AccountData.of("files", ConcurrentHashMap::new);
    }

    public String upload(FileItem item) {
        files().put(item.getPath(), TempFileCache.readAll(item.getInputStream()));
        return item.getPath();
    }

    public InputStream getInputStream(String path) {
        byte[] bytes = files().get(path);
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }
}
