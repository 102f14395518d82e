/*
 * Shows the details of one consultation request, such as doctor, service, visit time, remarks and
 * attached pictures. The details come from a serialized bean and string extras in the starting
 * intent. initData copies the bean into the text views and stores the comma-separated image URLs.
 * A runnable posted on the image container waits for layout, sizes thumbnails to a quarter of the
 * container width, and builds rows of four in successInfo. Tapping the image area opens a
 * full-screen preview of all pictures.
 */
package com.talvatia.app.activity.healthservice;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.MainFeedPicPreViewActivity;
import com.talvatia.app.bean.clouddoctor.ImageInfo;
import com.talvatia.app.bean.service.ServiceInfoBean;
import com.talvatia.app.presenter.healthservice.SymptomInfoConstract;
import com.talvatia.app.presenter.healthservice.SymptomInfoPresenter;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.ArrayList;

public class SymptomInfoActivity extends BaseActivity<SymptomInfoPresenter> implements View.OnClickListener,
        SymptomInfoConstract.View {

    /**
     * Side length of each square thumbnail in pixels; it stays zero until the posted layout
     * runnable computes it.
     */
    private int eachWidth = 0;
    private LinearLayout imgLin;

    private TextView textDate, textRemark, textTitle, txtName, textNameJop,tv_time;

    private String imgUrl;

    private TextView textYX;

    private ArrayList<ImageInfo> urlList;

    @Override
    protected void onInitView() {
        // The "title" extra is used both as the page title and as the symptom text set below.
        setDefaultTitle(getIntent().getExtras().getString("title"));
        // May be null when the intent carries no bean; onLoadData2Remote checks for that before
        // filling the views.
        bean = (ServiceInfoBean) getIntent().getSerializableExtra("bean");
        TextView texDocTitle = (TextView) findViewById(R.id.symptom_info_doctor_title);
        textTitle = (TextView) findViewById(R.id.symptom_info_title);
        txtName = (TextView) findViewById(R.id.symptom_info_name);
        textNameJop = (TextView) findViewById(R.id.symptom_info_name_jop);

        tv_time=(TextView) findViewById(R.id.tv_time);
        textDate = (TextView) findViewById(R.id.symptom_info_date);
        textRemark = (TextView) findViewById(R.id.symptom_info_remarks);
        imgLin = (LinearLayout) findViewById(R.id.symptom_info_image_lin);
        TextView textSymptom = (TextView) findViewById(R.id.symptom_info_remarks_text);
        textYX = (TextView) findViewById(R.id.symptom_info_Influence_info);

        textSymptom.setText(getIntent().getExtras().getString("title"));
        texDocTitle.setText(getIntent().getExtras().getString("doctorTitle"));

        initLayoutPicture();
    }


    private ServiceInfoBean bean;

    @Override
    protected void onLoadData2Remote() {
        // Without a bean, the name, title, date and remark views keep their layout text and imgUrl
        // stays null.
        if (bean != null)
            initData();
    }

    private void initData() {
        txtName.setText(bean.getServiceDocName());
        textTitle.setText(bean.getServiceName());
        textNameJop.setText(getIntent().getStringExtra("jop"));

        //设置就诊日期
        if(!TextUtils.isEmpty(bean.getTimeScopeStr())){
            textDate.setText(bean.getTimeScopeStr());
        }else{
            tv_time.setVisibility(View.GONE);
            textDate.setVisibility(View.GONE);
        }

        textRemark.setText(bean.getContentStr());
        // Only stored here; successInfo turns it into thumbnails when the posted layout runnable
        // runs.
        imgUrl = bean.getQImgsUrl();

    }

    @Override
    protected SymptomInfoPresenter onInitLogicImpl() {
        return new SymptomInfoPresenter(this, this);
    }


    @Override
    public void onClick(View v) {
        mPresenter.onClick(v.getId());
    }

    private void initLayoutPicture() {
        //布局完成后按容器宽度计算每张图片的宽度
        imgLin.post(new Runnable() {
            @Override
            public void run() {
                int width1 = imgLin.getWidth() - imgLin.getPaddingRight() - imgLin.getPaddingLeft();

                // For a 1000 px container with 20 px padding on each side, 960 / 4 gives 240 px
                // per thumbnail, four to a row.
                eachWidth = width1 / 4;

                successInfo();
            }
        });
    }

    public void successInfo() {

        imgLin.removeAllViews();
        if (!TextUtils.isEmpty(imgUrl)) {
            // The comma-separated string yields one ImageInfo per entry, kept in urlList for the
            // full-screen preview.
            final String[] s = imgUrl.split(",");

            urlList = new ArrayList<>();

            for (int i = 0; i < s.length; i++) {
                ImageInfo url = new ImageInfo();
                url.setBigImageUrl(s[i]);
                urlList.add(url);
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(eachWidth, eachWidth);
            // Rows are s.length / 4 + 1: five URLs give two rows, indices 0 to 3 and then 4, and
            // the inner loop breaks at the first index past the end.
            int num = s.length / 4;

            for (int i = 0; i < num + 1; i++) {
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                LinearLayout layout = new LinearLayout(this);
                layout.setLayoutParams(lp1);

                for (int j = 0; j < 4; j++) {

                    View imageView = LayoutInflater.from(SymptomInfoActivity.this).inflate(R.layout.cl_pic_layout_item, null);
                    ImageView imgPic = (ImageView) imageView.findViewById(R.id.picImageView);
                    ImageView clear = (ImageView) imageView.findViewById(R.id.closeImageView);

                    int index = i * 4 + j;

                    if (index >= s.length) {
                        break;
                    } else {
                        String url = s[index];
                        // Each thumbnail reuses the picker item layout with its delete icon
                        // hidden, and shows the default picture until the URL loads.
                        ImageControl.getInstance().showImage(imgPic,R.mipmap.the_doctor_the_default_avatar1,url);
                        clear.setVisibility(View.GONE);

                        layout.addView(imageView, lp);
                    }
                }

                // The listener sits on the whole container and is set again for every row; any tap
                // opens the preview at the first image with all URLs.
                imgLin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MainFeedPicPreViewActivity.jumpTo(SymptomInfoActivity.this, urlList, 0, "影像资料");
                    }
                });

                imgLin.addView(layout);
            }
        } else {
            // Without image URLs, the heading for the image section is hidden.
            textYX.setVisibility(View.GONE);
        }

    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_symptom_info;
    }
}
