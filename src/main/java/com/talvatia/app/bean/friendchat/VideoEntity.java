/*
 * Public mutable fields describing one video; the ints default to zero.
 */
package com.talvatia.app.bean.friendchat;

public class VideoEntity {
    public int duration;
    public int ID;
    public int size;
    public String title ;//视频标题
    public String filePath;//文件路径

}
