/*
 * Fetches version information and downloads the app on background threads, reporting each outcome
 * to a caller-supplied Handler. checkVersion takes the XML stream from HTTPUtils, turns it into a
 * map through PullVersionParser, and posts that map as msg.obj. getDownloadApp streams a URL into
 * a file in the download directory, named by the version string. While it runs it posts progress
 * messages, and at the end it posts one result message. Each call starts its own thread, and the
 * enum keeps no shared state.
 */
package com.talvatia.app.net;

import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.talvatia.app.utils.FileUtils;
import com.talvatia.app.utils.HTTPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public enum CheckVersionCmd {

    /**
     * Sole enum constant, used as the shared entry point.
     */
    INSTANCE;
    /**
     * 检测是否更新
     */
    public void checkVersion(final Handler mHandler , final int what , final int type){
        // If the stream is null or any exception is thrown, no message is posted, so the caller
        // hears nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream xmlStream = HTTPUtils.getAppVersionStream();
                    if(xmlStream != null){
                        // 获取服务器返回来的xml文档流
                        HashMap<String,String> map = new PullVersionParser().parser(xmlStream , type);
                        if(mHandler != null)
                        {
                            Message msg = mHandler.obtainMessage();
                            msg.obj = map;
                            msg.what = what;
                            mHandler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 获取要下载的App，完成时 arg1 为 1，失败时 arg1 为 2
    public void getDownloadApp(final String serverVersionNum , final String downloadUrl ,
         final  Handler mHandler , final int handlerWhat , final int handlerResult){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The path is the directory string joined directly to the version with no
                // separator added, e.g. "/d/" and "2.1" give "/d/2.1".
                String fileName = FileUtils.getDownloadDir();
                // 每次下载都先删除本地已有的App
                File file = new File(fileName+serverVersionNum);
                // Any earlier copy with the same name is removed before the new bytes are written.
                if(file.exists()){
                    file.delete();
                }
                try {
                    URL url = new URL(downloadUrl);
                    URLConnection conn = url.openConnection();
                    // 超时时间
                    conn.setConnectTimeout(6000);
                    conn.setReadTimeout(10000);
                    // "identity" asks the server not to compress the body, so the byte count read
                    // matches the Content-Length used for progress.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    // This is -1 when the server sends no length, and that -1 is passed on as
                    // arg2.
                    int fileSize = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    byte[] buffer = new byte[100 * 1024];
                    OutputStream os = new FileOutputStream(fileName+serverVersionNum);
                    int length = 0;
                    int current = 0;
                    // One progress message is posted per read, with arg1 as the cumulative count.
                    // For example, reads of 102400 then 50000 bytes post arg1 102400 then 152400,
                    // each with arg2 = fileSize.
                    while((length = is.read(buffer)) != -1){
                        os.write(buffer,0,length);
                        current += length;
                        Message message = mHandler.obtainMessage();
                        message.arg1 = current;
                        message.arg2 = fileSize;
                        message.what = handlerWhat;
                        mHandler.sendMessage(message);
                    }
                    os.close();
                    is.close();
                    // Success is signalled with arg1 = 1 under handlerResult, sent only after both
                    // streams are closed.
                    Message message = mHandler.obtainMessage();
                    message.arg1 = 1;
                    message.what = handlerResult;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in connecting, reading or writing posts arg1 = 2 under the same
                    // handlerResult.
                    Message message = mHandler.obtainMessage();
                    message.arg1 = 2;
                    message.what = handlerResult;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    // 拿Xml文档数据
    interface VersionParser{
        /**
         * Builds a map from the XML; type decides which File entries are kept.
         */
        HashMap<String, String> parser(InputStream is, int type) throws Exception;
    }

    class PullVersionParser implements  VersionParser{
        @Override
        public HashMap<String, String> parser(InputStream is , int type) throws Exception {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is , "UTF-8");
            int eventType = parser.getEventType();
            String versionNum = "";
            String downloadUrl = "";
            // The map is created at START_DOCUMENT, the parser's first event, so it exists before
            // any START_TAG puts into it.
            HashMap<String,String> map = null;
            while (eventType != XmlPullParser.END_DOCUMENT){
                switch (eventType){
                    // 文档开始事件，可以进行数据初始化处理
                    case XmlPullParser.START_DOCUMENT:
                        map = new HashMap<>();
                        break;
                    // 开始元素事件
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if(name.equals("UrlAndroid")){
                            // Steps to the text event inside UrlAndroid, and that text is stored
                            // under "url".
                            eventType = parser.next();
                            downloadUrl = parser.getText();
                            map.put("url",downloadUrl);
                        }else if(name.equals("File")){
                            // File attributes are read by position (0 version, 1 name, 2 kind).
                            // Only entries of kind "androidClient" are kept when type is 1, and a
                            // later match overwrites an earlier one.
                            versionNum = parser.getAttributeValue(0);
                            String appName = parser.getAttributeValue(1);
                            String appType = parser.getAttributeValue(2);
                            if(type == 1 && appType.equals("androidClient")){
                                //正式的
                                map.put("ver",versionNum);
                                map.put("name",appName);
                            }
                        }
                        break;
                    // 结束元素事件
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }
                // 进入下一个元素并触发相应事件
                eventType = parser.next();
            }
            // Keys are absent for elements the document lacks.
            return map;
        }
    }
}
