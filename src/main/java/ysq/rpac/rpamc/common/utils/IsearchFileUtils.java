/*
 * Reads and transforms process-package data: it reads text streams, moves a temporary file into
 * the attachment file service, parses a zipped process package into a map of metadata, turns a
 * JSON parameter list into ParamsVo objects, and Base64-encodes or decodes run parameters.
 * readIpkgFile is where most of the logic sits: it walks the zip entries once and fills one result
 * map, so entries later in the archive overwrite keys set by earlier ones. analysisParam works on
 * the JSON array text that readIpkgFile stores under "Inputs". paramsBase64 and base64ToParams are
 * meant to be used as a pair around the stored parameter text.
 */
package ysq.rpac.rpamc.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.TempFileCache;
import kd.bos.context.RequestContext;
import kd.bos.fileservice.FileItem;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.util.FileNameUtils;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.lang3.StringUtils;

import ysq.rpac.rpamc.common.constant.ProcessIpkgConstant;
import ysq.rpac.rpamc.common.model.ParamsVo;

/**
 * 流程扫描工具类
 */
public class IsearchFileUtils {
    private static Log log = LogFactory.getLog(IsearchFileUtils.class);

    /**
     * Appends every line of the stream to out as UTF-8 with the line breaks removed. On a read
     * error the lines read so far stay in out and the error is only logged; closing the reader
     * also closes the caller's stream.
     */
    public static void readFromInputStream(InputStream is, StringBuilder out) {
        BufferedReader reader = null;
        try{
            reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
            String line = null;
            while ((line = reader.readLine()) != null){
                out.append(line);
            }
        }
        catch (IOException e){
            log.error("文件解析失败");
        }
        finally{
            if(null != reader){
                try {
                    reader.close();
                }catch (IOException e1){
                    log.error("文件解析失败");
                }
            }
        }
    }

    /**
     * 将临时文件上传到附件文件服务，并返回新文件的下载路径
     * @param url 临时文件URL
     * @param name 文件名称
     * @return 返回在附件文件服务中的下载路径
     */
    public static String uploadTempfile(String url, String name){
        TempFileCache cache = CacheFactory.getCommonCacheFactory().getTempFileCache();
        /** 从临时文件服务中获取文件输入流 */
        InputStream in = cache.getInputStream(url);
        FileService service = FileServiceFactory.getAttachmentFileService();

        RequestContext requestContext = RequestContext.get();
        // The dash-free 32-character UUID keeps two uploads with the same file name from mapping
        // to the same attachment path.
        String uuid = UUID.randomUUID().toString().replace("-", "");
        String pathParam = FileNameUtils.getAttachmentFileName(requestContext.getTenantId(),
                requestContext.getAccountId(), uuid, name);
        FileItem fileItem = new FileItem(name, pathParam, in);
        // The path returned here is the attachment-service path of the new file, not the temporary
        // URL that was passed in.
        return service.upload(fileItem);
    }


    /**
     * 解析ipkg文件获取流程名称、版本、描述、流程代码、用户参数等信息
     * @param inputStream 获取流程压缩包文件
     * @return map集合格式： "proName"->流程名称，"proVersion"->流程版本，"proDesc"->流程描述，
     * "proCode"->流程代码,"proChange","proStudio","ProAppInfos","Inputs"->用户参数,"mainPyMd5"->Main.py的MD5
     */
    public static Map<String, Object> readIpkgFile(InputStream inputStream){
        // Keys are only added for entries that were found and parsed, so a package without
        // matching entries yields an empty map rather than null.
        Map<String, Object> returnMap=new HashMap<>();
        String procName = null;
        String procCode = null;
        String procVersion = null;
        String proChange = null;
        String proStudio = null;
        String line=null;
        String proAppInfos= null;
        String mainPyMd5 = null;
        try{
            try (ZipArchiveInputStream is = new ZipArchiveInputStream(inputStream)) {
                // A single reader is shared by all entries; reading it until readLine returns null
                // consumes only the current entry, because the zip stream reports end of data at
                // each entry boundary before getNextZipEntry moves on.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"))) {
                    ZipArchiveEntry entry = null;
                    while (null != (entry = is.getNextZipEntry())) {
                        // Empty entries are skipped; an entry whose size is unknown (reported as
                        // -1 when the zip was written with data descriptors) is read.
                        if (entry.isDirectory() || entry.getSize() == 0) {
                            continue;
                        }
                        //读取项目基础信息文件
                        if(ProcessIpkgConstant.PROJECT_JSON.equals(entry.getName())){
                            StringBuilder out = new StringBuilder();
                            // Lines are concatenated without separators, which is fine for JSON
                            // but changes the text that is hashed for Main.py below.
                            while ((line = reader.readLine()) != null){
                                out.append(line);
                            }
                            if (StringUtils.isNotBlank(out.toString())){
                                JSONObject json=JSON.parseObject(out.toString());
                                //获取流程描述
                                String procDesc=json.getString("proDesc");
                                // Both a Pro-prefixed key and a plain key are accepted for the
                                // description and the name, the Pro-prefixed one taking priority
                                // when it is not blank.
                                if(StringUtils.isBlank(procDesc)){
                                    procDesc=json.getString("description");
                                }
                                //获取流程名称
                                procName=json.getString("ProName");
                                if(StringUtils.isBlank(procName)){
                                    procName=json.getString("name");
                                }
                                procVersion=json.getString("version");
                                proChange=json.getString("ProChange");
                                proStudio=json.getString("ProStudio");
                                // The process code is always the process name; no separate code is
                                // read from the package.
                                procCode = procName;
                                returnMap.put("proVersion", procVersion);
                                returnMap.put("proDesc", procDesc);
                                returnMap.put("proName", procName);
                                returnMap.put("proCode", procCode);
                                returnMap.put("proChange", proChange);
                                returnMap.put("proStudio", proStudio);
                            }
                        }else if(entry.getName().contains(ProcessIpkgConstant.PROJECT_RPO)){
                            StringBuilder out = new StringBuilder();
                            while ((line = reader.readLine()) != null){
                                out.append(line);
                            }
                            if (StringUtils.isNotBlank(out.toString())){
                                JSONObject json=JSON.parseObject(out.toString());
                                // Here the metadata sits under a nested ProInfo object with
                                // capitalised keys, unlike the flat project JSON handled above.
                                JSONObject innerJson = json.getJSONObject("ProInfo");
                                String procDesc = innerJson.getString("ProDesc");
                                procName = innerJson.getString("ProName");
                                procVersion = innerJson.getString("ProVersion");
                                proChange = innerJson.getString("ProChange");
                                procCode = procName;
                                proStudio = innerJson.getString("ProStudio");
                                //获取appInfos信息
                                proAppInfos = innerJson.getString("ProAppInfos");
                                returnMap.put("proVersion", procVersion);
                                returnMap.put("proDesc", procDesc);
                                returnMap.put("proName", procName);
                                returnMap.put("proCode", procCode);
                                returnMap.put("proChange", proChange);
                                returnMap.put("proStudio", proStudio);
                                if (StringUtils.isNotBlank(proAppInfos)){
                                    // ProAppInfos is stored only when not blank, so callers must
                                    // allow for the key being absent.
                                    returnMap.put("ProAppInfos", proAppInfos);
                                }
                            }
                        }else if(entry.getName().contains(ProcessIpkgConstant.PROJECT_INT)){
                            StringBuilder out = new StringBuilder();
                            while ((line = reader.readLine()) != null){
                                out.append(line);
                            }
                            if (StringUtils.isNotBlank(out.toString())){
                                JSONObject json=JSON.parseObject(out.toString());
                                JSONArray jsonArray = json.getJSONArray("Inputs");
                                // The Inputs array is kept as JSON text; analysisParam turns that
                                // text into parameter objects.
                                returnMap.put("Inputs", jsonArray.toString());
                            }
                        }else if(entry.getName().contains("Main.py")){
                            StringBuilder out = new StringBuilder();
                            while ((line = reader.readLine()) != null){
                                out.append(line);
                            }
                            // The MD5 is taken over the entry's lines joined without line breaks,
                            // so it will not match an MD5 of the raw file bytes; it is only
                            // comparable with other values computed the same way.
                            mainPyMd5 = DigestUtils.md5Hex(String.valueOf(out));
                            returnMap.put("mainPyMd5", mainPyMd5);
                        }
                    }
                }
            }
        }catch (Exception e){
            // Any failure, including a JSON parse error, is logged and the partly filled map is
            // still returned, so an empty or partial map can also mean a broken package.
            log.error(e);
        }
        return returnMap;
    }

    /**
     * 解析参数配置列表信息
     * @param param 参数配置JSON字符串
     * @return 参数列表
     */
    public static List<ParamsVo> analysisParam(String param){
        // Blank input gives an empty list, and each array element gives exactly one ParamsVo in
        // the same order.
        List<ParamsVo> list = new ArrayList<>();
        if(StringUtils.isBlank(param)){
            return list;
        }
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> dataList = JSONArray.parseObject(param, ArrayList.class);
        if(CollectionUtils.isNotEmpty(dataList)) {
            for(int i = 0 ; i < dataList.size() ; i++){
                Map<String, Object> map=dataList.get(i);
                ParamsVo paramsVo = new ParamsVo();
                // Each field is copied as its toString text only when the key is present; absent
                // keys leave the matching ParamsVo field unset.
                if(map.containsKey("Value")){
                    paramsVo.setParamsDefValue(map.get("Value").toString());
                }
                if(map.containsKey("Help")){
                    paramsVo.setParamsHelp(map.get("Help").toString());
                }
                if(map.containsKey("Desc")){
                    paramsVo.setParamsDesc(map.get("Desc").toString());
                }
                if(map.containsKey("Name")){
                    paramsVo.setParamsName(map.get("Name").toString());
                }
                if(map.containsKey("Type")){
                    paramsVo.setParamsType(map.get("Type").toString());
                }
                if(map.containsKey("IsEmpty")){
                    // IsEmpty is stored as text in the required-flag field without being converted
                    // to a boolean.
                    String blStr=map.get("IsEmpty").toString();
                    paramsVo.setParamsRequired(blStr);
                }
                if(map.containsKey("ChildNode")){
                    String blStr=map.get("ChildNode").toString();
                    paramsVo.setChildNode(blStr);
                }
                if(map.containsKey("ItemPos")){
                    String blStr=map.get("ItemPos").toString();
                    paramsVo.setItemPos(blStr);
                }
                if(map.containsKey("FileExtName")){
                    String blStr=map.get("FileExtName").toString();
                    paramsVo.setFileExtName(blStr);
                }
                list.add(paramsVo);
            }
        }
        return list;
    }

    /**
     * 对参数进行base64编码
     * @param schParam 原始参数
     * @return 编码后的参数，参数为空时返回空串，编码失败时返回null
     */
    public static String paramsBase64(String schParam) {
        Base64.Encoder encoder = Base64.getEncoder();
        // Blank input returns "" without encoding; null is only returned when UTF-8 encoding
        // fails.
        String encodedText = "";
        if(StringUtils.isNotBlank(schParam)){
            encodedText = null;
            try {
                // Example: "ab" is encoded as its UTF-8 bytes and becomes "YWI=".
                encodedText = encoder.encodeToString(schParam.getBytes("utf-8"));
            } catch (UnsupportedEncodingException e) {
                log.warn("运行参数加密失败："+e.getMessage());
            }
        }
        return encodedText;
    }

    /**
     * 对参数进行base64解码，非base64内容原样返回
     * @param schParam 编码后的参数
     * @return 解码后的参数
     */
    public static String base64ToParams(String schParam) {
        Base64.Decoder decoder = Base64.getDecoder();
        String decodedText = "";
        try {
            // Example: "YWI=" decodes back to "ab". Plain text that happens to be valid Base64 is
            // decoded rather than returned unchanged.
            decodedText = new String(decoder.decode(schParam), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            log.warn("运行参数解密失败："+e.getMessage());
        } catch (IllegalArgumentException | NullPointerException e){
            // Invalid Base64 and null input both come back exactly as given, so null in gives null
            // out.
            return schParam;
        }
        return decodedText;
    }

}
