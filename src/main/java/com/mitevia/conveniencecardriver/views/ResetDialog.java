/*
 * A title-less confirm dialog on the shared plain layout that asks whether to reset the password
 * and forwards either button to ResetDialogListener.
 */
package com.mitevia.conveniencecardriver.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.listeners.ResetDialogListener;

/**
 * 重置密码的确认对话框: 确定和取消交给 ResetDialogListener 处理
 */
public class ResetDialog extends Dialog implements View.OnClickListener {

    private ResetDialogListener listener;

    public ResetDialog(Context context, ResetDialogListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_plain);
        ((TextView) findViewById(R.id.dialog_title)).setText("系统提示");
        ((TextView) findViewById(R.id.dialog_message)).setText("是否重置密码?");
        findViewById(R.id.dialog_confirm).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons pass the dialog itself and neither dismisses it here, so closing is up to
        // the listener. Other ids are ignored.
        switch (v.getId()) {
            case R.id.dialog_confirm:
                listener.resetMessageListener(this);
                break;
            case R.id.dialog_cancel:
                listener.cancelDialogListener(this);
                break;
        }
    }
}
