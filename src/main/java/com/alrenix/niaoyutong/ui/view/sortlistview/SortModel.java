package com.alrenix.niaoyutong.ui.view.sortlistview;

/**
 * One row of the sorted list: the name shown and the letter of its section.
 */
public class SortModel {

    /**
     * Both fields start null; sortLetters must be set before sorting or display, since
     * PinyinComparator and SortAdapter call methods on it.
     */
    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
