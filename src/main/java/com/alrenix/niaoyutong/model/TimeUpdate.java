package com.alrenix.niaoyutong.model;

/**
 * Answer of plan_update_time: the consult's state and its start time on the server clock (seconds).
 */
public class TimeUpdate {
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
        /** 1 waiting, 2 serving, 3 ended, 4 cancelled, 5 no response in time. */
        private int order_status;
        /**
         * Both times are server seconds, so elapsed serving time is now_time minus
         * answer_first_time, e.g. 1000 - 940 = 60 s, with no device clock involved.
         */
        private long answer_first_time;
        private long now_time;

        public int getOrder_status() {
            return order_status;
        }

        public long getAnswer_first_time() {
            return answer_first_time;
        }

        public long getNow_time() {
            return now_time;
        }
    }
}
