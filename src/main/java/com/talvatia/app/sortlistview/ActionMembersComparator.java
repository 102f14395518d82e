/*
 * Sorts member rows by key: equal keys tie, "@" sorts before everything, "#" after everything, and
 * any other pair falls back to String.compareTo.
 */
package com.talvatia.app.sortlistview;

import com.talvatia.app.bean.square.MembersBean;

import java.util.Comparator;

public class ActionMembersComparator implements Comparator<MembersBean.RowListBean> {
	@Override
	public int compare(MembersBean.RowListBean o1, MembersBean.RowListBean o2) {
		if (o1.getKey().equals(o2.getKey())) {
			return 0;
		}
		if (o1.getKey().equals("@")
				|| o2.getKey().equals("#")) {
			return -1;
		} else if (o1.getKey().equals("#")
				|| o2.getKey().equals("@")) {
			return 1;
		} else {
			return o1.getKey().compareTo(o2.getKey());
		}
	}

}
