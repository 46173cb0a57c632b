package com.syrono.cloud.inter;

/**
 * 作为文件下载进度回调接口
 */
public interface DownloadProgressCallBack {
    /**
     * Called with the download progress. The scale of progress is set by the caller.
     */
    public void onProgress(int progress);
}
