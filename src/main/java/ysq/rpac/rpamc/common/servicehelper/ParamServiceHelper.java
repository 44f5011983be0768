/*
 * Moves file-typed job parameters that point at temporary uploads into permanent file storage and
 * re-attaches them to the job, then returns the parameter list encoded by
 * IsearchFileUtils.paramsBase64. The JSON array is parsed into maps with fastjson and edited in
 * place. It is then serialized back before encoding, so the result carries the permanent paths
 * instead of the temporary ones.
 */
package ysq.rpac.rpamc.common.servicehelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.servicehelper.AttachmentServiceHelper;

import org.apache.commons.lang3.StringUtils;

import ysq.rpac.rpamc.common.utils.IsearchFileUtils;
import ysq.rpac.rpamc.common.utils.KdPageUtils;

public class ParamServiceHelper {
    // 处理任务节点中文件路径
    public static String getJobParamFile(String param, Long jobId) {
        // A blank param skips parsing and attachment handling and is passed straight to the
        // encoder as given.
        if (StringUtils.isNotBlank(param)) {
            List<Map<String, Object>> dataList = (List<Map<String, Object>>)JSONArray.parseObject(param, ArrayList.class);
            for (Map<String, Object> paramsVo : dataList) {
                // Only entries with Type "file" whose Value contains "/temp" are moved; every
                // other entry is written back unchanged. Matching entries must also carry
                // FileExtName and Name, since both are read with toString.
                if ("file".equals(paramsVo.get("Type")) && null != paramsVo.get("Value") && paramsVo.get("Value").toString().contains("/temp")) { // 临时文件转存到文件服务
                    List<Map<String, Object>> files = new ArrayList<>();
                    String filePath = AttachmentServiceHelper.saveTempToFileService(paramsVo.get("Value").toString(), "ysq_rpamc",
                            "ysq_rpa_job", jobId, paramsVo.get("FileExtName").toString());
                    Map<String, Object> filePathMap = new HashMap<String, Object>();
                    filePathMap.put("url", filePath);
                    filePathMap.put("name", paramsVo.get("FileExtName").toString());
                    filePathMap.put("size", 1000);
                    filePathMap.put("uid", KdPageUtils.generateFileUID());
                    files.add(filePathMap);
                    // The stored path replaces the temporary one, so the re-serialized JSON refers
                    // to the saved file.
                    paramsVo.put("Value", filePath);
                    List<Map<String, Object>> attachments = AttachmentServiceHelper.getAttachments("ysq_rpa_job",
                            jobId, paramsVo.get("Name").toString());
                    // Only the first existing attachment under this parameter's Name is removed
                    // before the new one is uploaded.
                    if (attachments.size() > 0)
                        AttachmentServiceHelper.remove("ysq_rpa_job",
                                jobId, attachments.get(0).get("uid"));
                    AttachmentServiceHelper.upload("ysq_rpa_job",
                            jobId, paramsVo.get("Name").toString(), files);
                }
            }
            param = JSON.toJSONString(dataList);
        }

        return IsearchFileUtils.paramsBase64(param);
    }
}
