package app.remoteconfig;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.lansavel.LogUploadTask;

/**
 * The "upload log" entry of the ad debug page. LogUploadTask reports to it through the page's
 * progress, status and description views.
 */
public class UploadItem implements LogUploadTask.UploadCallback {
    public final Holder holder;

    public UploadItem(Holder holder) {
        this.holder = holder;
    }

    /**
     * Ties the entry to the page that shows it.
     */
    public static class Holder {
        public final Page page;

        public Holder(Page page) {
            this.page = page;
        }
    }

    /**
     * The debug page: its views are set when the page builds its layout.
     */
    public static class Page extends Fragment {
        public View progressView;
        public TextView statusView;
        public EditText descInput;
    }
}
