// Stand-in for the RongCloud IM SDK (io.rong.imkit.fragment.ConversationListFragment), which no registry serves:
// with no Rong cloud there are no conversations, so it shows just that.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ConversationListFragment extends Fragment {
    public ConversationListFragment() {
    }

    /** The conversation-list URI (which types to show, aggregated or not); there is nothing to list. */
    public void setUri(Uri uri) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView empty = new TextView(inflater.getContext());
        empty.setGravity(Gravity.CENTER);
        empty.setText("暂无会话");
        return empty;
    }
}
