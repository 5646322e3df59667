/*
 * Merges the two log files derived from a root path into one timestamped file off the main thread,
 * then uploads it. doInBackground writes the older of root+"A" and root+"B" first. onPostExecute
 * then shows progress on the UploadItem's page and starts an HttpRequestTask multipart POST whose
 * reply goes to an UploadResponseListener.
 */
package app.lansavel;

import app.remoteconfig.UploadItem;
import app.remoteconfig.UploadResponseListener;
import app.util.AppConfig;
import app.util.FileUtils;

import android.os.AsyncTask;
import android.view.View;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUploadTask extends AsyncTask<String, String, File> {
    public UploadCallback callback;
    public File fileA;
    public File fileB;
    public File tempFile;

    //传入一个参数即可
    @Override
    public File doInBackground(String... fileName) {
        // Stays null when neither file exists, which makes onPostExecute show a status message
        // instead of uploading.
        File result = null;
        String logRootName = fileName[0];
        fileA = new File(logRootName + "A");
        fileB = new File(logRootName + "B");
        if(fileA.exists() || fileB.exists()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
            tempFile = new File(logRootName + format.format(new Date()));
            // lastModified() is 0 for a missing file, so it counts as older. For example, A at 100
            // and B at 200 writes A then B.
            if (fileA.lastModified() < fileB.lastModified()) {
                FileUtils.writeText(tempFile, FileUtils.readText(fileA), true);
                FileUtils.writeText(tempFile, FileUtils.readText(fileB), true);
            } else {
                FileUtils.writeText(tempFile, FileUtils.readText(fileB), true);
                FileUtils.writeText(tempFile, FileUtils.readText(fileA), true);
            }
            result = tempFile;
        }

        return result;
    }

    //后面参数是上一个方法传过来的
    @Override
    public void onPostExecute(File fileResult) {
        super.onPostExecute(fileResult);
        // The callback must be an UploadItem, or this cast fails.
        UploadItem item = (UploadItem) callback;
        if (fileResult != null){
            item.holder.page.progressView.setVisibility(View.VISIBLE);
            item.holder.page.statusView.setText("");
            HttpRequestTask uploadTask = new HttpRequestTask();
            uploadTask.listener = new UploadResponseListener(item);
            // The body has a single key, params, so the form carries one text part with the params
            // JSON plus the merged file.
            JSONObject body = new JSONObject();
            JSONObject params = new JSONObject();
            try {
                params.put("c_os", "android");
                params.put("c_pkgname", Objects.requireNonNull(item.holder.page.getContext()).getPackageName());
                params.put("appid", AppConfig.get("appId"));
                params.put("desc", item.holder.page.descInput.getText().toString());

                body.put("params", params);
            }catch (JSONException e){
                e.printStackTrace();
            }
            // Arguments follow HttpRequestTask's five slots. Null headers become an empty map, and
            // the File is passed as its path.
            uploadTask.execute("https://union.eff.qq.com/v2/uploadfile/", "POST", null, body, fileResult);
        } else {
            item.holder.page.statusView.setText("日志文件不存在，请抓取日志后重试！");
        }
    }

    public interface UploadCallback{

    }
}
