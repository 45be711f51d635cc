/*
 * Holds one page of the questions asked of a translator: code and message, then under data a list
 * of questions. Each question carries its text, attached pictures as thumbnail and attachment
 * pairs, the asker's details and its posting time. Fields have no setters and are filled by
 * reflection during parsing, so data, the list and question_pic may each be null.
 */
package com.alrenix.niaoyutong.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of get_user_recipient_question_list: one page of the paid questions asked of a translator.
 */
public class YYWDList {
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
     * Not Serializable, unlike the question and picture classes, so single questions can go into
     * an Intent extra but the page wrapper cannot.
     */
    public static class DataBean {
        private List<QuestionListBean> question_list;

        public List<QuestionListBean> getQuestion_list() {
            return question_list;
        }

        public static class QuestionListBean implements Serializable {
            private String question_id;
            /** The answer state: 4 not answered yet, 2 answered. */
            private int answer_count;
            private String question_content;
            private String question_detail;
            private List<PicBean> question_pic;
            private int zan;
            /** The asker ("匿名用户" when asked anonymously). */
            private String avatar_file;
            private String nick_name;
            /** Seconds. */
            private long add_time;

            public String getQuestion_id() {
                return question_id;
            }

            /**
             * Read as a state flag, not a count, so compare it with 4 and 2 rather than testing
             * for zero.
             */
            public int getAnswer_count() {
                return answer_count;
            }

            public String getQuestion_content() {
                return question_content;
            }

            public String getQuestion_detail() {
                return question_detail;
            }

            public List<PicBean> getQuestion_pic() {
                return question_pic;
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

            public long getAdd_time() {
                return add_time;
            }

            public static class PicBean implements Serializable {
                private String thumb;
                private String attachment;

                public String getThumb() {
                    return thumb;
                }

                public String getAttachment() {
                    return attachment;
                }
            }
        }
    }
}
