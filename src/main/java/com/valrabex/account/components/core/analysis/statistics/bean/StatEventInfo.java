/*
 * Forms the event_info object nested in StatData: a BaseInfo holding from_page, from_module,
 * cur_page and cur_module, plus two free-form maps written as JSON objects under object_info and
 * extend. BaseInfo's setters turn empty strings into null, so under fastjson's defaults an empty
 * name leaves its key out.
 */
package com.valrabex.account.components.core.analysis.statistics.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

import java.util.HashMap;

public class StatEventInfo implements IKeepSource {

    @JSONField(name = "base_info")
    private BaseInfo baseInfo;

    /**
     * Raw HashMap types, so any key and value types are accepted. The map is kept by reference and
     * its entries are serialized as they stand at logging time.
     */
    @JSONField(name = "object_info")
    private HashMap objectInfo;

    @JSONField(name = "extend")
    private HashMap extend;

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public HashMap getObjectInfo() {
        return objectInfo;
    }

    public void setObjectInfo(HashMap objectInfo) {
        this.objectInfo = objectInfo;
    }

    public HashMap getExtend() {
        return extend;
    }

    public void setExtend(HashMap extend) {
        this.extend = extend;
    }

    public static class BaseInfo {

        @JSONField(name = "from_page")
        private String fromPage;
        @JSONField(name = "from_module")
        private String fromModule;
        @JSONField(name = "cur_page")
        private String curPage;
        @JSONField(name = "cur_module")
        private String curModule;

        public String getFromPage() {
            return fromPage;
        }

        public void setFromPage(String fromPage) {
            this.fromPage = changeNullIfEmpty(fromPage);
        }

        public String getFromModule() {
            return fromModule;
        }

        public void setFromModule(String fromModule) {
            this.fromModule = changeNullIfEmpty(fromModule);
        }

        public String getCurPage() {
            return curPage;
        }

        public void setCurPage(String curPage) {
            this.curPage = changeNullIfEmpty(curPage);
        }

        public String getCurModule() {
            return curModule;
        }

        public void setCurModule(String curModule) {
            this.curModule = changeNullIfEmpty(curModule);
        }

        /**
         * Example: changeNullIfEmpty("") returns null, so the key is dropped, while "bill" is kept
         * as "bill". This differs from StatData, whose strings stay present.
         */
        private static String changeNullIfEmpty(String value) {
            return value == null || value.length() == 0 ? null : value;
        }
    }
}
