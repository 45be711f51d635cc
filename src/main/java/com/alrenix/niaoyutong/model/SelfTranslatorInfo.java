/*
 * Holds the reply to a translator-profile request: a status code and message at the top level and,
 * under data, the profile with its language and label lists. The classes declare only getters, so
 * their private fields are filled by reflection during parsing or keep Java defaults. data and
 * either list may therefore be null when the reply lacks them.
 */
package com.alrenix.niaoyutong.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of get_translator_info: a translator's profile.
 */
public class SelfTranslatorInfo {
    private int code;
    private String message;
    /**
     * Null when the reply carries no data, so check it before calling any DataBean getter.
     */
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
     * Serializable, as are both nested item classes, so the profile and its list items can be
     * serialized, for example into an Intent extra.
     */
    public static class DataBean implements Serializable {
        private String nick_name;
        /** 1 male, 0 female. */
        private int sex;
        private String avatar_file;
        private List<LanguageTranslatorListBean> language_translator_list;
        private List<LabelTranslatorListBean> label_translator_list;
        /**
         * Prices arrive as text, so arithmetic or comparison needs parsing first.
         */
        private String ask_price;
        private String message_price;
        private String desc;
        /** Voice self-introduction URL, or null. */
        private String voice;

        public String getNick_name() {
            return nick_name;
        }

        public int getSex() {
            return sex;
        }

        public String getAvatar_file() {
            return avatar_file;
        }

        public List<LanguageTranslatorListBean> getLanguage_translator_list() {
            return language_translator_list;
        }

        public List<LabelTranslatorListBean> getLabel_translator_list() {
            return label_translator_list;
        }

        public String getAsk_price() {
            return ask_price;
        }

        public String getMessage_price() {
            return message_price;
        }

        public String getDesc() {
            return desc;
        }

        public String getVoice() {
            return voice;
        }

        public static class LanguageTranslatorListBean implements Serializable {
            private int languageId;
            private String language_name;

            public int getLanguageId() {
                return languageId;
            }

            public String getLanguage_name() {
                return language_name;
            }
        }

        public static class LabelTranslatorListBean implements Serializable {
            /** The label id. */
            private int label;
            private String label_name;

            public int getLabel() {
                return label;
            }

            public String getLabel_name() {
                return label_name;
            }
        }
    }
}
