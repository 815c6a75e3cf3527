/*
 * Holds a robot's id, name and image set as parsed by fastjson, with the images grouped in a
 * nested RobotImage object.
 */
package com.valrabex.account.components.chat.page.main.modeler.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

public class RobotDefaultInfo implements IKeepSource {
    private String id;
    private String name;
    private RobotImage img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RobotImage getImg() {
        return img;
    }

    public void setImg(RobotImage img) {
        this.img = img;
    }

    /**
     * Non-static inner class, so building one in code needs an enclosing RobotDefaultInfo
     * instance, as in outer.new RobotImage(). Its three String fields take the keys avatar_color,
     * avatar_transparent and bg_login.
     */
    public class RobotImage{
        @JSONField(name = "avatar_color")
        private String avatarColor;
        @JSONField(name = "avatar_transparent")
        private String avatarTransparent;
        @JSONField(name = "bg_login")
        private String bgLogin;

        public String getAvatarColor() {
            return avatarColor;
        }

        public void setAvatarColor(String avatarColor) {
            this.avatarColor = avatarColor;
        }

        public String getAvatarTransparent() {
            return avatarTransparent;
        }

        public void setAvatarTransparent(String avatarTransparent) {
            this.avatarTransparent = avatarTransparent;
        }

        public String getBgLogin() {
            return bgLogin;
        }

        public void setBgLogin(String bgLogin) {
            this.bgLogin = bgLogin;
        }
    }
}
