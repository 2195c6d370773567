/*
 * Shows a user's profile page: it fetches the user's info, builds a two-page header pager and a
 * row of content tabs from the response, and loads a paged feed for the selected tab into a child
 * fragment. onCreateView binds the views, sets up the empty-state view, wires pull-to-refresh and
 * the child fragment manager, then requests the user info. The response goes to fillUI, which
 * builds the pager adapter and the tabs and starts the first feed load. The tab clicks, the
 * refresh callbacks and getCallFeedMsgList all share the paging state (page, last_item_id) and the
 * request target (params, url). Follow and unfollow results come back through handler, which
 * updates the follow label the adapter last recorded.
 */
package com.quatarel.newthefair.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.api.bean.CallFeedBean;
import com.quatarel.newthefair.api.bean.UserInfoBean;
import com.quatarel.newthefair.api.bean.part.TFUser;
import com.quatarel.newthefair.api.bean.part.UserContentTabInfo;
import com.quatarel.newthefair.api.bean.part.UserInfo;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.ui.SettingActivity;
import com.quatarel.newthefair.ui.UserListActivity;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.CircleImageView;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.MyScrollView;
import com.quatarel.newthefair.view.STTextView;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
*个人主页
*/
public class MineFragment extends BaseFragment implements  MyScrollView.OnScrollListener{

    private static final String TAG = MineFragment.class.getSimpleName();
    /**
     * Created again on each fillUI call; handler reads its currentTvFollow, so follow results
     * arriving before fillUI has run would find it null.
     */
    private MyViewPagerAdapter mAdapter;
    /**
     * Child fragment manager used by showDetails; initView sets it, so showDetails must not run
     * before initView.
     */
    private FragmentManager mFragmentMan;
    /**
     * Web address of the tab whose material has no params and an http(s) url; showDetails(2) hands
     * it to MineOtherFragment and the web view.
     */
    private String tabUrl;
    private Fragment mineFollowFragment;        //我的关注
    private Fragment mineCollectionFragment;    //我的收藏
    private Fragment mineOtherFragment;         //其它
    /**
     * The two header pages inflated in fillUI; the adapter keeps them in views and re-adds the
     * same instances whenever a page is instantiated.
     */
    private View view1,view2;
    private List<View> views;

    @Bind(R.id.error_layout) EmptyLayout mEmptyView;
    @Bind(R.id.viewpager) ViewPager viewPager;
    @Bind(R.id.rlShare) RelativeLayout rlShare;
    @Bind(R.id.rlBack) RelativeLayout rlBack;
    @Bind(R.id.rlSetting) RelativeLayout rlSetting;
    @Bind(R.id.rlBackBlack) RelativeLayout rlBackBlack;
    @Bind(R.id.rlSettingBlack) RelativeLayout rlSettingBlack;
    @Bind(R.id.tvName) TextView tvName;
    @Bind(R.id.rlTop) RelativeLayout rlTop;
    @Bind(R.id.scrollview) MyScrollView scrollview;
    @Bind(R.id.flLayout) FrameLayout flLayout;
    @Bind(R.id.tab_content_frame) FrameLayout tab_content_frame;
    @Bind(R.id.llTab) LinearLayout llTab;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;

    //视图绑定按钮id
    private int[] ids = {R.id.toolBar1,R.id.toolBar2,R.id.toolBar3,R.id.toolBar4,R.id.toolBar5
            ,R.id.toolBar6,R.id.toolBar7,R.id.toolBar8};

    //viewId 与 STTextView 绑定
    private HashMap<Integer,STTextView> viewHashMap = new HashMap<>();

    /**
     * Set true by the constructor and false by setUid; initView uses it to choose between the back
     * and setting buttons before fillUI applies is_mine.
     */
    private boolean isFromMain = false;
    /**
     * Records whether the user was logged in when the view was built, so onResume reloads only
     * once after a later login.
     */
    private boolean isLogin = false;
    private String uid;
    /**
     * Query parameters for getCallFeedMsgList, rebuilt from the selected tab's material params on
     * each tab click and for the first tab in fillUI.
     */
    private RequestParams params;
    /**
     * Feed endpoint sent to getCallFeedMsgList; fillUI and the tab click set it from the tab
     * material, and refresh reuses whatever value it holds.
     */
    private String url;
    private UserInfoDetail userInfoDetail; //通过此对象获取到详细的信息

    //以下字段用于上拉加载的分页数据
    private int page=0;
    /**
     * Cursor for the next page; an empty value marks a first-page request, which makes
     * getCallFeedMsgList clear the follow fragment before adding items.
     */
    private String last_item_id="";

    @Bind(R.id.tvBlackColorName) TextView tvBlackColorName;

    public MineFragment(){
        // The no-argument constructor marks the fragment as opened from the main screen; setUid
        // later clears this flag.
        isFromMain = true;
    }

    @Override
    public void onDestroyView() {
        // Clears the tab map so that onResume's empty-map check and a later fillUI start from no
        // tabs when the view is rebuilt.
        viewHashMap.clear();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must come before initLoad, initView and getUserInfo, since all of them touch the
        // bound views.
        ButterKnife.bind(this,view);
        if(NTFBaseApplication.getInstance().mIsUserLogin){
            isLogin=true;
        }
        //添加界面流量监测
        MobclickAgent.onEvent(getActivity(), "pageviewOfUsercenter");
        // Runs before the request so the empty view shows its loading or no-network state and its
        // retry click is wired.
        initLoad();
        // Runs before getUserInfo so that mFragmentMan exists when fillUI calls showDetails from
        // the response.
        initView();
        // uid is whatever setUid stored, or null when the fragment was built through the
        // constructor alone.
        getUserInfo(uid);
        scrollview.setOnScrollListener(this);
        return view;
    }

    public void setUid(String uid) {
        // Call before the view is created, since onCreateView passes this uid to getUserInfo.
        isFromMain = false;
        this.uid = uid;
    }

    @Override
    public void onResume() {
        // Reloads only when the user has just logged in, no uid was given (own profile) and no
        // tabs exist yet; setting isLogin first keeps this from running again on later resumes.
        if(!isLogin && NTFBaseApplication.getInstance().mIsUserLogin && StringUtils.isEmpty(uid) && viewHashMap.size()==0){
            isLogin=true;
            initLoad();
            getUserInfo(uid);
        }
        // Refreshes both name labels from the logged-in user on each resume, overwriting the nick
        // shown by fillUI.
        if(NTFBaseApplication.getInstance().mIsUserLogin){
            TFUser user = NTFBaseApplication.getInstance().getLoginUser();
            if(user!=null) {
                tvName.setText(user.getNick());
                tvBlackColorName.setText(user.getNick());
            }
        }
        super.onResume();

    }

    /**
     * The request takes the given uid and an empty second argument; on success the empty view gets
     * type 4 and, if the response is OK, fillUI builds the page.
     */
    public void getUserInfo(String uid){
        RequestApi.getUserInfo(uid, "", new JsonResponseHandler<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean responseEntity) {
                mEmptyView.setErrorType(4);
                if (responseEntity.OK()) {
                    fillUI(responseEntity.getResult());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // A failure with an empty response body gets type 1, the same type initLoad uses
                // when there is no network; a failure with a body gets type 4.
                if(StringUtils.isEmpty(response))
                    mEmptyView.setErrorType(1);
                else
                    mEmptyView.setErrorType(4);
            }
        });

    }

    /**
     * Sends the current page, cursor, params and url; callers reset page and last_item_id first
     * for a fresh list, or leave them for load-more.
     */
    public void getCallFeedMsgList(){
        RequestApi.getCallFeedMsgList(page,last_item_id,params,url, new JsonResponseHandler<CallFeedBean>() {
            @Override
            public void onSuccess(CallFeedBean responseEntity) {
                mEmptyView.setErrorType(4);
                if(responseEntity.OK()){
                    // An empty cursor means this is the first page, so old items are removed
                    // before the new ones are appended by setData.
                    if (StringUtils.isEmpty(last_item_id)) {
                        if(mineFollowFragment!=null) {
                            ((MineFollowFragment) mineFollowFragment).cleanData();
                        }
                    }
                    if(mineFollowFragment!=null) {
                        ((MineFollowFragment) mineFollowFragment).setData(responseEntity.getResult().getItem_list());
                    }
                    // page and last_item_id change only when the response gives a positive page or
                    // a non-empty cursor; for example a reply with page 0 keeps the page from the
                    // previous reply, so load-more asks again with the same values.
                    if(responseEntity.getResult().getPage()>0){
                        page = responseEntity.getResult().getPage();
                    }
                    if(!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())){
                        last_item_id = responseEntity.getResult().getLast_item_id();
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // Failures only reset the empty view; paging state stays as it was, so the next
                // load-more repeats the same request.
                mEmptyView.setErrorType(4);
            }
        });
    }

    /**
     * Sets button visibility from is_mine, builds the two-page header pager, then adds one text
     * tab plus a divider per content tab and loads the first tab's feed.
     */
    public void fillUI(UserInfo userInfo){
        userInfoDetail = userInfo.getUser_info();
        // Overrides the choice initView made from isFromMain: the owner sees setting buttons,
        // anyone else sees back buttons.
        if(userInfoDetail.is_mine()){
            rlSetting.setVisibility(View.VISIBLE);
            rlSettingBlack.setVisibility(View.VISIBLE);
            rlBack.setVisibility(View.GONE);
            rlBackBlack.setVisibility(View.GONE);
        }else{
            rlSetting.setVisibility(View.GONE);
            rlSettingBlack.setVisibility(View.GONE);
            rlBack.setVisibility(View.VISIBLE);
            rlBackBlack.setVisibility(View.VISIBLE);
        }
        views = new ArrayList<>();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        view1 = inflater.inflate(R.layout.my_bg1, null);
        view2 = inflater.inflate(R.layout.my_bg2, null);
        views.add(view1);
        views.add(view2);
        mAdapter = new MyViewPagerAdapter(views,userInfoDetail);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        // A listener is added on each fillUI call; MyOnPageChangeListener does nothing in any
        // callback.
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        if(!StringUtils.isEmpty(userInfoDetail.getNick())) {
            tvName.setText(userInfoDetail.getNick());
            tvBlackColorName.setText(userInfoDetail.getNick());
        }
        List<UserContentTabInfo> tabInfoList = userInfo.getContent_tab_info();
        // With no tab list no tabs are built and no feed request is made.
        if(tabInfoList!=null) {
            for (int i = 0; i < tabInfoList.size(); i++) {
                final UserContentTabInfo tabInfo = tabInfoList.get(i);
                // url is overwritten on every iteration, so after the loop it holds the last tab's
                // url unless a tab click sets it again.
                url = tabInfo.getMaterial().getUrl();
                STTextView textView = new STTextView(getActivity());
                textView.setText(tabInfo.getTitle());
                textView.setTextSize(16);
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                textView.setLayoutParams(textParams);
                textView.setTextColor(ResUtil.getColor(R.color.mine_tab_item_text_color));
                // Tab i takes ids[i], so the tab list must hold no more than the eight ids defined
                // in ids.
                textView.setId(ids[i]);
                // The first tab starts in the highlighted color; the others use the normal tab
                // color.
                if (i == 0) {
                    textView.setTextColor(ResUtil.getColor(R.color.defaultTextColor));
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Walks every tab in viewHashMap, highlighting and selecting the clicked
                        // one by id and resetting every other tab.
                        Collection<Integer> keys = viewHashMap.keySet();
                        Iterator<Integer> iterator = keys.iterator();
                        while (iterator.hasNext()) {
                            Integer key = iterator.next();
                            STTextView textView = viewHashMap.get(key);
                            if (key.intValue() == v.getId()) {
                                textView.setTextColor(ResUtil.getColor(R.color.defaultTextColor));
                                textView.setSelected(true);
                            } else {
                                textView.setTextColor(ResUtil.getColor(R.color.mine_tab_item_text_color));
                                textView.setSelected(false);
                                if(mineOtherFragment!=null){
                                    ((MineOtherFragment)mineOtherFragment).setUrl(url);
                                }
                            }
                        }
                        if(tabInfo.getMaterial().getParams()!=null){
                            url = tabInfo.getMaterial().getUrl();
                            // The params are parsed into a map and each entry is split on the
                            // first "=", so an entry "a=b=c" gives key "a" and value "b=c".
                            HashMap oParams = JSON.parseObject(tabInfo.getMaterial().getParams()+"",HashMap.class);
                            RequestParams mParams = new RequestParams();
                            Iterator it = oParams.entrySet().iterator();
                            while (it.hasNext()) {
                                Object entry = it.next();
                                String[] keyValue = entry.toString().split("=", 2);
                                String key = keyValue[0];// 取得键
                                String value = keyValue[1]; // 取得值
                                mParams.put(key,value);
                            }
                            params = mParams;
                            url = tabInfo.getMaterial().getUrl();
                            // The follow fragment is shown and paging reset to page 0 with an
                            // empty cursor, so the new list replaces the previous tab's items.
                            showDetails(0);
                            page = 0;
                            last_item_id="";
                            getCallFeedMsgList();
                        }else{
                            if(!StringUtils.isEmpty(tabInfo.getMaterial().getUrl()) && (tabInfo.getMaterial().getUrl().startsWith("http://") || tabInfo.getMaterial().getUrl().startsWith("https://"))) {
                                tabUrl = tabInfo.getMaterial().getUrl();
                                showDetails(2);
                            }
                        }
                    }
                });
                // Registering the tab under its id lets the click handler find every tab and lets
                // onResume see that tabs already exist.
                viewHashMap.put(ids[i], textView);
                llTab.addView(textView);
                View view = new View(getActivity());
                // The divider is 25 * 2 = 50 dp tall and 2 px wide with a 10 dp top margin; at a
                // density of 2.0 that is 100 px tall and a 20 px margin.
                int lineHeight = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        25 *2,
                        getResources().getDisplayMetrics());
                int marginTop = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        10,
                        getResources().getDisplayMetrics());
                LinearLayout.LayoutParams linetParams = new LinearLayout.LayoutParams(2, lineHeight);
                linetParams.topMargin =marginTop;
                view.setBackgroundColor(ResUtil.getColor(R.color.line_french_grey));
                view.setLayoutParams(linetParams);
                llTab.addView(view);
                // Parsed for every tab, but the result is only used below for the first tab.
                HashMap oParams = JSON.parseObject(tabInfo.getMaterial().getParams()+"",HashMap.class);
                RequestParams mParams = new RequestParams();
                // tabs without params parse to null
                if (oParams != null) {
                    Iterator it = oParams.entrySet().iterator();
                    while (it.hasNext()) {
                        Object entry = it.next();
                        String[] keyValue = entry.toString().split("=", 2);
                        String key = keyValue[0];// 取得键
                        String value = keyValue[1]; // 取得值
                        mParams.put(key, value);
                    }
                }
                // The first tab's feed starts here inside the loop, so the request takes tab 0's
                // params and url before later iterations overwrite url.
                if (i == 0){
                    showDetails(0);
                    params = mParams;
                    url = tabInfo.getMaterial().getUrl();
                    getCallFeedMsgList();
                }
            }
        }
    }

    public void initView(){
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                page = 0;
                last_item_id="";
                getCallFeedMsgList();
                //刷新结束执行
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }
            @Override
            public void onfinish() {
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                // 刷新加载更多 执行
                getCallFeedMsgList();
                materialRefreshLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                }, 2000);
            }

        });
        mFragmentMan = getChildFragmentManager();
        // Opened from the main screen shows back buttons and opened through setUid shows setting
        // buttons; fillUI later replaces this with the is_mine check.
        if(isFromMain) {
            rlSetting.setVisibility(View.GONE);
            rlSettingBlack.setVisibility(View.GONE);
            rlBack.setVisibility(View.VISIBLE);
            rlBackBlack.setVisibility(View.VISIBLE);
        }else{
            rlSetting.setVisibility(View.VISIBLE);
            rlSettingBlack.setVisibility(View.VISIBLE);
            rlBack.setVisibility(View.GONE);
            rlBackBlack.setVisibility(View.GONE);
        }
    }

    public void initLoad(){
        // No network gives error type 1 and otherwise type 2; getUserInfo's callbacks later change
        // it.
        if (!NetworkUtil.isNetWorkAvailable(getActivity()))
            mEmptyView.setErrorType(1);
        else
            mEmptyView.setErrorType(2);

        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty view repeats the user info request and puts the view back to
                // type 2.
                getUserInfo(uid);
                mEmptyView.setErrorType(2);
            }
        });
    }

    @OnClick({R.id.rlBack,R.id.rlShareBlack,R.id.rlShare,R.id.rlBackBlack,R.id.rlSetting,R.id.rlSettingBlack})
    @Override
    public void onClick(View view) {
        // The plain and Black variants of each button share one action.
        switch (view.getId()){
            case R.id.rlBack:
            case R.id.rlBackBlack:
                getActivity().finish();
                break;
            case R.id.rlShare:
            case R.id.rlShareBlack:
                // Share does nothing until fillUI has stored userInfoDetail.
                if (userInfoDetail != null) {
                    DialogHelper.showShareDialog(getActivity(),null,userInfoDetail.getUid(),"user");
                }
                break;
            case R.id.rlSetting:
            case R.id.rlSettingBlack:
                MobclickAgent.onEvent(getActivity(), "userCenter_settingButton_tap");
                // Settings open only for a logged-in user; otherwise a toast is shown and the
                // phone login page opens.
                if (NTFBaseApplication.getInstance().mIsUserLogin) {
                    UIHelper.showActivity(getActivity(), SettingActivity.class);
                }else{
                    ToastUtils.showShort(ResUtil.getString(R.string.please_login_first));
                    UIHelper.showLogin(getActivity(), SimpleLoginPage.LOGIN_PHONE);
                }
                break;
        }
    }


    /**
    *ViewPager滑动监听
    */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageSelected(int position) {
        }
    }

    /**
    *ViewPager adapter
    */
    public class MyViewPagerAdapter extends PagerAdapter {
        /**
         * Holds the two header views in page order; page 0 is the avatar, follow and message page
         * and page 1 is the counts and sex page.
         */
        private List<View> mListViews;
        private UserInfoDetail mUserInfoDetail;
        /**
         * The follow label of the page last tapped, set before the follow request so handler knows
         * which label to update.
         */
        private TextView currentTvFollow;

        public MyViewPagerAdapter(List<View> mListViews,UserInfoDetail mUserInfoDetail) {
            this.mListViews = mListViews;
            this.mUserInfoDetail=mUserInfoDetail;
        }


        /**
        *destroyItem
        */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only removes the view from the container; the view stays in mListViews and is
            // re-added and rebound if the page comes back.
            container.removeView(mListViews.get(position));
        }

        /**
        *instantiateItem
        */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call adds the stored view and sets its content and listeners again from
            // mUserInfoDetail.
            container.addView(mListViews.get(position), 0);
            if(position==0){
                View view = mListViews.get(position);
                CircleImageView ivAvatar = (CircleImageView) view.findViewById(R.id.ivAvatar);
                final RelativeLayout rlAddFollow = (RelativeLayout) view.findViewById(R.id.rlAddFollow);
                RelativeLayout rlIM = (RelativeLayout) view.findViewById(R.id.rlIM);

                Glide.with(getActivity()).load(mUserInfoDetail.getAvatar())
                        .error(R.mipmap.login_avatar_default_icon).into(ivAvatar);
                ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogHelper.showBigPic(getActivity(),mUserInfoDetail.getAvatar());
                    }
                });
                final TextView tvFollow = (TextView) view.findViewById(R.id.tvFollow);
                // Follow and message buttons appear only on another user's profile.
                if(!mUserInfoDetail.is_mine()) {
                    rlAddFollow.setVisibility(View.VISIBLE);
                    rlIM.setVisibility(View.VISIBLE);
                }else{
                    rlAddFollow.setVisibility(View.GONE);
                    rlIM.setVisibility(View.GONE);
                }
                // The label shows the following text with no icon, or the follow text with the
                // follow icon 10 px to its left.
                if(mUserInfoDetail.isFollowing()){
                    tvFollow.setText(ResUtil.getString(R.string.following));
                    tvFollow.setCompoundDrawables(null, null, null, null);
                }else{
                    tvFollow.setText(ResUtil.getString(R.string.follow));
                    Drawable drawable= ResUtil.getDrawable(R.mipmap.mine_follow_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvFollow.setCompoundDrawables(drawable, null, null, null);
                    tvFollow.setCompoundDrawablePadding(10);
                }
                rlAddFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getActivity(), "userCenter_followButton_tap");
                        currentTvFollow=tvFollow;
                        // The current following state picks the request; both requests use the
                        // fragment's uid and report back to handler.
                        if(mUserInfoDetail.isFollowing()){
                            RequestOnlyUpdate.delFollow(uid,handler);
                        }else{
                            RequestOnlyUpdate.addFollow(uid, handler);
                        }
                    }
                });

                rlIM.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getActivity(), "userCenter_mailButton_tap");
                        // Private chat with this uid needs a login; otherwise the phone login page
                        // opens and a toast is shown.
                        if(NTFBaseApplication.getInstance().mIsUserLogin){
                            RongIM.getInstance().startPrivateChat(getActivity(),uid,"");
                        }else{
                            UIHelper.showLogin(getActivity(), SimpleLoginPage.LOGIN_PHONE);
                            ToastUtils.showShort(ResUtil.getString(R.string.please_login_first));
                        }
                    }
                });
            }else if(position==1){
                View view = mListViews.get(position);
                TextView tvDesc = (TextView) view.findViewById(R.id.tvDesc);//商家还是个人
                TextView tvFollowCount = (TextView) view.findViewById(R.id.tvFollowCount);
                TextView tvFollowFansCount = (TextView) view.findViewById(R.id.tvFollowFansCount);
                TextView tvFollowText = (TextView) view.findViewById(R.id.tvFollowText);
                TextView tvFansText= (TextView) view.findViewById(R.id.tvFansText);
                ImageView imageSex = (ImageView) view.findViewById(R.id.image_sex);
                RelativeLayout rlFollow= (RelativeLayout) view.findViewById(R.id.rlFollow);
                RelativeLayout rlFans = (RelativeLayout) view.findViewById(R.id.rlFans);
                // The follow and fans rows open UserListActivity with the row title, the profile
                // uid and userType 0 for follows or 1 for fans.
                rlFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getActivity(), "userCenter_myFavorite_tap");
                        Bundle mBundle = new Bundle();
                        mBundle.putString("title", mUserInfoDetail.getCount_summary().getFollow().getTitle());
                        mBundle.putString("uid",mUserInfoDetail.getUid());
                        mBundle.putInt("userType",0);
                        UIHelper.showActivity(getActivity(),UserListActivity.class,mBundle);
                    }
                });
                rlFans.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getActivity(), "userCenter_followMe_tap");
                        Bundle mBundle = new Bundle();
                        mBundle.putString("title", mUserInfoDetail.getCount_summary().getFans().getTitle());
                        mBundle.putString("uid",mUserInfoDetail.getUid());
                        mBundle.putInt("userType",1);
                        UIHelper.showActivity(getActivity(),UserListActivity.class,mBundle);
                    }
                });
                tvDesc.setText(mUserInfoDetail.getAuth().getDesc());
                tvFollowCount.setText(mUserInfoDetail.getCount_summary().getFollow().getCount());
                tvFollowText.setText(mUserInfoDetail.getCount_summary().getFollow().getTitle());

                tvFollowFansCount.setText(mUserInfoDetail.getCount_summary().getFans().getCount());
                tvFansText.setText(mUserInfoDetail.getCount_summary().getFans().getTitle());
                // Only "male" and "female" show a sex icon; any other value, null included, hides
                // it.
                if("male".equals(mUserInfoDetail.getSex())){
                    imageSex.setVisibility(View.VISIBLE);
                    imageSex.setImageResource(R.mipmap.sex_male_icon);
                }else if("female".equals(mUserInfoDetail.getSex())){
                    imageSex.setVisibility(View.VISIBLE);
                    imageSex.setImageResource(R.mipmap.sex_female_icon);
                }else{
                    imageSex.setVisibility(View.GONE);
                }
            }
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            // Always two pages, since fillUI builds the list with view1 and view2.
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Runs follow results on the thread that created the fragment: what 200 switches the label to
     * following and sets the state true, what 100 restores the follow text and icon and sets it
     * false.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    mAdapter.currentTvFollow.setText(ResUtil.getString(R.string.following));
                    mAdapter.currentTvFollow.setCompoundDrawables(null, null, null, null);
                    userInfoDetail.setFollowing(true);
                    // Both branches also update userInfoDetail, the same object the adapter holds,
                    // so the next tap on the follow button sends the opposite request.
                    mAdapter.notifyDataSetChanged();
                    break;
                case 100:
                    mAdapter.currentTvFollow.setText(ResUtil.getString(R.string.follow));
                    Drawable drawable= ResUtil.getDrawable(R.mipmap.mine_follow_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mAdapter.currentTvFollow.setCompoundDrawables(drawable,null, null, null);
                    mAdapter.currentTvFollow.setCompoundDrawablePadding(10);
                    userInfoDetail.setFollowing(false);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };


    /**
     * Hides all three child fragments, then adds the chosen one to tab_content_frame on first use
     * or shows it afterwards, and commits in one transaction.
     */
    public void showDetails(int index) {
        FragmentTransaction ft = mFragmentMan.beginTransaction();
        HashMap<String, Object> params = new HashMap<>();
        // 收回各个fragment
        hideFragment(ft);
        switch (index) {
            case 0:
                // 判空
                MobclickAgent.onEvent(getActivity(), "userCenter_tabOfActivity_tap");
                if (mineFollowFragment == null) {
                    mineFollowFragment = new MineFollowFragment();
                    ft.add(R.id.tab_content_frame, mineFollowFragment);
                } else {
                    ft.show(mineFollowFragment);
                }
                break;
            case 1:
                // 判空
                MobclickAgent.onEvent(getActivity(), "userCenter_tabOfCollector_tap");
                if (mineCollectionFragment == null) {
                    mineCollectionFragment = new MineCollectionFragment();
                    ft.add(R.id.tab_content_frame, mineCollectionFragment);
                } else {
                    ft.show(mineCollectionFragment);
                }
                break;
            // Besides showing MineOtherFragment with tabUrl, index 2 also opens tabUrl in a web
            // view page.
            case 2:
                // 判空
                if (mineOtherFragment == null) {
                    mineOtherFragment = new MineOtherFragment();
                    ((MineOtherFragment) mineOtherFragment).setUrl(this.tabUrl);
                    ft.add(R.id.tab_content_frame, mineOtherFragment);
                } else {
                    ft.show(mineOtherFragment);
                }
                UIHelper.showWebView(getActivity(), tabUrl, "");
                break;
        }
        ft.commit();
        // After the switch the focus moves to flLayout and the scroll view is set to 20 px from
        // the top.
        flLayout.setFocusable(true);
        flLayout.setFocusableInTouchMode(true);
        flLayout.requestFocus();
        scrollview.scrollTo(0, 20);
    }
    /**
     * 当选中其中一个tab时，其他的隐藏起来
     * @param ft
     */
    public  void hideFragment(FragmentTransaction ft) {
        if (mineFollowFragment != null) {
            ft.hide(mineFollowFragment);
        }
        if (mineCollectionFragment != null) {
            ft.hide(mineCollectionFragment);
        }
        if (mineOtherFragment != null) {
            ft.hide(mineOtherFragment);
        }
    }

    @Override
    public void onScroll(int scrollY) {
        // The top bar is shown at 250 px of scroll or more and hidden below that; for example 300
        // shows it and 100 hides it, and the visibility checks skip calls when nothing changes.
        if (scrollY >= 250) {
            if(rlTop.getVisibility() == View.GONE){
                rlTop.setVisibility(View.VISIBLE);
            }
        } else {
            if(rlTop.getVisibility() == View.VISIBLE){
                rlTop.setVisibility(View.GONE);
            }
        }
    }
}
