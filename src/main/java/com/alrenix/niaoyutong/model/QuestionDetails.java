/*
 * Mirrors one question's detail page: the question's text, detail and pictures; the answering
 * translator's avatar, nick, group and labels; the caller's access state, price and like flag; and
 * the answer as text, voice clips and pictures.
 */
package com.alrenix.niaoyutong.model;

import java.util.List;

/**
 * Answer of get_question_details: the question, the translator asked and, as far as the caller may
 * see it, the answer.
 */
public class QuestionDetails {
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
        private String question_content;
        private String question_detail;
        /**
         * Each picture entry carries a thumb string and an attachment string.
         */
        private List<PicBean> question_pic;
        /** The answering translator. */
        private String avatar_file;
        private String nick_name;
        private String group_name;
        private List<LabelBean> label_translator_list;
        /** 4 unanswered, 2 answered, 3 timed out and refunded, 1 not paid, -1 no order to see it. */
        private int answer_status;
        /** Price to see the answer. */
        private String commission;
        /** 1 when the caller asked this question. */
        private int ismyself;
        /**
         * order_id comes as a string, like the other ids.
         */
        private String order_id;
        /** -1 not liked by the caller, 1 liked. */
        private int is_zan;
        /**
         * The answer arrives as text, voice and pictures together. Any of them may be null or
         * empty when the JSON omits it or the caller may not see the answer.
         */
        private String answer_content;
        /**
         * Each VoiceBean wraps one answer_voice string, so the field inside each entry has the
         * same name as the list.
         */
        private List<VoiceBean> answer_voice;
        private List<PicBean> answer_pic;

        public String getQuestion_content() {
            return question_content;
        }

        public String getQuestion_detail() {
            return question_detail;
        }

        public List<PicBean> getQuestion_pic() {
            return question_pic;
        }

        public String getAvatar_file() {
            return avatar_file;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getGroup_name() {
            return group_name;
        }

        public List<LabelBean> getLabel_translator_list() {
            return label_translator_list;
        }

        public int getAnswer_status() {
            return answer_status;
        }

        /**
         * The price stays a string as sent, not a parsed number.
         */
        public String getCommission() {
            return commission;
        }

        public int getIsmyself() {
            return ismyself;
        }

        public String getOrder_id() {
            return order_id;
        }

        /**
         * Compare with 1, since the field holds signed ints, not a boolean.
         */
        public int getIs_zan() {
            return is_zan;
        }

        public String getAnswer_content() {
            return answer_content;
        }

        public List<VoiceBean> getAnswer_voice() {
            return answer_voice;
        }

        public List<PicBean> getAnswer_pic() {
            return answer_pic;
        }

        /**
         * PicBean is shared by question_pic and answer_pic.
         */
        public static class PicBean {
            private String thumb;
            private String attachment;

            public String getThumb() {
                return thumb;
            }

            public String getAttachment() {
                return attachment;
            }
        }

        /**
         * Each label entry carries only its name.
         */
        public static class LabelBean {
            private String label_name;

            public String getLabel_name() {
                return label_name;
            }
        }

        public static class VoiceBean {
            private String answer_voice;

            public String getAnswer_voice() {
                return answer_voice;
            }
        }
    }
}
