/*
 * Keeps one reusable wait dialog per screen, created lazily and shown or dismissed only while the
 * subclass-maintained _isVisible flag is true, plus a title setter.
 */
package com.oblerix.app.view.base;

import android.support.v7.app.AppCompatActivity;

import com.oblerix.app.R;
import com.oblerix.app.dialog.DialogHelper;
import com.oblerix.app.dialog.WaitDialog;

/**
 * Base of every screen: the wait dialog of DialogControl, shown only while _isVisible is true,
 * and the screen's name.
 */
public class BaseAppCompatActivity extends AppCompatActivity {

    protected boolean _isVisible;
    private WaitDialog _waitDialog;

    public WaitDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    public WaitDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    /**
     * Returns null and shows nothing unless _isVisible is true; the first call creates the dialog,
     * later calls reuse it and only replace its message.
     */
    public WaitDialog showWaitDialog(String message) {
        if (_isVisible) {
            if (_waitDialog == null) {
                _waitDialog = DialogHelper.getWaitDialog(this, message);
            }
            _waitDialog.setMessage(message);
            _waitDialog.show();
            return _waitDialog;
        }
        return null;
    }

    public void hideWaitDialog() {
        if (_isVisible && _waitDialog != null) {
            // Because the flag is cleared here, further showWaitDialog calls return null until a
            // subclass sets _isVisible again.
            _isVisible = false;
            _waitDialog.dismiss();
            _waitDialog = null;
        }
    }

    /**
     * 页面名称
     */
    protected void setTitleName(String name) {
        setTitle(name);
    }
}
