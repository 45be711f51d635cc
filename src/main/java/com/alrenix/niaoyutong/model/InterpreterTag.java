/*
 * Holds the parsed lists of languages and labels. Each entry pairs an int id with its text, and
 * both answers fill this same shape.
 */
package com.alrenix.niaoyutong.model;

import java.util.List;

/**
 * Answer of get_all_lable_language and get_hot_lable_language: languages and labels with their ids.
 */
public class InterpreterTag {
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
        private List<LanguageListBean> language_list;
        private List<LabelListBean> label_list;

        public List<LanguageListBean> getLanguage_list() {
            return language_list;
        }

        public List<LabelListBean> getLabel_list() {
            return label_list;
        }

        public static class LanguageListBean {
            private int id;
            private String language;

            /**
             * Ids here are ints, while the other answers carry their ids as strings.
             */
            public int getId() {
                return id;
            }

            public String getLanguage() {
                return language;
            }
        }

        public static class LabelListBean {
            private int id;
            /**
             * The field is named label, not label_name as in the translator models, because Gson
             * maps each field by its name in this answer's JSON.
             */
            private String label;

            public int getId() {
                return id;
            }

            public String getLabel() {
                return label;
            }
        }
    }
}
