/*
 * Mirrors one page of hot questions: a status code and message, then entries carrying the question
 * text and description, the like count, the answering translator's avatar, nick and level, and the
 * time it was added.
 */
package com.alrenix.niaoyutong.model;

import java.util.List;

/**
 * Answer of get_hot_question_list: one page of paid questions, most liked first.
 */
public class HotQuestion {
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
         * This list is null when the key is missing from the JSON.
         */
        private List<HotQuestionListBean> hot_question_list;

        public List<HotQuestionListBean> getHot_question_list() {
            return hot_question_list;
        }

        public static class HotQuestionListBean {
            /**
             * Ids arrive as strings, so compare them with equals, not with ==.
             */
            private String question_id;
            /** 1 when the caller asked this question. */
            private int myself;
            private String question_content;
            private String question_desc;
            /**
             * zan is the like count, as a whole number.
             */
            private int zan;
            /** The answering translator. */
            private String avatar_file;
            private String nick_name;
            private String level;
            /** Seconds. */
            private long add_time;

            public String getQuestion_id() {
                return question_id;
            }

            public int getMyself() {
                return myself;
            }

            public String getQuestion_content() {
                return question_content;
            }

            public String getQuestion_desc() {
                return question_desc;
            }

            public int getZan() {
                return zan;
            }

            public String getAvatar_file() {
                return avatar_file;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getLevel() {
                return level;
            }

            /**
             * Seconds, like the other times here. Multiply by 1000 for millisecond APIs; for
             * example, 1500000000 becomes 1500000000000.
             */
            public long getAdd_time() {
                return add_time;
            }
        }
    }
}
