/*
 * Mirrors one page of the user's questions: a status code and message, then entries with question
 * id and text, the asked translator's avatar and nick, and a time.
 */
package com.alrenix.niaoyutong.model;

import java.util.List;

/**
 * Answer of get_my_question: one page of the caller's own questions.
 */
public class MyQAList {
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
         * This list is null when the JSON has no question_user_list key.
         */
        private List<QuestionUserListBean> question_user_list;

        public List<QuestionUserListBean> getQuestion_user_list() {
            return question_user_list;
        }

        public static class QuestionUserListBean {
            /**
             * A string id, so compare it with equals.
             */
            private String question_id;
            private String question_content;
            /** The translator asked. */
            private String avatar_file;
            private String nick_name;
            /** Seconds. */
            private long time;

            public String getQuestion_id() {
                return question_id;
            }

            public String getQuestion_content() {
                return question_content;
            }

            public String getAvatar_file() {
                return avatar_file;
            }

            public String getNick_name() {
                return nick_name;
            }

            /**
             * Seconds; multiply by 1000 for millisecond APIs.
             */
            public long getTime() {
                return time;
            }
        }
    }
}
