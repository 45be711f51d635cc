/*
 * Mirrors one page of the translator list: a status code and message, then translators, each with
 * id, nick, sex, avatar, description, optional voice intro, last activity time, languages and
 * labels.
 */
package com.alrenix.niaoyutong.model;

import java.util.List;

/**
 * Answer of get_translators_list: one page of certified translators.
 */
public class InterpreterList {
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
        private List<TranslatorsListBean> translators_list;

        public List<TranslatorsListBean> getTranslators_list() {
            return translators_list;
        }

        public static class TranslatorsListBean {
            /**
             * The translator's id is kept as a string.
             */
            private String uid;
            private String nick_name;
            /** 1 male, 0 female. */
            private int sex;
            private String avatar_file;
            private String desc;
            /** Voice self-introduction URL (.mp3) or "". */
            private String voice;
            /** Seconds. */
            private long last_active;
            /**
             * Each language and each label is an object in the JSON, so the lists hold small
             * wrapper classes rather than plain strings.
             */
            private List<LanguageBean> language;
            private List<LabelBean> label;

            public String getUid() {
                return uid;
            }

            public String getNick_name() {
                return nick_name;
            }

            /**
             * sex is an int, so compare it with 1 and 0, not with text.
             */
            public int getSex() {
                return sex;
            }

            public String getAvatar_file() {
                return avatar_file;
            }

            public String getDesc() {
                return desc;
            }

            public String getVoice() {
                return voice;
            }

            /**
             * Seconds; multiply by 1000 for Date. For example, 60 becomes 60000.
             */
            public long getLast_active() {
                return last_active;
            }

            public List<LanguageBean> getLanguage() {
                return language;
            }

            /**
             * Either list is null when its key is missing from the JSON.
             */
            public List<LabelBean> getLabel() {
                return label;
            }

            public static class LanguageBean {
                private String language;

                public String getLanguage() {
                    return language;
                }
            }

            public static class LabelBean {
                private String label_name;

                public String getLabel_name() {
                    return label_name;
                }
            }
        }
    }
}
