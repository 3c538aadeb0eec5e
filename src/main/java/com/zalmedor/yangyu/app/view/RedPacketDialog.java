/*
 * Shows the outcome of grabbing a red packet: sender name and avatar, the current user's amount,
 * the claim count and a list of all claims. setData reads a BagBean, fills the header, copies the
 * claims into datas and notifies the adapter; MyAdapter then draws each claim from datas. The
 * current user's amount is found by matching claim ids against LoginUserBean's user id, both in
 * setData and again when that user's row is bound.
 */
package com.zalmedor.yangyu.app.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.BagBean;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.utils.GlideCircleTransform;
import com.zalmedor.yangyu.app.utils.StringUtils;

import java.util.ArrayList;

/**
 * 抢包界面
 */
public class RedPacketDialog extends Dialog {
    private RecyclerView result_list;//抢包列表数据
    private Context mContext;
    private MyAdapter mMyAdapter;
    /**
     * Shared by setData, which refills it, and MyAdapter, which reads it; it is never reassigned,
     * so it is never null.
     */
    private ArrayList<BagBean.DataBean.ListBean> datas = new ArrayList<>();//列表数据源
    private ImageView close, head;
    private TextView name, result, count;

    public RedPacketDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RedPacketDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    private void init(Context context) {
        mContext = context;
        // The layout must be set before the findViewById calls below, which search it.
        setContentView(R.layout.redpacket_bg);
        //关闭
        close = findViewById(R.id.close);
        //姓名
        name = findViewById(R.id.name);
        //头像
        head = findViewById(R.id.head);
        //结果
        result = findViewById(R.id.result);
        //数量
        count = findViewById(R.id.count);
        //结果列表数据
        result_list = findViewById(R.id.result_list);

        //关闭
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //实例化适配器
        mMyAdapter = new MyAdapter();
        result_list.setLayoutManager(new LinearLayoutManager(mContext));
        result_list.setAdapter(mMyAdapter);
    }

    /**
     * 设置姓名
     *
     * @param name 名字
     */
    public void setName(String name) {
        if (!TextUtils.isEmpty(name)) {
            // Empty or null names leave the previous text; others get 的红包 appended.
            this.name.setText(name + "的红包");
        }
    }

    /**
     * 设置头像
     *
     * @param url 头像地址
     */
    public void setHead(String url) {
        // Loads only when verifyURL returns a non-empty string, shown as a circle with a gray
        // placeholder; otherwise the old image stays.
        if (!TextUtils.isEmpty(StringUtils.verifyURL(url))) {
            Glide.with(mContext).load(StringUtils.verifyURL(url)).placeholder(R.drawable.my_head_portrait_gray_)
                    .transform(new GlideCircleTransform(mContext)).into(head);
        }
    }

    /**
     * 设置结果
     *
     * @param result 数量
     */
    public void setResult(String result) {
        // Null or empty shows the fixed message 来晚一步，红包抢完了; otherwise for example 1.50 becomes
        // ¥1.50.
        this.result.setText(TextUtils.isEmpty(result) ? "来晚一步，红包抢完了" : "¥" + result);
    }

    /**
     * 设置个数
     *
     * @param get_count 抢到的个数
     * @param count     发出的个数
     */
    public void setCount(int get_count, String count) {
        // Example: get_count 3 and count 10 show 已领取3/10个.
        this.count.setText("已领取" + get_count + "/" + count + "个");
    }

    /**
     * 填充数据
     *
     * @param data 数据
     */
    public void setData(BagBean data) {
        // data must be non-null; if its getData() is null nothing on screen changes.
        BagBean.DataBean bean = data.getData();
        if (bean != null) {
            setName(bean.getNickname());//姓名
            setHead(bean.getHeader());//头像
            setCount(bean.getCount(), bean.getNum());//个数
            // Cleared first so repeated calls replace rather than append claims.
            datas.clear();
            if (bean != null && bean.getList() != null) {
                datas.addAll(bean.getList());
            }
            String own = null;
            // The last matching claim wins; with no match own stays null and setResult shows the
            // fallback message.
            for (BagBean.DataBean.ListBean item : datas) {
                // Every claim needs a non-null id, since equals is called on it.
                if (item.getId().equals(LoginUserBean.getInstance().getUserId())) {
                    own = item.getAmount();
                }
            }
            setResult(own);
            mMyAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 抢包列表适配器
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.redpacket_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            String header = datas.get(position).getHeader();
            //头像
            if (!TextUtils.isEmpty(StringUtils.verifyURL(header))) {
                Glide.with(mContext).load(StringUtils.verifyURL(StringUtils.verifyURL(header))).placeholder(R.drawable.my_head_portrait_gray_)
                        .transform(new GlideCircleTransform(mContext)).into(holder.head);
            } else {
                // Clearing a recycled row drops the avatar it showed for an earlier claim.
                Glide.clear(holder.head);
            }
            //姓名
            holder.name.setText(datas.get(position).getNickname());
            holder.gold.setText("¥" + datas.get(position).getAmount());

            //如果是自己
            if (datas.get(position).getId().equals(LoginUserBean.getInstance().getUserId())) {
                // Binding the user's row repeats setResult with that row's amount.
                setResult(datas.get(position).getAmount());
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    /**
     * 列表控件容器
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView head;
        TextView name, gold;

        /**
         * Looks up the row's avatar, name and amount views once per holder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.head);
            name = itemView.findViewById(R.id.name);
            gold = itemView.findViewById(R.id.gold);
        }
    }
}
