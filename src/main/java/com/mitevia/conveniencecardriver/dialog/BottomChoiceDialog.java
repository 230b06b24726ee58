/*
 * A DialogFragment that shows a list of strings in a full-width panel at the bottom of the screen.
 * Its title is the tag passed to show. newInstance stores a copy of the items in the arguments
 * Bundle and keeps the listener in a plain field. onCreateDialog reads the items back and builds
 * the view. A tap reports the index and the string to the listener and then dismisses the dialog.
 */
package com.mitevia.conveniencecardriver.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mitevia.conveniencecardriver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选择列表，标题为show时的tag，点击一项后回调并关闭
 */
public class BottomChoiceDialog extends DialogFragment implements AdapterView.OnItemClickListener {

    /**
     * 选择结果的回调
     */
    public interface BottomListSelectListener {
        void onBottonDialogSelect(int selectedIndex, Object item);
    }

    private static final String KEY_ITEMS = "items";

    private List<String> items;
    private BottomListSelectListener listener;

    public static BottomChoiceDialog newInstance(List<String> items, BottomListSelectListener listener) {
        BottomChoiceDialog dialog = new BottomChoiceDialog();
        Bundle args = new Bundle();
        // Keeping the items in the arguments lets onCreateDialog find them again when the
        // framework recreates the fragment.
        args.putStringArrayList(KEY_ITEMS, new ArrayList<>(items));
        dialog.setArguments(args);
        // The listener is not stored in the Bundle, so a fragment recreated by the framework has a
        // null listener. onItemClick checks for this and still dismisses.
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        items = getArguments().getStringArrayList(KEY_ITEMS);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(initViews(LayoutInflater.from(getActivity())));
        // 显示在屏幕底部，宽度占满
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private View initViews(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_bottom_choice, null);
        TextView title = (TextView) view.findViewById(R.id.bottom_choice_title);
        // getTag returns the tag given to show(manager, tag). If no tag was given, the title is
        // empty.
        title.setText(getTag());
        ListView list = (ListView) view.findViewById(R.id.bottom_choice_list);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onBottonDialogSelect(position, items.get(position));
        }
        dismiss();
    }
}
