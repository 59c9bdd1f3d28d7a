/*
 * App update details from the server: the download address, the version code and name, the file
 * size and a note. The status code is inherited from ServiceResult.
 */
package com.melderel.muslimline.Entity;

import com.google.gson.annotations.SerializedName;

public class Update extends ServiceResult {

    @SerializedName("url")
    public String url;
    /**
     * The version code is a String, so checking it against an installed numeric version needs a
     * parse, which fails on non-numeric text.
     */
    @SerializedName("versioncode")
    public String versioncode;
    @SerializedName("versionname")
    public String versionname;
    /**
     * filesize is also a String, so any arithmetic on it needs a parse first.
     */
    @SerializedName("filesize")
    public String filesize;
    @SerializedName("mark")
    public String mark;

    public String getFilesize() {
        return filesize;
    }

    public String getMark() {
        return mark;
    }

    public String getUrl() {
        return url;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }
}
