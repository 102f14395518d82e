/*
 * Declares the public upload API: a blocking file upload that returns the stored file's address,
 * an asynchronous query that maps object names to ids, and cancellation of the running task.
 * UploadInfo carries the token, bucket and object name that an upload needs. A caller can pass a
 * saved UploadInfo back, together with an upload context, to resume an earlier transfer instead of
 * requesting new values.
 */
package com.netease.vcloudnosupload;

import com.netease.cloud.nos.android.core.Callback;
import com.netease.cloud.nos.android.exception.InvalidParameterException;

import java.io.File;
import java.util.List;

import org.json.JSONException;

public abstract class VcloudUpload {
    /**
     * The fields are package-private, so the implementation in this package fills them straight
     * from the init response; a null or partly empty instance makes uploadFile request new values.
     */
    public static class UploadInfo{
        String uploadToken;
        String uploadBucketName;
        String uploadObjectName;

        public UploadInfo(){}
        public UploadInfo(String uploadToken, String uploadBucketName, String uploadObjectName){
            this.uploadToken = uploadToken;
            this.uploadBucketName = uploadBucketName;
            this.uploadObjectName = uploadObjectName;
        }

        public String getUploadToken() {
            return uploadToken;
        }

        public String getUploadBucketName() {
            return uploadBucketName;
        }

        public String getUploadObjectName() {
            return uploadObjectName;
        }

        public void setUploadToken(String uploadToken) {
            this.uploadToken = uploadToken;
        }

        public void setUploadBucketName(String uploadBucketName) {
            this.uploadBucketName = uploadBucketName;
        }

        public void setUploadObjectName(String uploadObjectName) {
            this.uploadObjectName = uploadObjectName;
        }
    }

    /**
     * onUploadInit receives the UploadInfo in use once it is known and before the transfer starts,
     * so the caller can save it for resuming.
     */
    public interface UploadCallBack extends Callback{
        public void onUploadInit(UploadInfo info);
    }

    public interface QueryCallBack{
        public void onSuc(List<Integer> ids);
        public void onFail(String msg);
    }

    /**
     * 上传文件
     * @param file 要上传的文件
     * @param uploadContext 续点续传的标记，如果不想主动设置则可以为null传进来，
     *                      主要用于：当使用者会自己管理文件的时候，可以在uploadCb
     *                      里的onUploadContextCreate方法中拿到这个值，上传失败后
     *                      下次上传需续点续传的时候就需要使用者把值传进来
     * @param info 上传回来的信息，主要用于续点续传的时候可以把需要用到的信息传进来
     * @param uploadCb 上传过程回调
     * @return 上传成功后文件的地址，失败时为null
     * @throws JSONException 上传初始化的响应解析失败时
     * @throws InvalidParameterException 上传参数无效时
     */
    public abstract String uploadFile(File file, String uploadContext, UploadInfo info,
                                      UploadCallBack uploadCb) throws JSONException, InvalidParameterException;

    /**
     * 上传结果查询
     * @param vidOrImgIds 查询的对象名集合
     * @param callBack 结果回调，返回对应的vid或imgId
     */
    public abstract void uploadQuery(List<String> vidOrImgIds, QueryCallBack callBack);

    /**
     * It takes no task handle, so it applies to whichever upload the implementation is currently
     * running.
     */
    public abstract void cancelTask();
}
