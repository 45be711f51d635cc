package com.alrenix.niaoyutong.ui.view.sortlistview;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The label list is alphabetical by pinyin, with names that start with no letter under "#" at the end.
 */
public class PinyinComparatorTest {

    @Test
    public void labelsSortByPinyinWithHashLast() {
        List<SortModel> list = new ArrayList<>();
        for (String name : new String[]{"英语", "3D动画", "德语", "阿拉伯语", "丹麦语", "日语", "法律"}) {
            // as FilterLabelsListActivity.filledData builds its rows
            SortModel model = new SortModel();
            model.setName(name);
            String letter = CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase();
            model.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
            list.add(model);
        }
        Collections.sort(list, new PinyinComparator());

        List<String> names = new ArrayList<>();
        for (SortModel model : list) {
            names.add(model.getSortLetters() + model.getName());
        }
        assertEquals(Arrays.asList("A阿拉伯语", "D丹麦语", "D德语", "F法律", "R日语", "Y英语", "#3D动画"), names);
    }
}
