/*
 * Carries the result of preparing a download, namely total bytes, bytes already done and the url;
 * toString formats it for logs.
 */
package com.galvovex.foundersdk.DownCenter;

public class LoadInfo {

    /**
     * Summed slice lengths on resume, or the server's length on a first download; 0 or less means
     * preparation failed.
     */
    public int fileSize;

    private int complete;

    private String url;

    public LoadInfo() {
    }

    public LoadInfo(int fileSize, int complete, String url) {
        this.fileSize = fileSize;
        this.complete = complete;
        this.url = url;
    }


    public int getFileSize() {
        return fileSize;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LoadInfo{");
        sb.append("fileSize=").append(fileSize);
        sb.append(", complete=").append(complete);
        sb.append(", urlString='").append(url).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
