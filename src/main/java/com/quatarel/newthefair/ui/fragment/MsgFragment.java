/*
 * Shows the RongIM conversation list inside this fragment once an IM connection exists, using an
 * EmptyLayout to report network or connection errors. initIM reads the stored IM token from
 * NTFApplication: with a token it either enters the list or connects, and without one it fetches a
 * token from the server, stores it under SP_KEY_IM_TOKEN and then takes the same path. Names and
 * avatars for the list are filled in later: the user info provider starts a server lookup and
 * pushes each result into RongIM's cache when it arrives. initIM runs from onCreateView, again on
 * every onResume, and on each tap of the empty view.
 */
package com.quatarel.newthefair.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.ServerIMInfoBean;
import com.quatarel.newthefair.api.bean.UserInfoBean;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.view.EmptyLayout;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class MsgFragment extends BaseFragment {
    private static final String TAG = MsgFragment.class.getSimpleName();

    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg, container, false);
        // Binding must come before initLoad, which uses mEmptyView at once.
        ButterKnife.bind(this, view);
        MobclickAgent.onEvent(getActivity(), "pageviewOfMessageCenter");
        initLoad();
        initIM();
        return view;
    }

    public void initIM() {
        String token = NTFApplication.get("SP_KEY_IM_TOKEN", "");
        // An empty stored token means none was ever saved (the default is ""), so a new one is
        // requested instead of connecting.
        if (!StringUtils.isEmpty(token)) {
            enterOrReconnect();
            setUserInfo();
        } else {
            //没token,获取token
            getIMToken();
        }
    }

    public void initLoad() {
        // Picks error type 1 when no network is reported and 2 otherwise; the method still ends on
        // type 4, which is set after the listener below.
        if (!NetworkUtil.isNetWorkAvailable(getActivity())) {
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }
        // A tap resets the view to type 2 and reruns the whole token check, so the user can retry
        // after a network or connect failure.
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setErrorType(2);
                initIM();
            }
        });
        mEmptyView.setErrorType(4);
    }

    /**
     * 进入会话列表
     */
    private void enterFragment() {
        // Type 4 is the same state the view is left in by initLoad.
        mEmptyView.setErrorType(4);
        // The list fragment is declared in fragment_msg under R.id.conversationlist and found
        // through the child fragment manager; if it is absent, setUri throws a
        // NullPointerException.
        ConversationListFragment fragment = (ConversationListFragment) getChildFragmentManager().findFragmentById(R.id.conversationlist);

        Uri uri = Uri.parse("rong://" + NTFApplication.getInstance().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//设置群组会话聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
                .build();

        fragment.setUri(uri);
    }

    public void setUserInfo() {
        // Registered again on every initIM that has a token, so the most recent registration is
        // the one RongIM uses.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                // The lookup is asynchronous, so null is returned now and the row is updated once
                // refreshUserInfoCache stores the fetched user.
                findUserInfo(userId);
                return null;
            }
        }, true);
    }

    private void enterOrReconnect() {
        // The token is read again because this is also reached from getIMToken, right after a new
        // token is stored.
        String token = NTFApplication.get("SP_KEY_IM_TOKEN", "");
        if (!StringUtils.isEmpty(token)) {
            //不能为空
            if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                enterFragment();
            } else {
                reconnect(token);
            }
        }
    }

    public void getIMToken() {
        RequestApi.getIMToken(new JsonResponseHandler<ServerIMInfoBean>() {
            @Override
            public void onSuccess(ServerIMInfoBean responseEntity) {
                // Only a response flagged OK stores the token; on any other result nothing changes
                // and the view keeps its current error type.
                if (responseEntity.OK()) {
                    String token = responseEntity.getResult().getIm_token();
                    NTFBaseApplication.set("SP_KEY_IM_TOKEN", token);
                    enterOrReconnect();
                    setUserInfo();
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseBody) {
                // Error type 1 is set only when the failure has no response body; a failure that
                // returns a body leaves the view unchanged.
                if (StringUtils.isEmpty(responseBody)) {
                    mEmptyView.setErrorType(1);
                }
            }
        });
    }

    private void reconnect(String token) {
        // Connects only when the current process name equals the app package name, so other
        // processes of the app never connect.
        if (NTFApplication.getInstance().getApplicationInfo().packageName.equals(NTFBaseApplication.getCurProcessName(NTFApplication.getContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // token 过期或无效：向服务器重新获取
                    getIMToken();
                }

                @Override
                public void onSuccess(String userId) {
                    enterFragment();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Any connect error shows error type 1; the empty view's tap handler can then
                    // retry.
                    mEmptyView.setErrorType(1);
                }
            });
        }
    }

    public void findUserInfo(final String userId) {
        // The second argument is passed as an empty string; lookup failures are ignored, so that
        // user keeps whatever RongIM shows by default.
        RequestApi.getUserInfo(userId, "", new JsonResponseHandler<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean responseEntity) {
                if (responseEntity.OK()) {
                    refreshUserInfoCache(responseEntity.getResult());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseBody) {

            }
        });
    }

    public void refreshUserInfoCache(com.quatarel.newthefair.api.bean.part.UserInfo userInfo) {
        // Builds a RongIM UserInfo from uid, nick and avatar URL and replaces the cached entry, so
        // the conversation list can show the name and picture.
        RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(userInfo.getUser_info().getUid(), userInfo.getUser_info().getNick(), Uri.parse(userInfo.getUser_info().getAvatar())));
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display this follows the initIM call in onCreateView, so the token check runs
        // twice; later resumes run it once each.
        initIM();
    }

}
