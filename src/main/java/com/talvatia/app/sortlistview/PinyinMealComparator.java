/*
 * Orders meal entries by sort letter for an indexed list: matching letters tie, "@" comes first,
 * "#" comes last, and other letters compare by String.compareTo.
 */
package com.talvatia.app.sortlistview;

import com.talvatia.app.bean.monitor.MonitorMealSortModel;

import java.util.Comparator;

public class PinyinMealComparator implements Comparator<MonitorMealSortModel> {

	@Override
	public int compare(MonitorMealSortModel o1, MonitorMealSortModel o2) {
		if (o1.getSortLetter().equals(o2.getSortLetter())) {
			return 0;
		} else if (o1.getSortLetter().equals("@")
				|| o2.getSortLetter().equals("#")) {
			return -1;
		} else if (o1.getSortLetter().equals("#")
				|| o2.getSortLetter().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetter().compareTo(o2.getSortLetter());
		}
	}

}
