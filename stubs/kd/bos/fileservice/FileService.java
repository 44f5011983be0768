// Stand-in for the host platform: a file service, keeping the bytes in memory by path.
package kd.bos.fileservice;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.cache.TempFileCache;

public class FileService {

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    FileService() {
    }

    public String upload(FileItem item) {
        files.put(item.getPath(), TempFileCache.readAll(item.getInputStream()));
        return item.getPath();
    }

    public InputStream getInputStream(String path) {
        byte[] bytes = files.get(path);
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }
}
