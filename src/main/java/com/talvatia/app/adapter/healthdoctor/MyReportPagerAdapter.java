/*
 * Supplies ViewPager pages from a fragment list and builds two-line month and year tab titles,
 * styled by whether each month has data. The page count comes from titleDateList, the pages from
 * listFragment, and titleHasDataArr is read at the same position, so all three must line up and be
 * equally long.
 */
package com.talvatia.app.adapter.healthdoctor;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.talvatia.app.R;

import java.util.List;

public class MyReportPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> listFragment ;
	private List<String> titleDateList;
	private int[] titleHasDataArr; // 有数据则为1，否则为0
	private int textSize = 0;// 年份字体大小
	private int textColor = 0;
	private int notUseTextColor = 0;
	public MyReportPagerAdapter(Context context, FragmentManager fm,List<Fragment> listFragment,List<String> titleDateList,int[] titleHasDataArr) {
		super(fm);
		this.listFragment = listFragment;
		this.titleDateList = titleDateList;
		this.titleHasDataArr = titleHasDataArr;
		textSize = (int)context.getResources().getDimension(R.dimen.text_size_10sp);
		textColor = context.getResources().getColor(R.color.orange_color_text);
		notUseTextColor = context.getResources().getColor(R.color.health_report_no_use_color);
	}

	@Override
	public Fragment getItem(int position) {
		return listFragment.get(position);
	}

	@Override
	public int getCount() {
		return titleDateList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String[] ss = titleDateList.get(position).split("-");
		// Each entry starts with yyyy-MM; parsing the month drops a leading zero, so "03" becomes
		// "3月", then a newline and the year.
		String date = Integer.parseInt(ss[1])+"月\n" + Integer.parseInt(ss[0]);
		int index = date.length();
		//年份标题样式
		SpannableStringBuilder spannableString = new SpannableStringBuilder(date);
		AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(textSize);
		// The last four characters, which hold the year, are drawn at textSize.
		spannableString.setSpan(sizeSpan2,index-4,index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );//设置字体大小
		// Without data the whole title, month included, takes notUseTextColor; with data only the
		// year is coloured, and the month keeps the tab's default colour.
		if (titleHasDataArr[position] == 0) {
			spannableString.setSpan(new ForegroundColorSpan(notUseTextColor), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体颜色
		} else if (titleHasDataArr[position] == 1) {
			spannableString.setSpan(new ForegroundColorSpan(textColor),index-4,index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体颜色
		}
		return spannableString;
	}
}
