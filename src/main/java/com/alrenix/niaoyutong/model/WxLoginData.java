/*
 * Holds the login reply: code and message at the top level and, under data, the user's identity,
 * credentials and bound phone. Fields have no setters, so they are filled by reflection during
 * parsing, and strings missing from the reply stay null.
 */
package com.alrenix.niaoyutong.model;

import java.io.Serializable;

/**
 * Answer of wx_login: the signed-in user, its token and the phone bound to the WeChat account.
 */
public class WxLoginData {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable, so the whole login result can be passed between screens in an Intent or
     * Bundle.
     */
    public static class DataBean implements Serializable {
        private String uid;
        private String nick_name;
        private String avatar_file;
        private String hx_id;
        private String hx_pass;
        private String token;
        /** "0" ordinary user, "1" certification applied, "2" certified translator. */
        private String verified;
        private String mobile;
        private String mobile_area_code;

        public String getUid() {
            return uid;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar_file() {
            return avatar_file;
        }

        public String getHx_id() {
            return hx_id;
        }

        public String getHx_pass() {
            return hx_pass;
        }

        public String getToken() {
            return token;
        }

        /**
         * Returns a string code, so compare it with equals("2") rather than as a number or with
         * ==.
         */
        public String getVerified() {
            return verified;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMobile_area_code() {
            return mobile_area_code;
        }
    }
}
