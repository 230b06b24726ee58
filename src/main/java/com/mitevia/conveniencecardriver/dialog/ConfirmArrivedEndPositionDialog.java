/*
 * A reusable confirm dialog on the dialog_plain layout. The caller fills the title and content
 * with setTitleAndContent and supplies the confirm action with setOnConfirmClickListener. The
 * cancel button is wired here to dismiss.
 */
package com.mitevia.conveniencecardriver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mitevia.conveniencecardriver.R;

/**
 * 确认对话框: 标题、内容, 确定按钮的事件由调用者设置, 取消按钮关闭对话框
 */
public class ConfirmArrivedEndPositionDialog extends Dialog {

    private TextView titleText, contentText;
    private View confirmButton;

    public ConfirmArrivedEndPositionDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_plain);
        titleText = (TextView) findViewById(R.id.dialog_title);
        contentText = (TextView) findViewById(R.id.dialog_message);
        confirmButton = findViewById(R.id.dialog_confirm);
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitleAndContent(String title, String content) {
        titleText.setText(title);
        contentText.setText(content);
    }

    /**
     * The confirm button does not dismiss the dialog by itself. The supplied listener has to call
     * dismiss if the dialog should close.
     */
    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }
}
