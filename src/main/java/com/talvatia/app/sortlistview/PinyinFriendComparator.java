/*
 * Sorts friend items by key for an indexed list: identical keys compare equal, "@" leads, "#"
 * trails, and other keys use natural String order.
 */
package com.talvatia.app.sortlistview;

import com.talvatia.app.bean.homesquare.DetailFriendItemBean;

import java.util.Comparator;

public class PinyinFriendComparator implements Comparator<DetailFriendItemBean> {

	@Override
	public int compare(DetailFriendItemBean o1, DetailFriendItemBean o2) {
		if (o1.getKey().equals(o2.getKey())) {
			return 0;
		} else if (o1.getKey().equals("@")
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
