package com.alrenix.niaoyutong.ui.view.sortlistview;

import java.util.Comparator;

/**
 * Orders rows by section letter with "#" last, and within a section by the pinyin of the name.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        // "#" rows go after all letter rows, whatever the letters compare as.
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int byLetter = o1.getSortLetters().compareTo(o2.getSortLetters());
        if (byLetter != 0) {
            return byLetter;
        }
        CharacterParser parser = CharacterParser.getInstance();
        // Within one letter, rows are ordered by the full pinyin of the name.
        return parser.getSelling(o1.getName()).compareTo(parser.getSelling(o2.getName()));
    }
}
