/*
 * Contract between the action create/edit screen and its presenter. The outer methods are what the
 * screen calls: save or modify, pick and crop an image, forward activity results, show a choice
 * dialog, load an image, open name editing, and tear down. The nested View lists the callbacks the
 * presenter makes back.
 */
package com.talvatia.app.presenter.square.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.basic.base.BaseView;

public interface IssueActionConstract {
    void saveAction(String jsonObject);

    void MultiImageSelectorActivity();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void showCustomTextDialog(int position, TextView view, String[] voiceArray, boolean state);

    void setImageForRoundedImageView(ImageView viewById, String portraitImg_s);

    void showModifyNameActivity(String title,String nickName,int number);

    void modifyAction(String jsonObject);

    void onDestroy();

    interface View extends BaseView {
        void getFileSize(boolean state, byte[] bytes);

        void onSuccessForSaveAction();

        void onSuccessForModifyAction();

        void isHideViewByActionType();

        void setImageBitmap(Bitmap imgBitmap);
    }
}
