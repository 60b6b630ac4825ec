// Stand-in for RongCloud IM (io.rong): the chat of the activity's rong:// targetId; no server: what is sent is kept and shown.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongIM;

import java.util.List;

public class ConversationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String targetId = getActivity().getIntent().getData().getQueryParameter("targetId");
        final List<String> messages = RongIM.getInstance().messages(targetId);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, messages);
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(adapter);
        final EditText input = new EditText(inflater.getContext());
        Button send = new Button(inflater.getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input.length() > 0) {
                    // The text only joins the in-memory list RongIM keeps for this targetId.
                    // Unlike IMKit's conversation, nothing goes to a server and no replies arrive.
                    messages.add(input.getText().toString());
                    adapter.notifyDataSetChanged();
                    input.setText("");
                }
            }
        });
        LinearLayout bar = new LinearLayout(inflater.getContext());
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        return root;
    }
}
