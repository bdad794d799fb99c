/*
 * Names cached video files. A URL ending in a long plain file name keeps its last 18 characters
 * and extension; any other URL becomes an MD5 of itself plus a short extension.
 */
package com.vellalia.ti;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

/**
 * 读取视频，用于文件名获取
 */
public class MyFileNameGenerator implements FileNameGenerator {

    private static final int MAX_EXTENSION_LENGTH = 4;

    public MyFileNameGenerator() {
    }

    @Override
    public String generate(String url) {
        String extension = getExtension(url);
        int index=url.lastIndexOf('.');
        if(url.length() > 18){
            // Example: .../abcdefghijklmnopqrstuvwxyz.mp4 yields ijklmnopqrstuvwxyz.mp4.
            if(index > 18 && url.lastIndexOf('/') < index - 18 && url.indexOf('?') < 0){ // the tail must be a plain file name
            return url.substring(index - 18);
            }
        }
        String name = ProxyCacheUtils.computeMD5(url);
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }

    private String getExtension(String url) {
        String extension = "";
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        // Accepts at most 4 characters after a dot that follows the last slash: .webm passes,
        // .mpeg4 does not.
        if (dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length()) {
            extension = url.substring(dotIndex + 1, url.length());
        }
        return extension;
    }

}
