package app.remoteconfig;

import android.view.View;

import app.lansavel.HttpRequestTask;

/**
 * Shows the result of a log upload on the item's page: HttpRequestTask gives null on failure.
 */
public class UploadResponseListener implements HttpRequestTask.ResponseListener {
    private final UploadItem item;

    public UploadResponseListener(UploadItem item) {
        this.item = item;
    }

    @Override
    public void onResult(String result) {
        item.holder.page.progressView.setVisibility(View.GONE);
        if (result == null) {
            item.holder.page.statusView.setText("日志上传失败，请重试！");
        } else {
            item.holder.page.statusView.setText("日志上传成功");
        }
    }
}
