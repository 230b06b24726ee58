/*
 * A title-less confirmation dialog on the dialog_plain layout that asks whether to add a process.
 * Confirm and cancel each pass the dialog itself to AddProcessListener. Neither button dismisses
 * it here, so the listener must close it.
 */
package com.mitevia.conveniencecardriver.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.listeners.AddProcessListener;

/**
 * 添加流程的确认对话框: 确定和取消交给 AddProcessListener 处理
 */
public class AddProcessDialog extends Dialog implements View.OnClickListener {

    private AddProcessListener listener;

    public AddProcessDialog(Context context, AddProcessListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_plain);
        ((TextView) findViewById(R.id.dialog_title)).setText("添加流程");
        ((TextView) findViewById(R.id.dialog_message)).setText("是否确定添加该流程?");
        findViewById(R.id.dialog_confirm).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A switch on resource ids compiles only while they are compile-time constants, as in an
        // app module. In a library module the R.id values are not final, and these case labels
        // would not compile.
        switch (v.getId()) {
            case R.id.dialog_confirm:
                listener.confirmAddProcess(this);
                break;
            case R.id.dialog_cancel:
                listener.unConfirmAddProcess(this);
                break;
        }
    }
}
