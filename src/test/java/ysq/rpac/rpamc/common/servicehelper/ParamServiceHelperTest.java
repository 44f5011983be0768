/*
 * Tests getJobParamFile on a JSON list of job parameters. A file parameter whose value is a
 * temp-cache URL has its content moved into attachment storage, and the new path becomes its
 * value. That path is also recorded as the job's only attachment under the parameter's name, so it
 * replaces any earlier upload. Text parameters and file parameters holding other paths come back
 * unchanged. The result is the rewritten JSON encoded as Base64, and a blank input yields an empty
 * string.
 */
package ysq.rpac.rpamc.common.servicehelper;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.TempFileCache;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.servicehelper.AttachmentServiceHelper;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;

class ParamServiceHelperTest {

    @Test
    void tempFileMovesIntoTheJobsAttachmentsReplacingTheEarlierOne() {
        HostSupport.install();
        byte[] bytes = "data".getBytes(StandardCharsets.UTF_8);
        String temp = CacheFactory.getCommonCacheFactory().getTempFileCache().saveAsUrl("a.txt", bytes, 60);
        Map<String, Object> old = new HashMap<>();
        old.put("url", "/old");
        old.put("uid", "u0");
        // Seeds an earlier attachment on job 7 under field F, so the test can show that the move
        // replaces it rather than adding a second entry.
        AttachmentServiceHelper.upload("ysq_rpa_job", 7L, "F", Collections.singletonList(old));
        // S is a text parameter whose value merely contains "temp", and G is a file parameter
        // holding a document path rather than a temp URL. Both must keep their values, and G must
        // gain no attachment.
        String param = "[{\"Name\":\"F\",\"Type\":\"file\",\"Value\":\"" + temp + "\",\"FileExtName\":\"a.txt\"},"
                + "{\"Name\":\"S\",\"Type\":\"text\",\"Value\":\"x/temp\"},"
                + "{\"Name\":\"G\",\"Type\":\"file\",\"Value\":\"/doc/b.txt\",\"FileExtName\":\"b.txt\"}]";

        String encoded = ParamServiceHelper.getJobParamFile(param, 7L);

        JSONArray params = JSON.parseArray(new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8));
        String moved = params.getJSONObject(0).getString("Value");
        // The rewritten value is a new attachment-service path whose content equals the bytes
        // first put in the temp cache.
        assertArrayEquals(bytes, TempFileCache.readAll(FileServiceFactory.getAttachmentFileService().getInputStream(moved)));
        assertEquals("x/temp", params.getJSONObject(1).getString("Value"));
        assertEquals("/doc/b.txt", params.getJSONObject(2).getString("Value"));
        List<Map<String, Object>> files = AttachmentServiceHelper.getAttachments("ysq_rpa_job", 7L, "F");
        assertEquals(1, files.size());
        assertEquals(moved, files.get(0).get("url"));
        // The attachment's name comes from the parameter's FileExtName, here a.txt.
        assertEquals("a.txt", files.get(0).get("name"));
        assertEquals(0, AttachmentServiceHelper.getAttachments("ysq_rpa_job", 7L, "G").size());
        // A blank parameter string returns "" instead of a Base64 result.
        assertEquals("", ParamServiceHelper.getJobParamFile(" ", 7L));
    }
}
