/*
 * Holds one parsed page: code and message report the status, and data.account_detail lists the
 * entries, each with its time, avatar, trade name and signed amount.
 */
package com.alrenix.niaoyutong.model;

import java.util.List;

/**
 * Answer of get_user_account_info_by_page: one page of the account's money moves, newest first.
 */
public class FundsDetails {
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

    public static class DataBean {
        /**
         * This list is null when the JSON lacks the key, so check it before iterating.
         */
        private List<AccountDetailBean> account_detail;

        public List<AccountDetailBean> getAccount_detail() {
            return account_detail;
        }

        public static class AccountDetailBean {
            /** Seconds. */
            private long time;
            private String avatar_file;
            private String trades_name;
            /** Signed amount, e.g. "-12.00" for money out. */
            private String money;

            /**
             * Multiply by 1000 before passing to Date or other millisecond APIs.
             */
            public long getTime() {
                return time;
            }

            public String getAvatar_file() {
                return avatar_file;
            }

            public String getTrades_name() {
                return trades_name;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
