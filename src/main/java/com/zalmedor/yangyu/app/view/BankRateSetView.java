/*
 * A stepper control: minus and plus buttons change a non-negative integer shown in an editable
 * field. The value lives in rate and each change is written into the EditText with setText. Every
 * change, typed or clicked, therefore passes through the text watcher, which parses it, caps
 * upward jumps, stores it and notifies OnNumChange. initView runs from every constructor, and the
 * other methods depend on the views it finds. maxRate is static and not final, so changing it
 * affects every instance.
 */
package com.zalmedor.yangyu.app.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flyco.roundview.RoundTextView;
import com.zalmedor.yangyu.app.R;

public class BankRateSetView extends LinearLayout {

    RoundTextView add;
    RoundTextView puls;
    EditText num;
    private OnNumChange onNumChange;
    /**
     * Value recorded at the last change; a typed value may rise at most maxRate above it.
     */
    private int oldRate=0;
    // 最大增减值
    public static int maxRate = 100;
    public BankRateSetView(Context context) {
        this(context,null);
    }

    public BankRateSetView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BankRateSetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    public void setOnNumChange(OnNumChange onNumChange) {
        this.onNumChange = onNumChange;
    }

    // num 每次加一减一
    // 最大不能降为负数
    private int rate;

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_bank_rate_set,this);
        puls = (RoundTextView) findViewById(R.id.puls);
        num = (EditText) findViewById(R.id.num);
        add = (RoundTextView) findViewById(R.id.add);

        puls.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPulsClicked();
            }
        });
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClicked();
            }
        });
        num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text that does not parse as an int, such as an empty field, yields 0 after the
                // stack trace is printed.
                int rate = 0;
                try {
                    rate = Integer.parseInt(editable.toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Example: oldRate 5 and typed 500 gives 495 > 100, so rate becomes 105 and the
                // field is rewritten. That setText re-enters this watcher, where 105 − 5 is not
                // above 100, so the listener gets 105 from the inner pass and again from the outer
                // one.
                if (rate - oldRate > maxRate){
                    rate = oldRate + maxRate;
                    num.setText(rate +"");
                    num.setSelection(num.getText().length());
                }

                BankRateSetView.this.rate = rate;

                oldRate = rate;


                if (onNumChange != null) {
                    onNumChange.onNumChange(rate);
                }

            }
        });
    }
    public int getNum() {
        return rate;
    }



    public void onPulsClicked() {
        // Decrements only from 1 upward, so clicks never take the value below 0; the setText below
        // triggers the watcher, which notifies the listener.
        if (rate >= 1) {
            rate -- ;
            oldRate = rate;
            num.setText(rate+"");
        }

    }

    public void onAddClicked() {
        if (rate - oldRate < maxRate) {
            rate ++;
            oldRate = rate;
            num.setText(rate+"");
        }
    }

    public void setRate(int rate) {
        // Negative values are ignored and leave the current value unchanged.
        if (rate >= 0){
            this.rate = rate;
            this.oldRate = rate;
            num.setText(rate + "");
        }
    }

    public interface OnNumChange{
        void onNumChange(int num);
    }
}
