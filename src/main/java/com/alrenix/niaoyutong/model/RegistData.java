/*
 * Mirrors the sign-in answer: a status code and message, then the user's id, nick, avatar, a
 * second id and password pair, a token and a verification state. DataBean is Serializable, so the
 * signed-in user can travel as one Intent or Bundle extra.
 */
package com.alrenix.niaoyutong.model;

import java.io.Serializable;

/**
 * Answer of login, register, find_password and wx_register: the signed-in user and its token.
 */
public class RegistData {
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

    public static class DataBean implements Serializable {
        private String uid;
        private String nick_name;
        private String avatar_file;
        /**
         * hx_id and hx_pass form their own pair, kept apart from uid and token.
         */
        private String hx_id;
        private String hx_pass;
        private String token;
        /** "0" ordinary user, "1" certification applied, "2" certified translator. */
        private String verified;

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
         * verified is a string, so compare it with "2", not with the int 2.
         */
        public String getVerified() {
            return verified;
        }
    }
}
