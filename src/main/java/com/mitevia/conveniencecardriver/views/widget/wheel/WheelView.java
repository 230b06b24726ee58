/*
 * A NumberPicker whose children cannot take focus, so values are picked only by scrolling. Each
 * value change from the picker's single listener slot is relayed to every OnWheelChangedListener
 * in the order added.
 */
package com.mitevia.conveniencecardriver.views.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.LinkedList;
import java.util.List;

/**
 * 选择滚轮，基于系统的NumberPicker
 * 滚动选中的值改变时通知OnWheelChangedListener
 */
public class WheelView extends NumberPicker {
    /**
     * 值改变的监听器
     */
    private List<OnWheelChangedListener> changingListeners = new LinkedList<>();

    public WheelView(Context context) {
        super(context);
        initViews();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // 只能滚动选择，不弹出输入法
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // This takes the picker's only listener slot; setting another OnValueChangeListener from
        // outside would stop the relay.
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                for (OnWheelChangedListener listener : changingListeners) {
                    listener.onChanged(WheelView.this, oldVal, newVal);
                }
            }
        });
    }

    /**
     * 添加值改变的监听器
     */
    public void addChangingListener(OnWheelChangedListener listener) {
        // Duplicates are not checked, so a listener added twice is called twice per change.
        changingListeners.add(listener);
    }
}
