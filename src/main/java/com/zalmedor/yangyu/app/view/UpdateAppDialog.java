/*
 * Asks the user to update the app. Chained setters fill in the explanation text and store a
 * download address. The submit view opens that address with an ACTION_VIEW intent, and the close
 * image dismisses the dialog.
 */
package com.zalmedor.yangyu.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmedor.yangyu.app.R;

/**
 * 应用更新dialog
 */
public class UpdateAppDialog extends Dialog {
    private Context mContext;

    @BindView(R.id.update_explain_txt)
    TextView update_explain_txt;

    private String url;

    public UpdateAppDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // setContentView has to come before ButterKnife.bind, or the bound text view would not
        // exist yet.
        setContentView(R.layout.dialog_update_app);
        ButterKnife.bind(this);
    }

    public UpdateAppDialog setExplain(String explain) {
        update_explain_txt.setText(explain);
        return this;
    }

    public UpdateAppDialog setUrl(String url) {
        // The address is only stored here. It is read when submit is clicked, so it can be set at
        // any time before that.
        this.url = url;
        return this;
    }

    @OnClick({R.id.cancel_img, R.id.submit})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_img:
                dismiss();
                break;
            case R.id.submit:
                // With a null or empty address, submit does nothing. In either case the dialog
                // stays open after the viewer is launched.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    intent.setAction(Intent.ACTION_VIEW);
                    mContext.startActivity(intent);
                }
                break;
        }
    }
}
