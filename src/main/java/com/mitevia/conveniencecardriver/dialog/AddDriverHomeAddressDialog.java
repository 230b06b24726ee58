/*
 * A title-less dialog built on the dialog_plain layout. It sets the title and message for entering
 * an outstation address and makes the layout's edit box visible. Both buttons only pass the dialog
 * itself to AddAddressListener, and nothing here dismisses it. The listener therefore decides when
 * to read getAddress and when to close the dialog.
 */
package com.mitevia.conveniencecardriver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.listeners.AddAddressListener;

/**
 * 添加外派驻地地址的对话框: 输入地址, 确定和取消交给 AddAddressListener 处理
 */
public class AddDriverHomeAddressDialog extends Dialog implements View.OnClickListener {

    private EditText addressEdit;
    private AddAddressListener listener;

    public AddDriverHomeAddressDialog(Context context, AddAddressListener listener) {
        super(context);
        this.listener = listener;
        // requestWindowFeature must be called before setContentView, because Android throws if a
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_plain);
        ((TextView) findViewById(R.id.dialog_title)).setText("添加外派驻地地址");
        ((TextView) findViewById(R.id.dialog_message)).setText("请输入外派驻地的详细地址");
        addressEdit = (EditText) findViewById(R.id.dialog_edit);
        addressEdit.setVisibility(View.VISIBLE);
        findViewById(R.id.dialog_confirm).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    //输入的地址
    public String getAddress() {
        // The text is trimmed, so input made only of spaces returns an empty string.
        return addressEdit.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_confirm:
                listener.onSureAddAddress(this);
                break;
            case R.id.dialog_cancel:
                listener.onCancelAddAddress(this);
                break;
        }
    }
}
