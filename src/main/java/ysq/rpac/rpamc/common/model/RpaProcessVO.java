/*
 * Looks up one ysq_rpa_process record by a single equality filter on ysq_proc_code, loading the
 * field list given by YsqProcessConstant.selAllFileds(). Any exception during the load is logged
 * at debug level and turned into a null result, so callers must handle null.
 */
package ysq.rpac.rpamc.common.model;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

import ysq.rpac.rpamc.common.constant.YsqProcessConstant;

public class RpaProcessVO
{
   private static Log log = LogFactory.getLog(RpaProcessVO.class);
   public static final String PROC_FILE_DIR_HEAD = "/doc/ipkg/";
	
	public static DynamicObject queryByCode(String procCode) 
	{
		QFilter codeFilter = new QFilter("ysq_proc_code","=",procCode);
		
		QFilter[] filters = new QFilter[] { codeFilter};
		
		DynamicObject process = null;
		// The catch also takes in runtime errors from the load, so null here can mean either a
		// failed query or no match.
		try {
			process = BusinessDataServiceHelper.loadSingle("ysq_rpa_process", YsqProcessConstant.selAllFileds(), filters);
		}catch(Exception e) {
			log.debug(e.getMessage());
			process = null;
		}

		return process;
	}
}
