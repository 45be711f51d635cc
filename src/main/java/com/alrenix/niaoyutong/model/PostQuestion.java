package com.alrenix.niaoyutong.model;

/**
 * Answer of publish_question: the order to pay for the new question.
 */
public class PostQuestion {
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
         * A string id, needed to pay for the new question.
         */
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }
    }
}
