// Stand-in for the host platform: the parameters for showing a list page.
package kd.bos.list;

import java.util.HashMap;
import java.util.Map;

import kd.bos.form.OpenStyle;

public class ListShowParameter {

    private String billFormId;
    private final OpenStyle openStyle = new OpenStyle();
    private final Map<String, Object> customParams = new HashMap<>();

    public String getBillFormId() {
        return billFormId;
    }

    public void setBillFormId(String billFormId) {
        this.billFormId = billFormId;
    }

    public OpenStyle getOpenStyle() {
        return openStyle;
    }

    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    public void setCustomParams(Map<String, Object> customParams) {
        this.customParams.clear();
        if (customParams != null) {
            this.customParams.putAll(customParams);
        }
    }
}
