/*
 * Reports how many licenses of each robot or designer category the platform grants, checks whether
 * another agent of a given type fits under that count, and checks an app's license group. For each
 * category, licenseNums first asks LicenseServiceHelper whether the group code is licensed and
 * only then reads its total from the matching numeric ID. remainingLicCheck and getUsedLicNums
 * both count ysq_rpa_agent rows whose ysq_agent_type equals the type string. checkStdAppLicense
 * reads an app's license group from ysq_app_center and marks the ysq_app_mine row invalid when the
 * check fails. getAppCenterData parses a built-in JSON catalog into AppCenterVO objects.
 */
package ysq.rpac.rpamc.common.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.license.LicenseServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import ysq.rpac.rpamc.common.constant.YsqAppCenterConstant;
import ysq.rpac.rpamc.common.constant.YsqAppMineConstant;
import ysq.rpac.rpamc.common.model.AppCenterVO;
import ysq.rpac.rpamc.common.model.LicenseVO;

/**
 * 许可utils
 */
public class LicenseUtils {

	/**
	 * Shared logger for all the static methods below.
	 */
	private static Log log = LogFactory.getLog(LicenseUtils.class);

	/**
	 * License group codes passed to checkPerformGroup; each one is paired with a numeric ID
	 * constant below for the count lookup.
	 */
	public static final String LICENSE_ROBOT = "RPAC_YSQ_UTR";
	public static final String LICENSE_ASSISTANTS = "RPAC_YSQ_ASR";
	public static final String LICENSE_COMMONROBOT = "RPAC_YSQ_CSR";
	public static final String LICENSE_STUDIO = "RPAC_YSQ_RPADS";
	public static final String LICENSE_STD_APP = "RPAC_YSQ_STD_APP";
	/**
	 * IDs passed to getTotalNumber; each one is read only after its group code has passed
	 * checkPerformGroup.
	 */
	public static final int LICENSE_ROBOT_ID = 513;
	public static final int LICENSE_ASSISTANTS_ID = 512;
	public static final int LICENSE_STUDIO_ID = 511;
	public static final int LICENSE_STD_APP_ID = -1;
	public static final int LICENSE_COMMONROBOT_ID = -1;


	/**
	 * 获取各类许可的数量，无许可时数量为0
	 * @return LicenseVO
	 */
	public static LicenseVO licenseNums() {
		// All four counts start at 0, so an unlicensed category reports 0 instead of being left
		// unset; remainingLicCheck unboxes these getters and relies on this.
		LicenseVO licenseVO = new LicenseVO();
		licenseVO.setAssistants(0);
		licenseVO.setRobots(0);
		licenseVO.setStudios(0);
		licenseVO.setCsRobot(0);

		// Each category follows the same order: the group check comes first, and the total is read
		// only when the check says a license exists.
		Boolean robotLicenseCheck = LicenseServiceHelper.checkPerformGroup(LICENSE_ROBOT).getHasLicense();
		log.info("无人值守机器人许可校验：" + robotLicenseCheck);
		if(robotLicenseCheck) {
			int robotNumber = LicenseServiceHelper.getTotalNumber(LICENSE_ROBOT_ID);
			log.info("无人值守机器人许可数量：" + robotNumber);
			licenseVO.setRobots(robotNumber);
		}

		Boolean assLicense = LicenseServiceHelper.checkPerformGroup(LICENSE_ASSISTANTS).getHasLicense();
		log.info("有人值守机器人许可校验：" + assLicense);
		if (assLicense) {
			int assNumber = LicenseServiceHelper.getTotalNumber(LICENSE_ASSISTANTS_ID);
			log.info("有人值守机器人许可数量：" + assNumber);
			licenseVO.setAssistants(assNumber);
		}

		Boolean stuLicense = LicenseServiceHelper.checkPerformGroup(LICENSE_STUDIO).getHasLicense();
		log.info("设计器许可校验：" + stuLicense);
		if (stuLicense){
			int studioNumber = LicenseServiceHelper.getTotalNumber(LICENSE_STUDIO_ID);
			log.info("设计器许可数量：" + studioNumber);
			licenseVO.setStudios(studioNumber);
		}

		// The standard-app robot count is read with LICENSE_COMMONROBOT_ID and stored through
		// setCsRobot.
		Boolean csRobotLicense = LicenseServiceHelper.checkPerformGroup(LICENSE_COMMONROBOT).getHasLicense();
		log.info("标准应用机器人许可校验：" + csRobotLicense);
		if (csRobotLicense) {
			int csRobotNumber = LicenseServiceHelper.getTotalNumber(LICENSE_COMMONROBOT_ID);
			log.info("标准应用机器人许可数量：" + csRobotNumber);
			licenseVO.setCsRobot(csRobotNumber);
		}

		return licenseVO;
	}

	/**
	 * 许可校验
	 * @param lic 许可分组编码
	 * @return true为校验通过
	 */
	public static boolean licneseCheck(String lic){
		// Passes the flag straight through for any group code the caller supplies, with no null or
		// blank handling of its own.
		return LicenseServiceHelper.checkPerformGroup(lic).getHasLicense();
	}

	/**
	 * 剩余证书数量校验
	 */
	public static boolean remainingLicCheck(String type){
		// A blank type returns false before any license or database call, so it is treated the
		// same as having no free license.
		if (StringUtils.isBlank(type)){
			return false;
		}
		// licenseNums queries all four categories, even though only one of the counts is used
		// below.
		LicenseVO licenseVO = LicenseUtils.licenseNums();
		Integer assistantLics = licenseVO.getAssistants();
		Integer robotLics = licenseVO.getRobots();
		Integer studiosLics = licenseVO.getStudios();
		Integer crobotLics = licenseVO.getCsRobot();
		int robotSizeLic = 0;
		// Maps the type string to its license count; any other string returns false. Example: type
		// "robot" with 5 robot licenses and 3 agents gives 3 < 5, which is true; with 5 agents it
		// gives false.
		if ("robot".equals(type)){
			robotSizeLic = robotLics;
		}else if("assistant".equals(type)){
			robotSizeLic = assistantLics;
		}else if("studio".equals(type)){
			robotSizeLic = studiosLics;
		}else if("standardRobot".equals(type)){
			robotSizeLic = crobotLics;
		}else {
			return false;
		}
		// Counts every ysq_rpa_agent row whose ysq_agent_type equals the type string; only the id
		// column is fetched, because just the row count is needed.
		QFilter qFilter = new QFilter("ysq_agent_type","=",type);
		DynamicObjectCollection query = QueryServiceHelper.query("ysq_rpa_agent", "id", new QFilter[]{qFilter});
		int robotSize = 0;
		// A null or empty result leaves the count at 0, so any positive license count then passes.
		if(CollectionUtils.isNotEmpty(query)){
			robotSize = query.size();
		}
        return robotSize < robotSizeLic;
    }

	/**
	 * 判断 是否符合标准应用的许可
	 */
	public static Boolean checkStdAppLicense(String procCode){
		// Looks up the app center record by process code, because the license group to check is
		// stored there in ysq_app_permit_code rather than passed in.
		QFilter procCodeFilter = new QFilter("ysq_proc_code", "=", procCode);
		DynamicObject centerProc = BusinessDataServiceHelper.loadSingle("ysq_app_center", YsqAppCenterConstant.selAllFileds(), new QFilter[]{procCodeFilter});
		String licCode = centerProc.getString("ysq_app_permit_code");
		boolean hasLic = LicenseServiceHelper.checkPerformGroup(licCode).getHasLicense();
		/*----------------------------------------------------------------
			更新 应用我的 中的 证书状态
		----------------------------------------------------------------*/
		if(!hasLic){
			// 更新【应用我的】中的 licence 状态为无效
			QFilter procCodeMineFilter = new QFilter("ysq_proc_code", "=", procCode);
			// Loads the user's own app record with the same process code, so its license status
			// can follow the check result.
			DynamicObject mineApp = BusinessDataServiceHelper.loadSingle("ysq_app_mine", YsqAppMineConstant.selAllFileds(), new QFilter[]{procCodeMineFilter});
			// Writes only when the status is currently "1"; a missing row or one already at "0"
			// causes no save. A passing check never sets the status back to "1".
			if(null != mineApp && "1".equals(mineApp.getString("ysq_lic_status")) ){
				mineApp.set("ysq_lic_status", "0"); // 无效
				SaveServiceHelper.save(new DynamicObject[]{mineApp});
			}
		}
		/*----------------------------------------------------------------*/
		return hasLic;
	}

	/**
	 * 获取 机器人使用中的数量
	 * @param type 机器人类型
	 * @return 该类型的机器人数量
	 */
	public static Integer getUsedLicNums(String type){
		// Unlike remainingLicCheck, a blank or unknown type throws KDException here instead of
		// returning a value.
		if (StringUtils.isBlank(type)){
			throw new KDException("机器人类型为空");
		}
		Integer robotSize = 0;
		// Accepts the same four type strings as remainingLicCheck and counts agents with the same
		// ysq_agent_type query.
		if ("robot".equals(type) || "assistant".equals(type) || "studio".equals(type) || "standardRobot".equals(type)){
			QFilter qFilter = new QFilter("ysq_agent_type","=",type);
			DynamicObjectCollection query = QueryServiceHelper.query("ysq_rpa_agent", "id", new QFilter[]{qFilter});

			if(CollectionUtils.isNotEmpty(query)){
				robotSize = query.size();
			}
		}else {
			throw new KDException("机器人类型不正确");
		}
		return robotSize;
	}


	/**
	 * 获取应用中心数据（内置数据）
	 * @return 解析失败时为null
	 */
	public static List<AppCenterVO> getAppCenterData(){
		// Stays null if parsing throws, so callers must handle a null list as well as an empty
		// one.
		List<AppCenterVO> appCenterVOS = null;
		try {
			// Built-in catalog held as a JSON array of app objects, each with a nested
			// ysqAppCenterVerList; the keys must match AppCenterVO property names for fastjson to
			// fill them. Inside the string, ysqAppUseHelper is itself escaped JSON text.
			String json = "[{\n" +
					"\t\t\"ysqAppName\": \"中国建设银行电子回单下载机器人(Win10+IE版)\",\n" +
					"\t\t\"ysqDevComCode\": \"ysq\",\n" +
					"\t\t\"ysqDevComName\": \"示例开发商\",\n" +
					"\t\t\"ysqLaunchDate\": \"2022-09-16 17:42:13\",\n" +
					"\t\t\"ysqUpdateDate\": \"2022-09-16 17:42:13\",\n" +
					"\t\t\"ysqLastVersion\": \"1.0.0.0\",\n" +
					"\t\t\"ysqAppPrice\": 0.00,\n" +
					"\t\t\"ysqAppOpenSource\": \"no\",\n" +
					"\t\t\"ysqAppSpecial\": \"no\",\n" +
					"\t\t\"ysqAppExplain\": \"本款机器人为中国建设银行的电子回单下载流程机器人，适用于未开通中国建设银行银企直联但开通了企业网银的企业用户。\",\n" +
					"\t\t\"ysqAppLabel\": \"星空旗舰版\",\n" +
					"\t\t\"ysqAppInvolveSys\": \"IE浏览器,WINDOWS10操作系统\",\n" +
					"\t\t\"ysqAppUseHelper\": \"{}\",\n" +
					"\t\t\"ysqProcCode\": \"ysq_bank_download_receipt_ccb\",\n" +
					"\t\t\"ysqProductType\": \"3\",\n" +
					"\t\t\"appPermitCode\": \"\",\n" +
					"\t\t\"ysqAppReserve\": \"\",\n" +
					"\t\t\"ysqAppGroupNumber\": \"\",\n" +
					"\t\t\"ysqAppCenterVerList\": [{\n" +
					"\t\t\t\"ysqAppVerCode\": \"1.0.0.0001\",\n" +
					"\t\t\t\"ysqAppUpdateDate\": \"2022-09-18 17:24:59\",\n" +
					"\t\t\t\"ysqAppUpdateContent\": \"第2次\",\n" +
					"\t\t\t\"ysqAppLink\": \"\"\n" +
					"\t\t}, {\n" +
					"\t\t\t\"ysqAppVerCode\": \"1.0.0.0000\",\n" +
					"\t\t\t\"ysqAppUpdateDate\": \"2022-09-17 17:24:59\",\n" +
					"\t\t\t\"ysqAppUpdateContent\": \"第1次\",\n" +
					"\t\t\t\"ysqAppLink\": \"\"\n" +
					"\t\t}]\n" +
					"\t},\n" +
					"\t{\n" +
					"\t\t\"ysqAppName\": \"招商银行银行电子回单下载机器人(Win10+IE版)\",\n" +
					"\t\t\"ysqDevComCode\": \"ysq\",\n" +
					"\t\t\"ysqDevComName\": \"示例开发商\",\n" +
					"\t\t\"ysqLaunchDate\": \"2022-09-16 17:42:13\",\n" +
					"\t\t\"ysqUpdateDate\": \"2022-09-16 17:42:13\",\n" +
					"\t\t\"ysqLastVersion\": \"1.0.0.0\",\n" +
					"\t\t\"ysqAppPrice\": 0.00,\n" +
					"\t\t\"ysqAppOpenSource\": \"no\",\n" +
					"\t\t\"ysqAppSpecial\": \"no\",\n" +
					"\t\t\"ysqAppExplain\": \"本款机器人为招商银行的电子回单下载流程机器人，适用于未开通招商银行银企直联但开通了企业网银的企业用户。\",\n" +
					"\t\t\"ysqAppLabel\": \"星空旗舰版\",\n" +
					"\t\t\"ysqAppInvolveSys\": \"IE浏览器,WINDOWS10操作系统\",\n" +
					"\t\t\"ysqAppUseHelper\": \"{\n" +
					"\t\t\\\"appCharacter\\\": {\n" +
					"\t\t\t\\\"main\\\": [\n" +
					"\t\t\t\t\\\"• 支持多账号电子回单下载*\\\",\n" +
					"\t\t\t\t\\\"• 支持自定义查询日期模式\\\",\n" +
					"\t\t\t\t\\\"• 自动解析用户传入的网银登录配置信息\\\",\n" +
					"\t\t\t\t\\\"• 下载的电子回单进行拆分成独立的文件，并识别形成EXCEL关联文件，方便进行后续的凭证附件关联\\\"\n" +
					"\t\t\t],\n" +
					"\t\t\t\\\"note\\\": [\n" +
					"\t\t\t\t\\\"若需要多银行多账号网银流水下载，请联系销售。支持USB-HUB配置,适用于多U-KEY情形。若需要USB-HUB，请联系销售。\\\"\n" +
					"\t\t\t]\n" +
					"\t\t},\n" +
					"\t\t\\\"appScope\\\": [\n" +
					"\t\t\t\\\"• 开通了银行企业网银的客户\\\",\n" +
					"\t\t\t\\\"• 需要运行在Win10 ＋ IE浏览器的环境中\\\",\n" +
					"\t\t\t\\\"• 上述环境已安装了对应的银行安全插件和相关的网银U-KEY驱动\\\",\n" +
					"\t\t\t\\\"• 最后成果物:1)电子回单文件 2）EXCEL关联文件\\\",\n" +
					"\t\t\t\\\"\t• 电子回单文件可供用户打印作为凭证附件，也可结合后续的机器人将附件传入电子系统中。\\\",\n" +
					"\t\t\t\\\"\t• EXCEL关联文件结合后续的回单关联机器人辅助用户整理记账凭证和原始凭证。\\\"\n" +
					"\t\t],\n" +
					"\t\t\\\"appMore\\\": {\n" +
					"\t\t\t\\\"name\\\": \\\"招商银行银行电子回单下载机器人(Win10+IE版)\\\",\n" +
					"\t\t\t\\\"href\\\": \\\"http://www.baidu.com\\\"\n" +
					"\t\t}\n" +
					"\t}\n" +
					"\t\",\n" +
					"\t\"ysqProcCode\": \"ysq_bank_download_receipt_cmb\",\n" +
					"\t\"ysqProductType\": \"3\",\n" +
					"\t\"appPermitCode\": \"\",\n" +
					"\t\"ysqAppReserve\": \"\",\n" +
					"\t\"ysqAppGroupNumber\": \"\",\n" +
					"\t\"ysqAppCenterVerList\": [{\n" +
					"\t\t\"ysqAppVerCode\": \"1.0.0.0001\",\n" +
					"\t\t\"ysqAppUpdateDate\": \"2022-09-18 17:24:59\",\n" +
					"\t\t\"ysqAppUpdateContent\": \"第2次\",\n" +
					"\t\t\"ysqAppLink\": \"\"\n" +
					"\t}, {\n" +
					"\t\t\"ysqAppVerCode\": \"1.0.0.0000\",\n" +
					"\t\t\"ysqAppUpdateDate\": \"2022-09-17 17:24:59\",\n" +
					"\t\t\"ysqAppUpdateContent\": \"第1次\",\n" +
					"\t\t\"ysqAppLink\": \"\"\n" +
					"\t}]\n" +
					"}]";
			// fastjson turns each array element into one AppCenterVO, in array order.
			appCenterVOS = JSON.parseArray(json, AppCenterVO.class);
		}catch (Exception exception){
			// Parse failures are swallowed and logged only at debug level, and the method falls
			// through to return null.
			log.debug("获取最新应用信息失败", exception.getMessage());
		}
		return appCenterVOS;
	}
}
