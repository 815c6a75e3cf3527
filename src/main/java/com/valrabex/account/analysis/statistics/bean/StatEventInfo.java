/*
 * Carries the optional nested event_info block of a StatData: page and module context in BaseInfo,
 * plus two free-form maps written as object_info and extend.
 */
package com.valrabex.account.analysis.statistics.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

import java.util.HashMap;

public class StatEventInfo implements IKeepSource {

    @JSONField(name = "base_info")
    private BaseInfo baseInfo;

    /**
     * Raw HashMap. StatAgent passes in its own String-keyed maps directly, so later changes to
     * those maps show up here.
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

    /**
     * The setters turn empty strings into null, so an empty page or module is stored the same as
     * an unset one, and fastjson's defaults leave it out of the JSON.
     */
    public static class BaseInfo implements IKeepSource {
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

        private static String changeNullIfEmpty(String content) {
            return (content == null || content.length() == 0) ? null : content;
        }
    }
}
