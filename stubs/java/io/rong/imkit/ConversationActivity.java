/* Stand-in for the RongCloud IM kit's chat screen: shows one conversation of the in-process StandInServer and sends text. */
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imlib.StandInServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationActivity extends Activity {
    public static final String EXTRA_TYPE = "conversationType";
    public static final String EXTRA_TARGET_ID = "targetId";
    public static final String EXTRA_TITLE = "title";

    private Conversation.ConversationType type;
    private String targetId;
    private String title;
    private ArrayAdapter<String> adapter;
    private final Runnable refresh = this::refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = Conversation.ConversationType.valueOf(getIntent().getStringExtra(EXTRA_TYPE));
        targetId = getIntent().getStringExtra(EXTRA_TARGET_ID);
        title = getIntent().getStringExtra(EXTRA_TITLE);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(title != null ? title : targetId);
        root.addView(titleView);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        final EditText input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        // Only typed text can be sent from this screen; the kit's input bar also offers voice,
        // emoji and plugin messages.
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            if (StandInServer.send(type, targetId, text) == null) {
                Toast.makeText(this, "未连接，发送失败", Toast.LENGTH_SHORT).show();
            } else {
                input.setText("");
            }
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StandInServer.addListener(refresh);
        StandInServer.open(type, targetId, title);
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StandInServer.removeListener(refresh);
        StandInServer.close(type, targetId);
    }

    /**
     * Each message is one plain text row of sender name and content, unlike the kit's chat screen,
     * which draws message bubbles with avatars.
     */
    private void refresh() {
        adapter.clear();
        for (Message m : StandInServer.getMessages(type, targetId)) {
            adapter.add(senderName(m.getSenderUserId()) + "：" + m.getContent());
        }
    }

    private String senderName(String userId) {
        if (userId.equals(StandInServer.getCurrentUserId())) return "我";
        UserInfo info = RongIM.getInstance().getUserInfo(userId);
        return info != null && info.getName() != null ? info.getName() : userId;
    }
}
