/*
 * Builds its whole view tree in code, with no layout file. The wheels stay empty until setNPicker
 * runs, because notifyData only walks the stored lists. The array positions is the single record
 * of the selection. Wheel scrolls, the setWheelNCurrentItem methods and the clamping in notifyData
 * all write it, and only 确定 reads it.
 */
package com.zalmedor.yangyu.app.view.addressPickerView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.zalmedor.yangyu.app.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with three independent wheels (province, city, district). Each scroll reports the
 * three positions to the wheel listener, so the caller can reload the lower lists and call
 * notifyData(); "确定" hands the positions to the options listener.
 */
public class AddressPickerView extends Dialog {
    /**
     * May be null. In that case 确定 only dismisses the dialog.
     */
    private final OptionsPickerView.OnOptionsSelectListener optionsSelectListener;
    private final OnWheelSelectListener wheelSelectListener;
    /**
     * Index 0 belongs to options1, index 1 to options2 and index 2 to options3. The same index is
     * used in wheels, positions and lists.
     */
    private final WheelView[] wheels = new WheelView[3];
    private final int[] positions = new int[3];
    /**
     * Holds the caller's lists by reference. It is empty until setNPicker runs, so an earlier
     * notifyData changes nothing.
     */
    private final List<List<AddressBean>> lists = new ArrayList<>();

    public interface OnWheelSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    /**
     * The options listener is required by the constructor. The wheel listener is optional; without
     * it, scrolls update positions without telling anyone.
     */
    public static class Builder {
        private final Context context;
        private final OptionsPickerView.OnOptionsSelectListener optionsSelectListener;
        private OnWheelSelectListener wheelSelectListener;

        public Builder(Context context, OptionsPickerView.OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setOnWheelSelectListener(OnWheelSelectListener listener) {
            this.wheelSelectListener = listener;
            return this;
        }

        public AddressPickerView build() {
            return new AddressPickerView(this);
        }
    }

    private AddressPickerView(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        optionsSelectListener = builder.optionsSelectListener;
        wheelSelectListener = builder.wheelSelectListener;
        // This must come before setContentView, because Android throws if a window feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        final TextView cancel = button(context, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView submit = button(context, "确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionsSelectListener != null) {
                    optionsSelectListener.onOptionsSelect(positions[0], positions[1], positions[2], v);
                }
                dismiss();
            }
        });
        bar.addView(cancel);
        // A zero-width spacer with weight 1 takes up the free width, which pushes 确定 to the right
        // edge.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            // This is a per-iteration copy of i for the anonymous listener, so each wheel writes
            // only its own slot.
            final int wheel = i;
            wheels[i] = new WheelView(context);
            wheels[i].setCyclic(false);
            wheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // The other two slots keep their values. After an upper wheel moves, the lower
                    // positions stay as they were until notifyData clamps them to the new list
                    // lengths.
                    positions[wheel] = index;
                    if (wheelSelectListener != null) {
                        wheelSelectListener.onOptionsSelect(positions[0], positions[1], positions[2]);
                    }
                }
            });
            // Width 0 with weight 1 gives three equal columns.
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        // Full width, and only as tall as the bar plus the wheels.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView button(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        // Padding values are in pixels, not dp.
        tv.setPadding(32, 24, 32, 24);
        return tv;
    }

    /** The lists are kept by reference: after the caller changes them, notifyData() redraws. */
    public void setNPicker(List<AddressBean> options1, List<AddressBean> options2, List<AddressBean> options3) {
        lists.clear();
        lists.add(options1);
        lists.add(options2);
        lists.add(options3);
        notifyData();
    }

    public void notifyData() {
        for (int i = 0; i < lists.size(); i++) {
            List<String> names = new ArrayList<>();
            for (AddressBean bean : lists.get(i)) {
                names.add(bean.getName());
            }
            // Keeps the old index when it still fits, otherwise uses the last item. For example, 4
            // with 3 names gives min(4, 2) = 2. An empty list gives min(4, -1) = -1, and max then
            // turns that into 0.
            positions[i] = Math.max(0, Math.min(positions[i], names.size() - 1));
            // A new adapter is built on each call from the current bean names, so edits the caller
            // made to a list show up here.
            wheels[i].setAdapter(new ArrayWheelAdapter<>(names));
            wheels[i].setCurrentItem(positions[i]);
        }
    }

    public void setWheel1CurrentItem(int position) {
        setWheelCurrentItem(0, position);
    }

    public void setWheel2CurrentItem(int position) {
        setWheelCurrentItem(1, position);
    }

    public void setWheel3CurrentItem(int position) {
        setWheelCurrentItem(2, position);
    }

    private void setWheelCurrentItem(int wheel, int position) {
        // The position is stored unchecked. Only a later notifyData clamps it to the list length.
        positions[wheel] = position;
        wheels[wheel].setCurrentItem(position);
    }
}
