/*
 * Collects the credentials and options for an upload client and creates it with build(). The
 * constructor rejects null arguments and fills in transfer defaults, choosing a smaller chunk size
 * when NetworkUtil.is2G reports true. VcloudUploadIml reads the package-private fields directly.
 * It reads the chunk, retry and timeout values once, when it is constructed. It reads the
 * credentials and file metadata again on every init or query request, so setters called after
 * build() still change later requests.
 */
package com.netease.vcloudnosupload;

import android.content.Context;

import com.netease.vcloudnosupload.util.NetworkUtil;

public class UploadBuilder {
    Context context;
    String appkey;
    String accid;
    String token;
    int chunkSize;
    int chunkRetryTime;
    int connectionTimeout;
    int soTimeout;
    /**
     * 原始文件名
     */
    String originFileName;

    /**
     * 用户自定义文件名
     */
    String userFileName;
    /**
     * 分类id
     */
    int typeId = -1;

    /**
     * Like typeId and watermarkId, -1 means unset, and the init request body leaves the key out.
     */
    int presetId = -1;

    /**
     * 上传回调地址
     */
    String uploadCallbackUrl;

    /**
     * 转码回调地址
     */
    String callbackUrl;

    /**
     * 视频文件或者图片文件的描述信息
     */
    String description;

    /**
     * 水印id
     */
    int watermarkId = -1;

    /**
     * 用户的自定义信息
     */
    String userDefInfo;

    public UploadBuilder(Context context, String appkey, String accid, String token)
            throws IllegalArgumentException{
        if(context == null || appkey == null || accid == null || token == null){
            throw new IllegalArgumentException("UploadBuilder construct arguments must not be null");
        }

        this.context = context;
        this.appkey = appkey;
        this.accid = accid;
        this.token = token;
        // Chunk size defaults to 8192 when is2G is true and to 32768 otherwise; the retry count
        // defaults to 2 and both timeouts to 30000.
        if(NetworkUtil.is2G(context)) {
            setChunkSize(1024*8);
        }
        else {
            setChunkSize(1024*32);
        }
        setChunkRetryTime(2);
        setConnectionTimeout(30000);
        setSoTimeout(30000);
    }

    /**
     * Each call makes a new client, which re-initialises the HTTP engine and pushes this builder's
     * chunk, retry and timeout values to WanAccelerator again.
     */
    public VcloudUpload build(){
        return new VcloudUploadIml(context, this);
    }

    /**
     * There is no range check here; an invalid size shows up only as a printed
     * InvalidChunkSizeException when build() passes it to AcceleratorConf.
     */
    public UploadBuilder setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
        return this;
    }

    public UploadBuilder setChunkRetryTime(int chunkRetryTime) {
        this.chunkRetryTime = chunkRetryTime;
        return this;
    }

    public UploadBuilder setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
        return this;
    }

    public UploadBuilder setSoTimeout (int soTimeout) {
        this.soTimeout = soTimeout;
        return this;
    }

    public UploadBuilder setOriginFileName(String originFileName) {
        this.originFileName = originFileName;
        return this;
    }

    public UploadBuilder setUserFileName(String userFileName) {
        this.userFileName = userFileName;
        return this;
    }

    public UploadBuilder setTypeId(int typeId) {
        this.typeId = typeId;
        return this;
    }

    public UploadBuilder setPresetId(int presetId) {
        this.presetId = presetId;
        return this;
    }

    public UploadBuilder setUploadCallbackUrl(String uploadCallbackUrl) {
        this.uploadCallbackUrl = uploadCallbackUrl;
        return this;
    }

    public UploadBuilder setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
        return this;
    }

    public UploadBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public UploadBuilder setWatermarkId(int watermarkId) {
        this.watermarkId = watermarkId;
        return this;
    }

    public UploadBuilder setUserDefInfo(String userDefInfo) {
        this.userDefInfo = userDefInfo;
        return this;
    }
}
