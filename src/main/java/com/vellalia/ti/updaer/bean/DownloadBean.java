/*
 * Parses an update description from a JSON object string into a Serializable bean of five public
 * strings. The strings are title, content, url, md5 and versionCode.
 */
package com.vellalia.ti.updaer.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadBean implements Serializable{
    public String title;
    public String content;  //升级内容
    public String url;      //下载地址
    public String md5;      //md5
    public String versionCode;  //版本信息
    public static DownloadBean parse(String jsonStr){
        try {
            JSONObject jsonObject=new JSONObject(jsonStr);
            // optString returns an empty string for a missing key and the text form of non-string
            // values, so a numeric versionCode of 12 becomes "12".
            String title=jsonObject.optString("title");
            String content=jsonObject.optString("content");
            String url=jsonObject.optString("url");
            String md5=jsonObject.optString("md5");
            String versionCode=jsonObject.optString("versionCode");
            DownloadBean downloadBean=new DownloadBean();
            downloadBean.title=title;
            downloadBean.content=content;
            downloadBean.url=url;
            downloadBean.md5=md5;
            downloadBean.versionCode=versionCode;
            return downloadBean;
        } catch (JSONException e) {
            // Text that is not a valid JSON object ends here: the trace is printed and null is
            // returned, so callers must check for null.
            e.printStackTrace();
            return null;
        }
    }
}
