/*
 * Shows a fuqi value passed in the intent, or a fixed message with the value row hidden when none
 * is passed, and closes itself after three seconds through a Handler message or at once when the
 * cancel image is tapped.
 */
package com.zalmedor.yangyu.app.health.play;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmedor.yangyu.app.R;

public class FuQiActivity extends AppCompatActivity {

    /**
     * Intent extra key that FuqiUtils.showFuQi fills with the score.
     */
    public static final String ExtraFuqiValue = "FuQiActivity_ExtraFuqiValue";
    @BindView(R.id.fuqi_value)
    TextView fuqiValue;
    @BindView(R.id.fuqu_result)
    TextView fuquResult;
    Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fuqi);
        ButterKnife.bind(this);
        init(this);
    }

    private void init(final Context context) {
        ButterKnife.bind(this);
        handler = new FuqiHandler();
        // Message what 1 is posted with a 3000 ms delay, and FuqiHandler finishes the activity
        // when it arrives.
        handler.sendEmptyMessageDelayed(1, 3000);
        // A missing extra means no value came back, as when FuqiUtils calls showFuQi(null).
        if (getIntent().getStringExtra(ExtraFuqiValue) != null) {
            fuqiValue.setText(getIntent().getStringExtra(ExtraFuqiValue));
        } else {
            fuquResult.setText("已获取过福气");
            findViewById(R.id.fuqi_value_layout).setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.cancel_img})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_img:
                finish();
                // Removing the pending message keeps the delayed finish from running after the
                // user has already closed the activity.
                handler.removeMessages(1);
                break;
        }
    }

    public class FuqiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                finish();
            }
        }
    }
}
