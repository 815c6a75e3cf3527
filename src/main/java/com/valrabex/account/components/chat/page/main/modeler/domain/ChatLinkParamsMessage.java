/*
 * Holds the link target of a message or tip: a URL, a hyperlink, text to highlight and a page key,
 * each mapped by fastjson from its JSON key. Only setPageKey and setHyperLink pass their input
 * through TextUtil.filterNull; url and highlight are stored exactly as given. The class has no
 * toString override, so the toString of ChatContentMessage and ChatTipsMessage prints this object
 * only as its class name and hash.
 */
package com.valrabex.account.components.chat.page.main.modeler.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.sdk.java.utils.text.TextUtil;

/**
 * 跳转参数消息体实体
 */
public class ChatLinkParamsMessage {

    /**
     * 跳转链接
     */
    @JSONField(name = "url")
    private String url;
    /**
     * 超链接地址
     */
    @JSONField(name = "hyperlink")
    private String hyperLink;
    /**
     * 需要高亮的字段
     */
    @JSONField(name = "highlight")
    private String highlight;
    /**
     * 要回退的页面key
     */
    @JSONField(name = "page_key")
    private String pageKey;

    //-------------------------------------------auto gen start-------------------------------------------

    public String getPageKey() {
        return pageKey;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = TextUtil.filterNull(pageKey);
    }

    public String getHyperLink() {
        return hyperLink;
    }

    public void setHyperLink(String hyperLink) {
        this.hyperLink = TextUtil.filterNull(hyperLink);
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    //-------------------------------------------auto gen end-------------------------------------------
}
