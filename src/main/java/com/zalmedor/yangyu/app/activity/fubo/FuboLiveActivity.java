/*
 * Lists live entries from /live/list in a two-column grid and opens one when its image is tapped.
 * An entry with status 1 is joined as a room: the static enterRoom(BaseActivity, String) asks
 * /live/in for the room's details, then enterRoom(Context, DataBean) fills the launch intent, sets
 * the shared CurLiveInfo and LoginUserBean state and starts LiveActivity. Any other status plays
 * the entry's first audio URL in PlayActivity. The adapter and the fetch callback share the lists
 * field, which the callback fills in place.
 */
package com.zalmedor.yangyu.app.activity.fubo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.play.LiveActivity;
import com.zalmedor.yangyu.app.activity.play.PlayActivity;
import com.zalmedor.yangyu.app.adapter.FuboLiveAdapter;
import com.zalmedor.yangyu.app.bean.FuboLiveListBean;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.RoomBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.presenters.model.CurLiveInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class FuboLiveActivity extends BaseActivity {

    @ViewInject(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    private FuboLiveAdapter mFuboLiveAdapter;
    /**
     * The adapter is given this exact list instance, so the list is changed in place and then
     * notified, never reassigned.
     */
    private List<FuboLiveListBean.DataBean.ListBean> lists = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fubo_live;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isCustomPendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getCustomPendingTransitionType() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        title_tv.setText("直播");
        mFuboLiveAdapter = new FuboLiveAdapter(R.layout.fubo_live_item, lists);
        // Two cells per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets 20 px on each side, so neighbouring cells end up 40 px apart.
                outRect.set(20, 20, 20, 20);
            }
        });
        // Only taps on the child view R.id.img are handled; other child ids fall through the
        // switch with no effect.
        mFuboLiveAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.img:
                    // Status 1 means a room to join, keyed by its chat_room_id turned into a
                    // string; any other status is played as recorded media.
                    if (lists.get(position).getStatus() == 1) {
                        enterRoom(this, "" + lists.get(position).getChat_room_id());
                    } else {
                        List<String> audios = lists.get(position).getAudios();
                        // With no audio URL it warns and stops; when there are several, only the
                        // first is played.
                        if (audios.size() < 1) {
                            showToast("视频地址无效");
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("title", lists.get(position).getTitle());
                        bundle.putString("url", audios.get(0));
                        go(PlayActivity.class, bundle);
                    }
                    break;
            }
        });
        // The adapter is bound before the request goes out, so the callback's setEmptyView and
        // notifyDataSetChanged act on an attached adapter.
        mFuboLiveAdapter.bindToRecyclerView(mRecyclerView);
        HttpX.get("/live/list")
                .execute(new SimpleCommonCallback<FuboLiveListBean>(this) {
                    @Override
                    public void onSuccess(FuboLiveListBean baseBean, Call call, Response response) {
                        // Error 0 counts as success; any other code shows the server's message.
                        if (baseBean.getError() == 0) {
                            // An empty result shows the empty layout and leaves the current lists
                            // contents untouched.
                            if (baseBean.getData().getList().size() == 0) {
                                mFuboLiveAdapter.setEmptyView(R.layout.defult_empty_view);
                            } else {
                                // Clearing first makes a refetch replace the items instead of
                                // appending duplicates.
                                lists.clear();
                                lists.addAll(baseBean.getData().getList());
                                mFuboLiveAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(baseBean.getMessage());
                        }
                    }
                }.setShowProgress(true));
    }

    /**
     * xUtils binds this handler to back_ll, which simply closes the screen.
     */
    @Event(value = {R.id.back_ll})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
        }
    }

    /**
     * Takes a BaseActivity so the callback can use it for the progress display and for showToast.
     * The room is opened only when error is 0 and data is present; otherwise the message is shown.
     */
    public static void enterRoom(BaseActivity context, String room_id) {
        HttpX.get("/live/in")
                .params("room_id", room_id)
                .execute(new SimpleCommonCallback<RoomBean>(context) {
                    @Override
                    public void onSuccess(RoomBean baseBean) {
                        if (baseBean.getError() == 0 && baseBean.getData() != null) {
                            enterRoom(context, baseBean.getData());
                        } else {
                            context.showToast(baseBean.getMessage());
                        }
                    }
                }.setShowProgress(true));
    }

    /**
     * Opens LiveActivity on a /live/in answer's room.
     */
    public static void enterRoom(Context context, RoomBean.DataBean data) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("bean", data);
        // The room's collect flag, view count and like flag travel as separate extras next to the
        // whole bean.
        intent.putExtra("hasFans", data.isIs_collect());
        intent.putExtra("fans", data.getViews());
        intent.putExtra("is_like", data.isIs_like());
        // The login singleton and CurLiveInfo are process-wide, so they are set before
        // startActivity and are already in place when the next screen starts.
        LoginUserBean.getInstance().setIdStatus(0);

        LoginUserBean.getInstance().setJoinRoomWay(false);
        CurLiveInfo.setTitle(data.getTitle());
        // Numeric host and room ids are stored as strings.
        CurLiveInfo.setHostID(String.valueOf(data.getAnchor().getId()));
        CurLiveInfo.setMembers(data.getViews());
        CurLiveInfo.setRoomNum(String.valueOf(data.getChat_room_id()));
        // The stored push URL is the FLV address from the room's play URL.
        CurLiveInfo.setPush_url(data.getPlay_url().getFlv());
        context.startActivity(intent);
    }

}
