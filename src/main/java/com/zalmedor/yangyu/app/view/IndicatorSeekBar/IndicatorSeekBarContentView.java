/*
 * Shows a progress/total time label on a rounded text view. Every text set on it is read as a
 * millisecond count and rewritten as "mm:ss/mm:ss", with the total taken from setTotalTime.
 */
package com.zalmedor.yangyu.app.view.IndicatorSeekBar;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.roundview.RoundTextView;

public class IndicatorSeekBarContentView extends RoundTextView {

    long totalValue;

    public IndicatorSeekBarContentView(Context context) {
        super(context);
    }

    public IndicatorSeekBarContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorSeekBarContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        log("setText() called with: text = [" + text + "], type = [" + type + "]");
        // The incoming text is expected to be a millisecond count; text that is not a plain
        // integer shows as 00:00.
        int progress;
        try{
            progress =Integer.parseInt(text.toString());
        }catch (NumberFormatException e ){
            progress=0;
        }

        // The total is read at each call, so calling setTotalTime alone does not refresh the
        // label; until it is called the total shows 00:00.
        super.setText(getTime(progress)+"/"+getTime(totalValue), type);
    }

    private void log(String string) {
        System.out.println(string);
    }

    /**
     * Call this before setting the text; the new total shows from the next setText.
     */
    public void setTotalTime(long totalValue){
        this.totalValue = totalValue;
    }

    // Formats a millisecond value as mm:ss
    private String getTime(long second) {
        // Zero and negative values both display as 00:00.
        if(second <1){
            second=0;
        }else {
            second/=1000;
        }
        // Example: 125000 becomes 125 seconds, which is 2 minutes and 5 seconds, giving "02:05";
        // minutes past 99 print with more digits.
        long _miniute = second  / 60;
        long _second = second % 60;
        return (_miniute < 10 ? "0" + _miniute : _miniute) + ":" + (_second < 10 ? "0" + _second : _second);
    }


}
