/*
 * Tests IsearchFileUtils. readIpkgFile scans a process package zip entry by entry and gathers the
 * project name, code, version, description and studio, the raw Inputs JSON and an MD5 of Main.py
 * into one map; later entries can add keys, and a malformed entry ends the scan. analysisParam
 * maps a parameter JSON array to ParamsVo objects, and paramsBase64 with base64ToParams converts
 * parameter text both ways. uploadTempfile copies a temp-cache file into the attachment file
 * service. HostSupport.ipkg builds a package from alternating entry names and contents.
 */
package ysq.rpac.rpamc.common.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.TempFileCache;
import kd.bos.context.RequestContext;
import kd.bos.fileservice.FileServiceFactory;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.model.ParamsVo;

class IsearchFileUtilsTest {

    @Test
    void readsProcessPackage() throws IOException {
        Map<String, Object> info = IsearchFileUtils.readIpkgFile(HostSupport.ipkg(
                "Project.json", "{\"ProName\":\"Invoice\",\"version\":\"1.2\",\"proDesc\":\"d\","
                        + "\"ProStudio\":\"lite\"}",
                "Project.int", "{\"Inputs\":[{\"Name\":\"a\"}]}",
                "Main.py", "import os\r\nprint(1)\n"));
        assertEquals("Invoice", info.get("proName"));
        // With no separate code, the code also comes from ProName.
        assertEquals("Invoice", info.get("proCode"));
        assertEquals("1.2", info.get("proVersion"));
        assertEquals("d", info.get("proDesc"));
        assertEquals("lite", info.get("proStudio"));
        assertEquals("[{\"Name\":\"a\"}]", info.get("Inputs"));
        // Line breaks are removed before hashing: "import os\r\nprint(1)\n" is hashed as "import
        // osprint(1)".
        assertEquals(DigestUtils.md5Hex("import osprint(1)"), info.get("mainPyMd5"));
    }

    @Test
    void readsPackageWrittenWithDataDescriptors() throws IOException {
        // ZipOutputStream writes this deflated entry's sizes in a data descriptor after the data,
        // so the reader cannot rely on sizes in the entry header.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("Project.json"));
            zip.write("{\"name\":\"N\",\"version\":\"1\"}".getBytes(StandardCharsets.UTF_8));
        }
        Map<String, Object> info = IsearchFileUtils.readIpkgFile(new ByteArrayInputStream(bytes.toByteArray()));
        // The lower-case "name" key is used when ProName is absent.
        assertEquals("N", info.get("proCode"));
        assertEquals("1", info.get("proVersion"));
    }

    @Test
    void projectFilesFallBackAndBrokenEntryEndsScan() throws IOException {
        Map<String, Object> json = IsearchFileUtils.readIpkgFile(HostSupport.ipkg(
                "Project.json", "{\"name\":\"N\",\"description\":\"D\"}", "empty/Main.py", ""));
        assertEquals("N", json.get("proCode"));
        assertEquals("D", json.get("proDesc"));
        assertFalse(json.containsKey("mainPyMd5"));

        // A Project.pro, here under src/, is read through its ProInfo object, and ProAppInfos is
        // copied only when present.
        Map<String, Object> pro = IsearchFileUtils.readIpkgFile(HostSupport.ipkg("src/Project.pro",
                "{\"ProInfo\":{\"ProName\":\"P\",\"ProVersion\":\"2\",\"ProDesc\":\"x\",\"ProAppInfos\":\"[1]\"}}"));
        assertEquals("P", pro.get("proCode"));
        assertEquals("2", pro.get("proVersion"));
        assertEquals("[1]", pro.get("ProAppInfos"));
        assertFalse(IsearchFileUtils.readIpkgFile(HostSupport.ipkg("Project.pro", "{\"ProInfo\":{\"ProName\":\"P\"}}"))
                .containsKey("ProAppInfos"));

        // Project.pro lacks ProInfo: the hash of the earlier Main.py is kept, but nothing is read
        // from it or from the later Project.int.
        Map<String, Object> broken = IsearchFileUtils.readIpkgFile(HostSupport.ipkg("Main.py", "x",
                "Project.pro", "{\"Other\":{}}", "Project.int", "{\"Inputs\":[]}"));
        assertEquals(DigestUtils.md5Hex("x"), broken.get("mainPyMd5"));
        assertFalse(broken.containsKey("proName"));
        assertFalse(broken.containsKey("Inputs"));
        // Bytes that are not a zip give an empty map rather than an exception.
        assertTrue(IsearchFileUtils.readIpkgFile(new ByteArrayInputStream("not a zip".getBytes())).isEmpty());
    }

    @Test
    void analysisParamMapsEachField() {
        // The second, empty object still yields a ParamsVo whose fields are null.
        List<ParamsVo> list = IsearchFileUtils.analysisParam("[{\"Name\":\"n\",\"Value\":\"v\",\"Help\":\"h\","
                + "\"Desc\":\"d\",\"Type\":\"file\",\"IsEmpty\":1,\"ChildNode\":\"c\",\"ItemPos\":2,"
                + "\"FileExtName\":\"xls\"},{}]");
        assertEquals(2, list.size());
        ParamsVo vo = list.get(0);
        // Numeric IsEmpty and ItemPos come back as strings "1" and "2".
        assertArrayEquals(new String[]{"n", "v", "h", "d", "file", "1", "c", "2", "xls"}, new String[]{
                vo.getParamsName(), vo.getParamsDefValue(), vo.getParamsHelp(), vo.getParamsDesc(), vo.getParamsType(),
                vo.getParamsRequired(), vo.getChildNode(), vo.getItemPos(), vo.getFileExtName()});
        assertNull(list.get(1).getParamsName());
        assertTrue(IsearchFileUtils.analysisParam(" ").isEmpty());
    }

    @Test
    void base64RoundTripAndPlainTextKept() {
        String text = "[{\"Name\":\"客户\"}]";
        String encoded = IsearchFileUtils.paramsBase64(text);
        assertEquals("W3siTmFtZSI6IuWuouaItyJ9XQ==", encoded);
        assertEquals(text, IsearchFileUtils.base64ToParams(encoded));
        // Text that is not Base64 is returned unchanged, so already-decoded parameters pass
        // through.
        assertEquals(text, IsearchFileUtils.base64ToParams(text));
        // Blank input encodes to an empty string.
        assertEquals("", IsearchFileUtils.paramsBase64(" "));
    }

    @Test
    void uploadTempfileCopiesBytesIntoAttachmentService() {
        RequestContext context = HostSupport.install();
        TempFileCache temp = CacheFactory.getCommonCacheFactory().getTempFileCache();
        byte[] data = {1, 2, 3};
        String url = temp.saveAsUrl("a.xlsx", data, 60);

        String first = IsearchFileUtils.uploadTempfile(url, "a.xlsx");
        String second = IsearchFileUtils.uploadTempfile(url, "a.xlsx");

        // The stored path starts with "tenant/" and the account id and ends with the file name.
        assertTrue(first.startsWith("tenant/" + context.getAccountId() + "/") && first.endsWith("/a.xlsx"), first);
        // Two uploads of the same file get different paths.
        assertFalse(first.equals(second));
        InputStream stored = FileServiceFactory.getAttachmentFileService().getInputStream(first);
        assertArrayEquals(data, TempFileCache.readAll(stored));
    }
}
