/*
 * Sends one HTTP POST with a multipart/form-data body built by hand: text form fields first, then
 * each file as an octet-stream part, then the closing delimiter. The caller supplies the field and
 * file maps, which are copied into this object. The caller then reads the boolean from upload to
 * learn whether the server answered 200.
 */
package com.netease.neliveplayer.proxy.upload2;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class MultipartUploader {
    private String url;
    private Map<String, String> formFields = new HashMap<>();
    /**
     * Package-private so LogUploader can check whether any file parts exist before uploading; maps
     * part name to file path.
     */
    Map<String, String> fileParts = new HashMap<>();

    public MultipartUploader(String url, Map<String, String> formFields, Map<String, String> fileParts) {
        this.fileParts.putAll(fileParts);
        this.url = url;
        this.formFields.putAll(formFields);
    }

    final boolean hasFormFields() {
        return this.formFields.size() > 0;
    }

    /**
     * The flags choose which parts go in; with both false the body holds only the closing
     * delimiter. Any exception, such as an unreadable file or a timeout after 3 s to connect or 4
     * s to read, yields false.
     */
    final boolean upload(boolean uploadFiles, boolean uploadFormFields) {
        BufferedReader buffer = null;
        HttpURLConnection connection = null;
        boolean result = false;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(4000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "utf-8");
            connection.setRequestProperty("connection","Keep-Alive");
            // Each part delimiter in the body is this boundary with two more leading dashes, and
            // the final one also ends with two dashes, as the multipart format requires.
            connection.setRequestProperty("Content-Type","multipart/form-data;boundary=---------------------------7df2ad12508cc");
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());

            if (uploadFormFields) {
                out.write(this.buildFormPart().getBytes());
            }
            if (uploadFiles) {
                for (String partName: this.fileParts.keySet()) {
                    StringBuffer partContent = new StringBuffer("");
                    String filePath = this.fileParts.get(partName);
                    // Only the name after the last slash is sent as filename, so "/a/b/x.log"
                    // becomes "x.log"; a path with no slash is sent whole.
                    String _filePath = filePath.substring(filePath.lastIndexOf("/")+1);
                    partContent.append("-----------------------------7df2ad12508cc\r\n");
                    partContent.append("Content-Disposition: form-data; name=\"" + partName + "\"; filename=\"" + _filePath + "\"\r\n");
                    partContent.append("Content-Type:application/octet-stream;charset=utf-8\r\n\r\n");
                    out.write(partContent.toString().getBytes());
                    FileInputStream fs = new FileInputStream(new File(filePath));
                    // The file is streamed in 10000-byte chunks, so it is never loaded whole into
                    // memory.
                    byte[] chunk = new byte[10000];
                    int length = 0;
                    while ((length = fs.read(chunk)) != -1) {
                        out.write(chunk, 0, length);
                    }
                    out.write("\r\n".getBytes());
                    fs.close();
                }
            }
            out.write("-----------------------------7df2ad12508cc--\r\n".getBytes());
            out.flush();
            out.close();
            // Only status 200 counts as success; the response text is read to the end and then
            // discarded.
            if (connection.getResponseCode() == 200) {
                buffer = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line = "";
                String response = "";
                while ((line = buffer.readLine()) != null) {
                    response = response + line;
                }
                result =  true;
            } else {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (buffer != null) {
                    buffer.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Each field becomes a delimiter line, a Content-Disposition line with its name, a blank line
     * and the value followed by CRLF; an empty map gives an empty string.
     */
    private String buildFormPart() {
        StringBuilder formBuilder = new StringBuilder();
        if (this.hasFormFields()) {
            for (String name : this.formFields.keySet()) {
                StringBuffer part = new StringBuffer("");
                part.append("-----------------------------7df2ad12508cc\r\n");
                part.append("Content-Disposition: form-data; name=\"" + name + "\"\r\n");
                part.append("\r\n");
                part.append(this.formFields.get(name) + "\r\n");
                formBuilder.append(part.toString());
            }
        }
        return formBuilder.toString();
    }
}
