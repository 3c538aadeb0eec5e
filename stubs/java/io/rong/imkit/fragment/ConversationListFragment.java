/* Stand-in for the RongCloud IM kit's conversation list: lists the conversations of the in-process StandInServer
   whose types the uri given to setUri names (rong://<package>/conversationlist?private=false&group=false...; no uri, no list). */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.StandInServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment {
    private ArrayAdapter<String> adapter;
    private List<Conversation> conversations;
    private final Runnable refresh = this::refresh;
    private Uri uri;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Conversation c = conversations.get(position);
            RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getTargetId(), title(c));
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        StandInServer.addListener(refresh);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        StandInServer.removeListener(refresh);
    }

    private void refresh() {
        conversations = new ArrayList<>();
        for (Conversation c : StandInServer.getConversationList()) {
            // Only the presence of a type's query parameter counts here and its value is ignored,
            // whereas in the kit the value chooses whether that type's conversations are gathered
            // into one row.
            if (uri != null && uri.getQueryParameter(c.getConversationType().getName()) != null) conversations.add(c);
        }
        adapter.clear();
        for (Conversation c : conversations) {
            String row = title(c);
            if (c.getUnreadMessageCount() > 0) row += " (" + c.getUnreadMessageCount() + ")";
            if (c.getLatestMessage() != null) row += "\n" + c.getLatestMessage().getContent();
            adapter.add(row);
        }
    }

    private String title(Conversation c) {
        UserInfo info = c.getConversationType() == Conversation.ConversationType.PRIVATE
                ? RongIM.getInstance().getUserInfo(c.getTargetId()) : null;
        if (info != null && info.getName() != null) return info.getName();
        return c.getConversationTitle() != null ? c.getConversationTitle() : c.getTargetId();
    }
}
