/*
 * Collects a consultation message and up to three pictures, sends the text through DoctorCmd, and
 * then uploads the pictures against the consultation id returned by the server. The flow starts in
 * onInitView, which reads the intent extras and adds a submit button. That button checks the text
 * and picks a DoctorCmd call by type. Replies come back to mHandler keyed by the what codes. A
 * text-only success finishes the activity; otherwise submitPhotoData chains the picture upload.
 * Pictures flow from showPictureSelect through onActivityResult (compression) into listUrl, which
 * showLayoutPicture redraws into picLayout.
 */
package com.talvatia.app.activity.healthdoctorteam;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.MainFeedPicPreViewActivity;
import com.talvatia.app.bean.clouddoctor.ImageInfo;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.view.ContainsEmojiEditText;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;
import com.talvatia.basic.view.titleView.BaseTitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.json.JSONObject;

//发起首次咨询
public class Jq_FirstConsultationActivity extends BaseActivity implements View.OnClickListener {

  private LinearLayout picLayout;
  private ContainsEmojiEditText msgEidt;
  private static final int REQUEST_IMAGE = 50;
  /**
   * Absolute paths of the compressed pictures, shared by the thumbnail grid, the preview and the
   * upload; null or empty means the consultation is text-only.
   */
  private ArrayList<String> listUrl;
  /**
   * Loading dialog that every failure branch in mHandler dismisses; it can still be null when a
   * reply arrives, because the type 1 submit path never creates it.
   */
  private Dialog myDialog;
  private List<File> mFileList;
  private String docId; //用户或群组ID
  private String rfqId;
  /**
   * Filled from the "QId" field of a successful send reply and passed on to the picture upload.
   */
  private String docNewQId; //发起问诊成功后返回的问诊表_ID。用于后续传图使用
  private String doctorName;
  private int type;
  /**
   * Stays empty unless the starting intent carries a "qId" extra, which is read only at submit
   * time for types other than 1.
   */
  private String qId = "";  //回复咨询才需要传该参数


  /**
   * Each DoctorCmd call is given one of these codes, and mHandler branches on msg.what to tell the
   * replies apart.
   */
  private final int request_send_what = 11;
  private final int request_picture_what = 12;
  private final int request_load_what = 9;
  private final int request_submit_what = 13;


  /**
   * Built during activity construction, so it binds to the main thread's looper and every branch
   * may touch views directly.
   */
  private Handler mHandler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {

      /**
       * 调用接口用户找医生的返回
       */

      if (msg.what == request_send_what) {
        try {
          if (msg.obj != null) {
            // The send reply must be JSON with "state", "QId" and "QType"; a missing key throws
            // JSONException, which the catch below turns into a dismissed dialog.
            JSONObject jsonObject = new JSONObject(msg.obj.toString());
            if (jsonObject.getString("state").equals("suc")) {
              docNewQId = jsonObject.getString("QId");
              String qType = jsonObject.getString("QType");

              // With no pictures the consultation is complete here; otherwise the dialog stays up
              // and the upload is chained with the QType and QId from this reply.
              if (listUrl == null || listUrl.size() <= 0) {
                ToastUtils.popUpToast("咨询成功，请到健康咨询记录查看回复");
                Jq_FirstConsultationActivity.this.finish();
              } else {
                submitPhotoData(qType, docNewQId);  //传咨询图片
              }
            } else {
              ToastUtils.popUpToast(R.string.doctor_consulation_send_failed);
              if (myDialog != null) {
                myDialog.dismiss();
              }
            }
          } else {
            ToastUtils.popUpToast(R.string.time_out_connection);
            if (myDialog != null) {
              myDialog.dismiss();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
          if (myDialog != null) {
            myDialog.dismiss();
          }
        }
      } else if (request_picture_what == msg.what) {
        try {
          if (msg.obj != null) {

            // The upload reply is JSON whose "picUploadState" must equal "add_suc"; any other
            // value keeps the activity open so the user can retry.
            JSONObject jobect = new JSONObject(msg.obj.toString());
            if (jobect.getString("picUploadState").equals("add_suc")) {
              picLayout.removeAllViews();
              listUrl = null;
              ToastUtils.popUpToast("咨询成功，请到我的咨询记录查看医生回复");
              if (myDialog != null) {
                myDialog.dismiss();
              }
              Jq_FirstConsultationActivity.this.finish();
            } else {
              ToastUtils.popUpToast("图片上传失败!");
              if (myDialog != null) {
                myDialog.dismiss();
              }
            }
          } else {
            ToastUtils.popUpToast(R.string.time_out_connection);
            if (myDialog != null) {
              myDialog.dismiss();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
          if (myDialog != null) {
            myDialog.dismiss();
          }
        }
      } else if (msg.what == request_submit_what) {
        try {
          if (msg.obj != null) {

            // The submit reply is compared as a plain string, not parsed as JSON; on "suc" with
            // pictures pending, this branch does nothing.
            if (msg.obj.toString().equals("suc")) {
              if (listUrl == null || listUrl.size() <= 0) {
                ToastUtils.popUpToast("咨询成功，请到我的咨询记录查看医生回复");
                Jq_FirstConsultationActivity.this.finish();
              }
            } else {
              ToastUtils.popUpToast(R.string.doctor_consulation_send_failed);
              if (myDialog != null) {
                myDialog.dismiss();
              }
            }
          } else {
            ToastUtils.popUpToast(R.string.time_out_connection);
            if (myDialog != null) {
              myDialog.dismiss();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
          if (myDialog != null) {
            myDialog.dismiss();
          }
        }
      }
      return false;
    }
  });

  @Override
  protected void onInitView() {

    // type picks the endpoint (1, 2 or 3) and defaults to 0 when absent; isFromHome only changes
    // the title text, and both back handlers behave the same.
    type = getIntent().getIntExtra("type", 0);
    docId = getIntent().getStringExtra("docId");
    rfqId = getIntent().getStringExtra("rfqId");
    doctorName = getIntent().getStringExtra("name");

    boolean isFromHome = getIntent().getBooleanExtra("isFromHome", false);

    initViews();
    initLayoutPicture();

    BaseTitleView defaultTitle = setDefaultTitle();
    if (isFromHome) {
      defaultTitle.setLeftTitle("咨询" + doctorName, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // peekDecorView returns null if the window has no decor yet; otherwise the soft keyboard
          // is hidden so it does not stay on screen after finish.
          View view = getWindow().peekDecorView();
          if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);

          }
          Jq_FirstConsultationActivity.this.finish();
        }
      });
    } else {
      defaultTitle.setLeftTitle("咨询详情", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          View view = getWindow().peekDecorView();
          if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);

          }
          Jq_FirstConsultationActivity.this.finish();
        }
      });
    }
    defaultTitle
        .addRightTextButton("提交", new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // The checks run in this order: empty text, then network, then length. A
                // 14-character message therefore reaches the length toast only while online.
                String content = msgEidt.getText().toString();
                if (content.equals("")) {
                  ToastUtils.popUpToast(R.string.doctor_consulation_input_content);
                } else {
                  if (NetUtils.isNetworkconnected(getContext())) {
                    if (content.length() < 15) {
                      ToastUtils.popUpToast("咨询内容不能少于15个汉字!");
                    } else {
                      /**
                       * 如果是1则是直接找用户的医生的，如果是2则视为医生，3则群组
                       */
                      if (type == 1) {
                        // Type 1 goes to a separate endpoint and shows no loading dialog.
                        DoctorCmd.INSTANCE.userMyDoctorAdvisory(content, docId, getContext(), mHandler, request_send_what);
                      } else {
                        myDialog = DialogUtils.showRefreshDialog(getContext());
                        // qType is "groupDocConsult" for type 3, "doctorConsult" for type 2 and
                        // empty otherwise, for example type 0; a non-null "qType" extra overrides
                        // all of these.
                        String qType = "";
                        if (type == 3) {
                          qType = "groupDocConsult";
                        } else if (type == 2) {
                          qType = "doctorConsult";
                        }
                        if (getIntent().getStringExtra("qType") != null) {
                          qType = getIntent().getStringExtra("qType");
                        }

                        if (getIntent().getStringExtra("qId") != null) {
                          qId = getIntent().getStringExtra("qId");
                        }
                        // docId is the receiver; its role is 3 for a team (type 3) and 2 for a doctor.
                        DoctorCmd.INSTANCE.replyAdvisoryDoctorOrTeam(content, docId, type == 3 ? "3" : "2", qId, qType, getContext(), mHandler, request_send_what);
                      }
                    }
                  } else {
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                  }
                }
              }
            }
        );
  }

  private void initViews() {
    picLayout = (LinearLayout) findViewById(R.id.picLayout);
    msgEidt = (ContainsEmojiEditText) findViewById(R.id.inputEdit);
    msgEidt.addTextChangedListener(mEditText);
  }

  private void submitConsultations() {
  }

  /**
   * Uses the qId argument, which is the id just returned by the server, not the qId field.
   */
  private void submitPhotoData(String qType, String qId) {
    DoctorCmd.INSTANCE.uploadPictureConsulation(this, qType, qId, listUrl, mHandler, request_picture_what);
  }

  @Override
  protected BasePresenter onInitLogicImpl() {
    return null;
  }

  @Override
  public void onClick(View v) {

  }

  @Override
  public int setLayoutResource() {
    return R.layout.jq_activity_first_consultaion;
  }

  @Override
  protected void onLoadData2Remote() {

  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result from the selector is handled; a cancelled selection leaves listUrl
    // and the grid unchanged.
    if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
      try {
        ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
        // The list is rebuilt instead of appended to, because showPictureSelect passes the current
        // paths in as the default selection.
        listUrl = new ArrayList<>();

        mFileList = new ArrayList<>();
        for (int i = 0; i < stringArrayListExtra.size(); i++) {
          mFileList.add(new File(stringArrayListExtra.get(i)));
        }

        //启动图片压缩
        Luban.compress(this, mFileList)
            .putGear(3)
            .launch(new OnMultiCompressListener() {
              @Override
              public void onStart() {
                myDialog = DialogUtils.showRefreshDialog(Jq_FirstConsultationActivity.this);
              }

              @Override
              public void onSuccess(List<File> fileList) {
                // Compressed files replace the originals in listUrl, so the grid, preview and
                // upload all use the smaller copies.
                myDialog.dismiss();
                for (int i = 0; i < fileList.size(); i++) {
                  String path = fileList.get(i).getAbsolutePath();
                  listUrl.add(path);
                }
                showLayoutPicture();
              }

              @Override
              public void onError(Throwable e) {
                e.printStackTrace();
                myDialog.dismiss();
                ToastUtils.popUpToast("图片压缩异常");
              }
            });

        // Redraws from listUrl as it stands right after launch; the compressed paths appear only
        // when onSuccess redraws.
        showLayoutPicture();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 每个图片的宽度
   */
  private int eachWidth = 0;

  /**
   * 初始化图片布局
   */
  private void initLayoutPicture() {
    // Guarantees a non-null list before the first draw.
    if (listUrl == null) {
      listUrl = new ArrayList<>();
    }
    // Posting waits until picLayout has been laid out, so getWidth is real. For example, 1080 px
    // gives 360 px square cells; before this runs, eachWidth is 0.
    picLayout.post(new Runnable() {
      @Override
      public void run() {
        int width = picLayout.getWidth();
        eachWidth = width / 3;
        showLayoutPicture();
      }
    });
  }

  //转成图片组
  private List<ImageInfo> getImageInfos() {
    // Keeps the order of listUrl, so the index passed to the preview matches the tapped thumbnail.
    List<ImageInfo> listPicture = new ArrayList<ImageInfo>();
    for (String path : listUrl) {
      ImageInfo imageInfo = new ImageInfo();
      imageInfo.setBigImageUrl(path);
      listPicture.add(imageInfo);
    }
    return listPicture;
  }

  /**
   * 显示图片
   */
  private void showLayoutPicture() {
    // Each call rebuilds the row. It adds one cell per path, then an add cell while there are
    // fewer than three pictures, plus a hint when there are none. Two pictures give two thumbnails
    // and one add cell; three give no add cell.
    picLayout.removeAllViews();

    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(eachWidth, eachWidth);

    for (int i = 0; i < listUrl.size(); i++) {
      View view = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_item, null);
      final ImageView picImageView = (ImageView) view.findViewById(R.id.picImageView);
      ImageView closeImageView = (ImageView) view.findViewById(R.id.closeImageView);
      final String uri = listUrl.get(i);
      // decodeFile loads the full-size bitmap and returns null for a path it cannot decode, which
      // leaves the cell blank.
      picImageView.setImageBitmap(BitmapFactory.decodeFile(uri));
      closeImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Removes by path value, then redraws so the indices captured by the remaining cells are
          // rebuilt.
          listUrl.remove(uri);
          showLayoutPicture();
        }
      });

      // Captured so the preview opens at this thumbnail's position.
      final int finalI = i;
      picImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          MainFeedPicPreViewActivity.jumpTo(Jq_FirstConsultationActivity.this, getImageInfos(), finalI, "");
        }
      });

      picLayout.addView(view, layoutParams);
    }

    /**
     * 如果图片不足3张添加一个添加按钮
     */
    if (listUrl.size() < 3) {
      View view = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_add_item, null);
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          showPictureSelect();
        }
      });
      picLayout.addView(view, layoutParams);
      if (listUrl.size() == 0) {
        // The hint block wraps its width and fills the row height, and tapping it also opens the
        // selector.
        LinearLayout.LayoutParams addTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(addTextParams);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);


        TextView addPhoto = new TextView(this);
        addPhoto.setText("可添加图片");
        addPhoto.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
        addPhoto.setTextSize(15);
        linearLayout.addView(addPhoto);

        TextView illnessTextView = new TextView(this);
        illnessTextView.setText("病症部位,检查报告或其他病情资料");
        illnessTextView.setPadding(0, 8, 0, 0);
        illnessTextView.setTextColor(getResources().getColor(R.color.bean_text_color));
        illnessTextView.setTextSize(14);
        linearLayout.addView(illnessTextView);

        linearLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            showPictureSelect();
          }
        });

        picLayout.addView(linearLayout);
      }
    }

  }


  /**
   * 显示图片选择
   */
  public void showPictureSelect() {
    // Allows the camera and multi-select with at most three pictures, matching the three-cell
    // limit in showLayoutPicture.
    Intent intent = new Intent(this, MultiImageSelectorActivity.class);
    intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
    intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 3);
    intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);

    // The current paths are passed as preselected only when there are any.
    if (listUrl != null && listUrl.size() > 0) {
      intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, listUrl);
    }
    startActivityForResult(intent, REQUEST_IMAGE);

  }


  TextWatcher mEditText = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      // The toast shows only when the length after a change is exactly 200.
      if (s.length() == 200) {
        ToastUtils.popUpToast("字数超出限制(当前字数/200)");
      }
    }
  };


}
