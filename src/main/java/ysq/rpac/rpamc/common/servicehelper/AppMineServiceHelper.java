/*
 * Creates a "my application" record from an application object: descriptive fields are copied
 * across, and creator, modifier and creating organization come from the current request context.
 * The record starts not activated with licence status "1" and a validity of one year from now, and
 * it is stored through the entity's save operation.
 */
package ysq.rpac.rpamc.common.servicehelper;

import java.util.Calendar;
import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class AppMineServiceHelper {

    /**
     * 增加我的应用
     * @param dynamicObject
     */
    public static void addAppCenter(DynamicObject dynamicObject) {
        String procCode = dynamicObject.getString("ysq_proc_code");
        DynamicObject dynamicObjSave = BusinessDataServiceHelper.newDynamicObject("ysq_app_mine");
        dynamicObjSave.set("name",dynamicObject.getString("ysq_app_name"));
        dynamicObjSave.set("status","A");
        dynamicObjSave.set("modifier", RequestContext.get().getCurrUserId());
        dynamicObjSave.set("enable","1");
        dynamicObjSave.set("creator",RequestContext.get().getCurrUserId());
        dynamicObjSave.set("createorg",RequestContext.get().getOrgId());
        // ysq_app_name fills both the generic name and its own field.
        dynamicObjSave.set("ysq_app_name",dynamicObject.getString("ysq_app_name"));
        dynamicObjSave.set("ysq_dev_com_code",dynamicObject.getString("ysq_dev_com_code"));
        dynamicObjSave.set("ysq_dev_com_name",dynamicObject.getString("ysq_dev_com_name"));
        dynamicObjSave.set("ysq_app_price",dynamicObject.get("ysq_app_price"));
        dynamicObjSave.set("ysq_app_open_source",dynamicObject.getString("ysq_app_open_source"));
        dynamicObjSave.set("ysq_app_special",dynamicObject.getString("ysq_app_special"));
        dynamicObjSave.set("ysq_app_explain",dynamicObject.getString("ysq_app_explain"));
        dynamicObjSave.set("ysq_app_label",dynamicObject.getString("ysq_app_label"));
        dynamicObjSave.set("ysq_app_involve_sys",dynamicObject.getString("ysq_app_involve_sys"));
        // The source fields are named ysq_app_use_helper and ysq_app_use_helper_tag, while the
        // target fields are ysq_app_use_help and ysq_app_use_help_tag.
        dynamicObjSave.set("ysq_app_use_help",dynamicObject.getString("ysq_app_use_helper"));
        dynamicObjSave.set("ysq_app_use_help_tag",dynamicObject.getString("ysq_app_use_helper_tag"));
        dynamicObjSave.set("ysq_update_date",new Date());
        dynamicObjSave.set("ysq_status","noActivated");
        dynamicObjSave.set("ysq_proc_code",procCode);
        dynamicObjSave.set("ysq_lic_status","1");
        Date date = new Date();
        dynamicObjSave.set("ysq_start_date",date);
        Calendar instance = Calendar.getInstance();
        // The calendar starts at the current time, so the end date is exactly one calendar year
        // after the creation moment.
        instance.add(Calendar.YEAR,1);
        dynamicObjSave.set("ysq_end_date",instance.getTime());
        // saveOperate runs the entity's save operation with default options instead of writing the
        // object directly.
        SaveServiceHelper.saveOperate("ysq_app_mine",new DynamicObject[]{dynamicObjSave}, OperateOption.create());
    }
}
