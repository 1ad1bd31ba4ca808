/*
 * Shows a bottom dialog offering camera, album or cancel and reports the choice as an int flag
 * through a listener. Any click inside it closes the dialog afterwards.
 */
package com.oblerix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblerix.app.R;

/**
 * 拍照或者相册选择dialog
 *
 */
public class BottomSelectDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout bottomSelectedDialogLayout;
    private TextView cameraTv, albumTv, cancelTv;
    /**
     * Flags passed to OnListener.onClick; callers compare against these, not against view ids.
     */
    public static final int DIALOG_CAMERA = 0, DIALOG_ALBUM = 1, DIALOG_CANCEL = 2;

    private Context context;
    private OnListener onListener;

    public BottomSelectDialog(Context context) {
        super(context, R.style.ShareDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_select_layout);

        // The background layout gets this listener too, but its id matches no branch in onClick,
        // so tapping it only dismisses.
        bottomSelectedDialogLayout = (RelativeLayout)findViewById(R.id.bottom_selected_dialog_layout);
        cameraTv = (TextView) findViewById(R.id.camera_tv);
        albumTv = (TextView) findViewById(R.id.album_tv);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);

        bottomSelectedDialogLayout.setOnClickListener(this);
        cameraTv.setOnClickListener(this);
        albumTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    /**
     * Optional; with no listener set, every click still dismisses but reports nothing.
     */
    public void setDateListener(OnListener onListener) {
        this.onListener = onListener;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.camera_tv  ) {
            if(onListener != null) {
               onListener.onClick(DIALOG_CAMERA);
            }
        }else if(v.getId() == R.id.album_tv){
            if(onListener != null) {
               onListener.onClick(DIALOG_ALBUM);
            }
        }else if(v.getId() == R.id.cancel_tv){
            if(onListener != null) {
               onListener.onClick(DIALOG_CANCEL);
            }
        }

        // Runs after every branch, including clicks on the background and clicks with no listener.
        dismiss();
    }


    public interface OnListener{
        void onClick(int onClickFlag);
    }
}
