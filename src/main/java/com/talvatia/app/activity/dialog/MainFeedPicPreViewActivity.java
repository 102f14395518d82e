/*
 * Full-screen pager for a list of pictures, started with the list, a start index and a title as
 * extras. intent builds those extras for this class and its subclasses. onCreate reads them,
 * clamps the index, asks createAdapter for the pages and keeps the counter text in step with the
 * selected page. Subclasses change the pages by overriding createAdapter.
 */
package com.talvatia.app.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.healthdoctor.MainFeedImgPreviewAdapter;
import com.talvatia.app.bean.clouddoctor.ImageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen picture pager opened at the tapped picture; the bar shows the caller's title and
 * "n/total". Tapping a picture or the back arrow closes it.
 */
public class MainFeedPicPreViewActivity extends Activity {

    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";
    public static final String TITLE = "TITLE";

    protected List<ImageInfo> imageInfo;
    private TextView tvPager;

    public static void jumpTo(Context context, List<ImageInfo> imageInfo, int index, String title) {
        context.startActivity(intent(context, MainFeedPicPreViewActivity.class, imageInfo, index, title));
    }

    /**
     * Wraps the list in an ArrayList so it can travel as a Serializable extra; the caller's own
     * list object is not put into the intent.
     */
    protected static Intent intent(Context context, Class<?> cls, List<ImageInfo> imageInfo, int index, String title) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(IMAGE_INFO, (Serializable) new ArrayList<ImageInfo>(imageInfo));
        intent.putExtra(CURRENT_ITEM, index);
        intent.putExtra(TITLE, title);
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_preview);
        Intent intent = getIntent();
        imageInfo = (List<ImageInfo>) intent.getSerializableExtra(IMAGE_INFO);
        // A missing list becomes empty, so the size and isEmpty calls below stay valid.
        if (imageInfo == null) {
            imageInfo = new ArrayList<ImageInfo>();
        }
        // Clamps the index into the list: size 3 with index 5 gives 2, a negative index gives 0,
        // and an empty list gives min(i, -1) and then 0.
        int current = Math.max(0, Math.min(intent.getIntExtra(CURRENT_ITEM, 0), imageInfo.size() - 1));
        String title = intent.getStringExtra(TITLE);
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? "" : title);
        tvPager = (TextView) findViewById(R.id.tv_pager);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // createAdapter runs after imageInfo is set, so overrides can read it.
        viewPager.setAdapter(createAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        viewPager.setCurrentItem(current);
        // setCurrentItem to the page already shown, such as 0, does not fire onPageSelected, so
        // the counter is set here directly.
        showPosition(current);
    }

    protected PagerAdapter createAdapter() {
        return new MainFeedImgPreviewAdapter(this, imageInfo);
    }

    private void showPosition(int position) {
        // Pages are 0-based and the counter is 1-based: page 0 of 4 shows "1/4", and an empty list
        // shows nothing.
        tvPager.setText(imageInfo.isEmpty() ? "" : (position + 1) + "/" + imageInfo.size());
    }
}
