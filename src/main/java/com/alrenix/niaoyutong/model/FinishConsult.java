/*
 * Mirrors the finish answer: code and message carry the status, and data carries the order. The
 * fields have only getters, so they are filled by reflection when the JSON is parsed. DataBean and
 * its label entries are Serializable, so the data part can go into an Intent or Bundle as one
 * extra.
 */
package com.alrenix.niaoyutong.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of user_finish_request: the ended consult, what it cost and who served it.
 */
public class FinishConsult {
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
        private String order_sn;
        /** 3 ended, 5 ended before (no response in time). */
        private int order_status;
        /** Billed seconds; 0 when the service lasted less than 30 s. */
        private int total_time;
        /**
         * The serving translator's id, avatar, nick and sex follow.
         */
        private String translator_uid;
        private String avatar_file;
        private String nick_name;
        private int sex;
        /**
         * This list is null when the JSON omits the key, so check it before iterating.
         */
        private List<LabelTranslatorListBean> label_translator_list;
        /**
         * Money amounts stay strings as sent, while the remaining balance arrives as a double.
         */
        private String pay_money;
        private String pay_coupon_money;
        /** Balance left after paying. */
        private double user_money;

        public String getOrder_sn() {
            return order_sn;
        }

        public int getOrder_status() {
            return order_status;
        }

        public int getTotal_time() {
            return total_time;
        }

        public String getTranslator_uid() {
            return translator_uid;
        }

        public String getAvatar_file() {
            return avatar_file;
        }

        public String getNick_name() {
            return nick_name;
        }

        public int getSex() {
            return sex;
        }

        public List<LabelTranslatorListBean> getLabel_translator_list() {
            return label_translator_list;
        }

        public String getPay_money() {
            return pay_money;
        }

        public String getPay_coupon_money() {
            return pay_coupon_money;
        }

        public double getUser_money() {
            return user_money;
        }

        public static class LabelTranslatorListBean implements Serializable {
            private String label_name;

            public String getLabel_name() {
                return label_name;
            }
        }
    }
}
