/*
 * Orders sport input entries by sort letter, placing "@" ahead of and "#" behind every other
 * value; remaining letters compare with String.compareTo, so uppercase letters precede lowercase
 * ones.
 */
package com.talvatia.app.sortlistview;

import com.talvatia.app.bean.monitor.Cl_HealthMonitorSportInputEntity;

import java.util.Comparator;

public class PinyinSportComparator implements Comparator<Cl_HealthMonitorSportInputEntity> {

	@Override
	public int compare(Cl_HealthMonitorSportInputEntity o1, Cl_HealthMonitorSportInputEntity o2) {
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
