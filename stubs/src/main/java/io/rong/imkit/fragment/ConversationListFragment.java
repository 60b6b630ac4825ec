// Stand-in for RongCloud IM (io.rong): the chat list; shows the private chats opened through RongIM, a tap reopens one.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(inflater.getContext());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String targetId = new ArrayList<>(RongIM.getInstance().conversations.keySet()).get(position);
                RongIM.getInstance().startPrivateChat(getActivity(), targetId, RongIM.getInstance().conversations.get(targetId));
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lists only the titles of private chats opened through startPrivateChat in this process.
        // IMKit's list also shows each chat's last message and unread count.
        List<String> titles = new ArrayList<>(RongIM.getInstance().conversations.values());
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
    }
}
