/*
 * Confirmation dialog for clearing the app cache. onCreateView inflates the layout at width scale
 * 0.75 and wires two buttons: cancel only closes the dialog, while confirm calls
 * DataCleanManager.clearAllCache, reports true to the ClearDoneListener and then closes.
 */
package com.zalmedor.yangyu.app.view;

import android.content.Context;
import android.view.View;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.utils.DataCleanManager;

/**
 * 清除缓存确认弹窗
 */
public class ClearCacheDialog extends BaseDialog {
    Context mContext;
    /**
     * Must be non-null, because confirm calls it without a check.
     */
    ClearDoneListener listener;
    public ClearCacheDialog(Context context, ClearDoneListener listener) {
        super(context);
        mContext = context;
        this.listener = listener;
    }



    public interface ClearDoneListener{
        public void down(boolean b);
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_clear_cache, null);
        widthScale(0.75f);
        inflate.findViewById(R.id.dialog_clear_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        inflate.findViewById(R.id.dialog_clear_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataCleanManager.clearAllCache(mContext);
                // down is only ever called with true, after clearAllCache returns.
                listener.down(true);
                cancel();
            }
        });
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }
}
