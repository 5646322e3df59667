package com.yk.ammeter.widgets;

/**
 * 加载对话框。
 */
public interface AmmeterLoadingDialog {
    /**
     * 关闭对话框。
     */
    void dismiss();

    /**
     * 判断对话框是否正在显示。
     *
     * @return true 如果正在显示对话框；否则false。
     */
    boolean isShowing();
    void setMessage(CharSequence message);
}
