/*
 * A title-less dialog that reuses the shared plain dialog layout. It hides the message and confirm
 * views and shows a list of the navigate_preference string array. Tapping a row hands this dialog
 * and the row position to the listener, and cancel only dismisses.
 */
package com.mitevia.conveniencecardriver.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.listeners.NavigatePreferenceListener;

/**
 * 导航偏好对话框: 列出 navigate_preference 中的选项, 点击的序号交给 NavigatePreferenceListener
 */
public class NavigatePreferenceDialog extends Dialog {

    public NavigatePreferenceDialog(Context context, final NavigatePreferenceListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_plain);
        ((TextView) findViewById(R.id.dialog_title)).setText("导航偏好设置");
        // The message and confirm views of the shared layout are hidden, so only the title, the
        // list and cancel remain.
        findViewById(R.id.dialog_message).setVisibility(View.GONE);
        findViewById(R.id.dialog_confirm).setVisibility(View.GONE);
        ListView choiceList = (ListView) findViewById(R.id.dialog_list);
        choiceList.setVisibility(View.VISIBLE);
        // The rows come straight from the string array, so a position is also an index into that
        // array.
        choiceList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                context.getResources().getStringArray(R.array.navigate_preference)));
        choiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is not dismissed here; the listener receives it and decides when to
                // close it.
                listener.ChoiceNavigatePreference(NavigatePreferenceDialog.this, position);
            }
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
