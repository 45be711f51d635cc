/*
 * Carries the payout-accounts reply: code and message, plus data holding one account with its
 * holder's real name and a second service's account. DataBean is Serializable so it can travel in
 * an Intent extra, and unset fields stay null.
 */
package com.alrenix.niaoyutong.model;

import java.io.Serializable;

/**
 * Answer of get_user_withdraw_cash_account: the payout accounts bound to the user.
 */
public class WithDrawNum {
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
        private String alipay_account;
        private String alipay_true_name;
        private String wxpay_account;

        public String getAlipay_account() {
            return alipay_account;
        }

        public String getAlipay_true_name() {
            return alipay_true_name;
        }

        public String getWxpay_account() {
            return wxpay_account;
        }
    }
}
