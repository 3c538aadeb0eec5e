/*
 * Runs one live room for either the host or a viewer. initViewsAndEvents takes the room id, title
 * and stream url from the room extra or CurLiveInfo and starts the player. It then sets a global
 * IM receive listener and joins the chat room. Received and sent text messages pass through
 * showChat and toChat into the chat list, where JSON text becomes a gift or red-packet row. A
 * red-packet row can be tapped to claim it over HTTP. Gifts are fetched each time their grid
 * opens; onStop and onRestart pause and resume the player, and onDestroy leaves the room and frees
 * the player.
 */
package com.zalmedor.yangyu.app.activity.play;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.play.nicevideo.NiceVideoPlayer;
import com.zalmedor.yangyu.app.activity.play.nicevideo.TxVideoPlayerController;
import com.zalmedor.yangyu.app.adapter.LiveGiftAdapter;
import com.zalmedor.yangyu.app.bean.BagBean;
import com.zalmedor.yangyu.app.bean.LiveGiftBean;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.RoomBean;
import com.zalmedor.yangyu.app.bean.TCChatEntity;
import com.zalmedor.yangyu.app.event.SendRedPacketEvent;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.presenters.model.CurLiveInfo;
import com.zalmedor.yangyu.app.utils.StringUtils;
import com.zalmedor.yangyu.app.utils.TCConstants;
import com.zalmedor.yangyu.app.view.RedPacketDialog;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 直播间（主播端和观众端）：标题、主播、观看人数，直播画面（观众播 play_url，主播端播自己的 push_url），
 * 聊天室消息（融云聊天室），礼物和红包。
 * Extras: "id_status" 1 = the host (PublishLiveActivity), else a viewer; "bean" the room (viewers);
 * "fans" (viewers) or "views" (host) the audience count. Gifts and red packets go to the chat room as
 * custom messages {userAction, actionParam}.
 */
public class LiveActivity extends BaseActivity {

    @ViewInject(R.id.video_player)
    NiceVideoPlayer mNiceVideoPlayer;
    @ViewInject(R.id.live_title)
    TextView live_title;
    @ViewInject(R.id.anchor_tv)
    TextView anchor_tv;
    @ViewInject(R.id.members_tv)
    TextView members_tv;
    @ViewInject(R.id.chat_list)
    ListView chat_list;
    @ViewInject(R.id.chat_et)
    EditText chat_et;
    @ViewInject(R.id.gift_grid)
    GridView gift_grid;

    private int idStatus;
    private RoomBean.DataBean bean;
    /**
     * Set once in initViewsAndEvents, then used to filter incoming messages, address sent ones and
     * quit the room; the red-packet button parses it as an int.
     */
    private String roomId;
    /**
     * Backs chatAdapter and is changed only in showChat, which then notifies the adapter.
     */
    private final List<TCChatEntity> chats = new ArrayList<>();
    private ArrayAdapter<TCChatEntity> chatAdapter;
    /**
     * Backs giftAdapter; a tapped grid position indexes this list, so both must keep the same
     * order.
     */
    private final List<LiveGiftBean.DataBean> gifts = new ArrayList<>();
    private LiveGiftAdapter giftAdapter;
    /**
     * The listener is global and sees messages from every conversation, so only this room's
     * chat-room messages get through. showChat runs on the UI thread because it changes views.
     */
    private final RongIMClient.OnReceiveMessageListener chatListener = (message, left) -> {
        if (message.getConversationType() == Conversation.ConversationType.CHATROOM && roomId.equals(message.getTargetId())) {
            runOnUiThread(() -> showChat(message));
        }
        return false;
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_live;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getInt gives 0 and getParcelable null when an extra is absent; the host gets no bean,
        // and initViewsAndEvents relies on that to pick its room id.
        idStatus = extras.getInt("id_status");
        bean = extras.getParcelable("bean");
    }

    @Override
    protected void initViewsAndEvents() {
        // The viewer's room is the chat room the room data names; the host's is the room just started.
        roomId = bean != null ? String.valueOf(bean.getChat_room_id()) : CurLiveInfo.getRoomNum();
        live_title.setText(CurLiveInfo.getTitle());
        anchor_tv.setText("主播ID：" + CurLiveInfo.getHostID());
        // The audience count comes straight from the intent: key views for the host, fans for a
        // viewer, 0 if missing. For example, fans 35 shows 35人观看.
        members_tv.setText(getIntent().getIntExtra(idStatus == TCConstants.HOST ? "views" : "fans", 0) + "人观看");

        // The host previews its own push_url; a viewer plays the room's flv url, so a viewer must
        // have the bean extra.
        mNiceVideoPlayer.setUp(idStatus == TCConstants.HOST ? CurLiveInfo.getPush_url() : bean.getPlay_url().getFlv(), null);
        mNiceVideoPlayer.setController(new TxVideoPlayerController(this));
        mNiceVideoPlayer.start();

        // super.getView inflates live_chat_item and uses it as a TextView, so that layout's root
        // must be a TextView. A red-packet row shows a fixed prompt because its content is the bag
        // id, not text.
        chatAdapter = new ArrayAdapter<TCChatEntity>(this, R.layout.live_chat_item, chats) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                TCChatEntity entity = getItem(position);
                textView.setText(entity.getSenderName() + "："
                        + (entity.getType() == TCConstants.AVIMCMD_BAG ? "发了一个红包，点击领取" : entity.getContent()));
                return textView;
            }
        };
        chat_list.setAdapter(chatAdapter);
        // Only red-packet rows respond; their content is the bag id passed to the claim request.
        chat_list.setOnItemClickListener((parent, view, position, id) -> {
            if (chats.get(position).getType() == TCConstants.AVIMCMD_BAG) {
                grabRedPacket(chats.get(position).getContent());
            }
        });

        giftAdapter = new LiveGiftAdapter(this, gifts);
        gift_grid.setAdapter(giftAdapter);
        // A gift titled X goes out as command AVIMCMD_MEMBER_GIFT with the text 送出了X, and the grid
        // closes.
        gift_grid.setOnItemClickListener((parent, view, position, id) -> {
            gift_grid.setVisibility(View.GONE);
            send(TCConstants.AVIMCMD_MEMBER_GIFT, "送出了" + gifts.get(position).getTitle());
        });

        // Set before joining, so messages delivered once the join succeeds already reach the
        // listener.
        RongIM.setOnReceiveMessageListener(chatListener);
        // 50 is the count of recent room messages the IM library fetches on joining. A failed join
        // only shows a toast, and the screen stays open.
        RongIMClient.getInstance().joinChatRoom(roomId, 50, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                showToast("未连接聊天室");
            }
        });
    }

    private void showChat(Message message) {
        // Anything but a TextMessage is dropped, so gifts and red packets must travel as JSON
        // inside text.
        if (!(message.getContent() instanceof TextMessage)) return;
        chats.add(toChat(message));
        chatAdapter.notifyDataSetChanged();
        // Keeps the newest row in view.
        chat_list.setSelection(chats.size() - 1);
    }

    /**
     * Turns one text message into a row. The sender name is the logged-in user's nick for the
     * user's own messages, else the cached IM user name, else the raw sender id. Text that starts
     * with { is read as a command: {CMD_KEY: AVIMCMD_BAG, CMD_PARAM: bag id} becomes a red-packet
     * row carrying that id. Text that fails to parse stays a plain TEXT_TYPE row.
     */
    private TCChatEntity toChat(Message message) {
        TCChatEntity entity = new TCChatEntity();
        String sender = message.getSenderUserId();
        if (TextUtils.equals(sender, LoginUserBean.getInstance().getUserId())) {
            entity.setSenderName(LoginUserBean.getInstance().getNick_name());
        } else {
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(sender);
            entity.setSenderName(userInfo != null ? userInfo.getName() : sender);
        }
        String text = ((TextMessage) message.getContent()).getContent();
        entity.setType(TCConstants.TEXT_TYPE);
        entity.setContent(text);
        if (text.startsWith("{")) {
            try {
                JSONObject cmd = JSONObject.parseObject(text);
                entity.setType(cmd.getIntValue(TCConstants.CMD_KEY));
                entity.setContent(cmd.getString(TCConstants.CMD_PARAM));
            } catch (RuntimeException e) {
                // Text that only looks like a command stays text.
            }
        }
        return entity;
    }

    /**
     * Sends a custom message (gift, red packet) to the room.
     */
    private void send(int userAction, String actionParam) {
        JSONObject cmd = new JSONObject();
        cmd.put(TCConstants.CMD_KEY, userAction);
        cmd.put(TCConstants.CMD_PARAM, actionParam);
        sendText(cmd.toJSONString(), false);
    }

    /** Shows the message once it is sent; typed text then leaves the input. */
    private void sendText(String text, boolean typed) {
        Message message = Message.obtain(roomId, Conversation.ConversationType.CHATROOM, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                if (typed) chat_et.setText("");
                showChat(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                showToast("未连接聊天室");
            }
        });
    }

    /**
     * A red packet sent from SendRedPacketActivity is announced in the room.
     */
    public void onEventMainThread(SendRedPacketEvent event) {
        send(TCConstants.AVIMCMD_BAG, event.bagId);
    }

    /**
     * Posts the bag id and, on success, shows the returned BagBean in a RedPacketDialog; a
     * progress indicator runs during the request.
     */
    private void grabRedPacket(String bagId) {
        HttpX.post("/api/user/bag/get")
                .params("bag_id", bagId)
                .execute(new SimpleCommonCallback<BagBean>(this) {
                    @Override
                    public void onSuccess(BagBean bagBean) {
                        RedPacketDialog dialog = new RedPacketDialog(LiveActivity.this);
                        dialog.setData(bagBean);
                        dialog.show();
                    }
                }.setShowProgress(true));
    }

    /**
     * Runs every time the grid opens; a response with null data keeps the gifts loaded before.
     */
    private void loadGifts() {
        HttpX.get("/live/gift")
                .execute(new SimpleCommonCallback<LiveGiftBean>(this) {
                    @Override
                    public void onSuccess(LiveGiftBean giftBean) {
                        if (giftBean.getData() != null) {
                            gifts.clear();
                            gifts.addAll(giftBean.getData());
                            giftAdapter.setAllData(gifts);
                            giftAdapter.notifyDataSetChanged();
                        }
                    }
                }.setShowProgress(false));
    }

    @Event({R.id.live_close, R.id.btn_send, R.id.btn_gift, R.id.btn_red_packet})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_close:
                finish();
                break;
            case R.id.btn_send:
                String text = chat_et.getText().toString();
                // Empty input sends nothing.
                if (!TextUtils.isEmpty(text)) {
                    sendText(text, true);
                }
                break;
            case R.id.btn_gift:
                // The button toggles the grid and fetches gifts only when opening it.
                if (gift_grid.getVisibility() == View.VISIBLE) {
                    gift_grid.setVisibility(View.GONE);
                } else {
                    gift_grid.setVisibility(View.VISIBLE);
                    loadGifts();
                }
                break;
            case R.id.btn_red_packet:
                Bundle bundle = new Bundle();
                // parseInt throws unless roomId is numeric. The cast truncates the balance toward
                // zero, so 12.8 becomes 12.
                bundle.putInt("roomId", Integer.parseInt(roomId));
                bundle.putLong("gold", (long) StringUtils.stringToDouble(LoginUserBean.getInstance().getBalance()));
                go(SendRedPacketActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onStop() {
        // If the stream is still preparing, the pause is held until it is ready.
        mNiceVideoPlayer.pause();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes the player paused in onStop; restart does nothing unless the player is paused or
        // preparing.
        mNiceVideoPlayer.restart();
    }

    @Override
    protected void onDestroy() {
        // The global listener is cleared first so no message reaches this finished screen; then
        // the room is left and the player freed.
        RongIM.setOnReceiveMessageListener(null);
        RongIMClient.getInstance().quitChatRoom(roomId, null);
        mNiceVideoPlayer.release();
        super.onDestroy();
    }
}
