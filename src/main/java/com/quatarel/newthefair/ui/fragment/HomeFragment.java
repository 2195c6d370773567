/*
 * Shows the home feed as a vertically paged list of cards fetched page by page from the feed API,
 * and opens a detail screen when the selected card is tapped. onCreateView binds the views and
 * sets the empty view from network availability. initView then builds the adapter over the shared
 * homeCards list and asks for the first page. Each response appends to that list and advances the
 * lastItemId/lastPage cursor, and reaching the last card asks for the next page. The nested
 * adapter binds one layout per feed type and controls audio through start and stop broadcasts,
 * while the static tvTime, currentSeekBar and audioStatusImage fields point at the tapped audio
 * card's views so updateTime, completion and setAudioStatus can redraw its progress and play icon.
 */
package com.quatarel.newthefair.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.HomePageListBean;
import com.quatarel.newthefair.api.bean.part.HomePageItem;
import com.quatarel.newthefair.api.bean.part.HomePageItemRecommend;
import com.quatarel.newthefair.api.bean.part.HomePageList;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.NTFWebClient;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.control.FloatControl;
import com.quatarel.newthefair.third.widget.RecyclingPagerAdapter;
import com.quatarel.newthefair.third.widget.viewpage.VerticalViewPages;
import com.quatarel.newthefair.ui.HomeMenuActivity;
import com.quatarel.newthefair.ui.TopicDetailActivity;
import com.quatarel.newthefair.ui.WebViewActivity;
import com.quatarel.newthefair.utils.TimeUtil;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.STTextView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * The fragment is also its pager's page-change listener; the selected position drives analytics,
 * paging and tap handling.
 */
public class HomeFragment extends BaseFragment implements VerticalViewPages.OnPageChangeListener{
    @Bind(R.id.pager)
    VerticalViewPages mViewPager;
    @Bind(R.id.rlMenu)
    RelativeLayout rlMenu;
    @Bind(R.id.logo)
    SimpleDraweeView logo;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;
    private SamplePagerAdapter mAdapter;
    /**
     * Every card loaded so far, in server order. The adapter holds this same list object, so
     * appending here and calling notifyDataSetChanged is how new cards reach the pager.
     */
    private List<HomePageItem> homeCards = new ArrayList<>();
    /**
     * Cursor for the next request: the last item id the server returned. It starts null and is
     * kept unchanged when a response carries an empty id.
     */
    private String lastItemId;
    /**
     * Page number from the latest response; it starts at 0 and is overwritten only by a positive
     * value.
     */
    private int lastPage = 0;
    /**
     * Position last passed to onPageSelected; -1 means no card has been selected yet, which lets
     * the first successful load select card 0.
     */
    private int currentPage = -1;
    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Static views of an audio card, assigned by the adapter when that card's controls are tapped
     * or it is rebound as the current card; updateTime and completion write to them, each behind a
     * null check because none is set before that.
     */
    public static TextView tvTime;
    public static SeekBar currentSeekBar;
    public static ImageView audioStatusImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_viewpage_home, container, false);
        ButterKnife.bind(this, view);
        // initLoad runs before initView so the empty view already shows its first state, with its
        // retry listener, when initView issues the first request.
        initLoad();
        initView();

        return view;
    }


    public void initView() {
        // The logo is loaded only when init info with a resource is available; otherwise the
        // layout's own image stays.
        Init init = NTFBaseApplication.getInstance().getInitInfo();
        if (init != null && init.getResource() != null) {
            String logoUrl = init.getResource().getImage_resource().getLogo().getUrl();
            logo.setImageURI(Uri.parse(logoUrl));
        }
        mViewPager.setOnPageChangeListener(this);
        rlMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the tap, opens the menu screen and applies the left-slide animation;
                // overridePendingTransition has to follow the activity start to apply to it.
                MobclickAgent.onEvent(getActivity(), "homepage_leftDrawer_tap");
                UIHelper.showActivity(getActivity(),HomeMenuActivity.class);
                getActivity().overridePendingTransition(R.anim.home_left_in, R.anim.home_left_exit);
            }
        });
        mAdapter = new SamplePagerAdapter(getActivity(),homeCards);
        mViewPager.setAdapter(mAdapter);
        // The first request uses the initial cursor values, a null id and page 0.
        getHomePageList(lastItemId,lastPage);
    }

    public void initLoad() {
        // The empty view's first state depends only on network availability; getHomePageList moves
        // it on success or failure.
        if (!NetworkUtil.isNetWorkAvailable(getActivity())) {
            mEmptyView.setErrorType(1);

        } else {
            mEmptyView.setErrorType(2);

        }
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry puts the view back in the state used when a network is present and
                // re-requests with the current cursor, so a failed first load starts again from
                // null and 0.
                mEmptyView.setErrorType(2);
                getHomePageList(lastItemId,lastPage);
            }
        });
    }

    /**
     * Requests one feed page after the given cursor and appends its items. The response updates
     * lastItemId and lastPage only when they carry values, so a response without them makes the
     * next call repeat the previous cursor.
     */
    public void getHomePageList(String last_item_id,int page) {
        RequestApi.getFeedList(last_item_id,page, new JsonResponseHandler<HomePageListBean>() {
            @Override
            public void onSuccess(HomePageListBean responseEntity) {
                if (responseEntity.OK()) {
                    HomePageList homePageList = responseEntity.getResult();
                    if(!StringUtils.isEmpty(homePageList.getLast_item_id())) {
                        lastItemId = homePageList.getLast_item_id();
                    }
                    if(homePageList.getPage() > 0) {
                        lastPage = homePageList.getPage();
                    }
                    if (homePageList.getItem_list() != null) {
                        List<HomePageItem> homePageItems = homePageList.getItem_list();
                        // Items are appended, never replaced, so the positions of cards already in
                        // the pager stay the same.
                        homeCards.addAll(homePageItems);
                        mAdapter.notifyDataSetChanged();
                        // Runs only for the first non-empty batch. It selects card 0 and calls
                        // onPageSelected directly so the page-view event and tap listener exist
                        // before any swipe. With a single card this also fetches the next page,
                        // since 0 is then the last index.
                        if(currentPage == -1 && homeCards.size() > 0) {
                            mViewPager.setCurrentItem(0);
                            onPageSelected(0);
                        }
                    }
                }
                // This runs whatever OK() returned, so the empty view leaves its first state even
                // when the body is not OK.
                mEmptyView.setErrorType(4);
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // A failure with an empty body gets the same state as no network; a failure with a
                // body gets the state that success sets.
                if(StringUtils.isEmpty(response)){
                    mEmptyView.setErrorType(1);
                } else {
                    mEmptyView.setErrorType(4);
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // currentPage is stored first because the click listener below and showDetails read the
        // card through it at tap time.
        currentPage = position;
        // Reaching the last loaded card fetches more. For example, with 10 cards, selecting index
        // 9 requests the next page with the stored lastItemId and lastPage.
        if(position == homeCards.size() - 1) {
            getHomePageList(lastItemId,lastPage);
        }
        // Sends one page-view event per feed type; ad cards and unknown types send none.
        if("article_note".equals(homeCards.get(currentPage).getFeed_type())) {
            MobclickAgent.onEvent(getActivity(), "pageviewOfArticleHomepage");
        } else if("audio_note".equals(homeCards.get(currentPage).getFeed_type())) {
            MobclickAgent.onEvent(getActivity(), "pageviewOfAudioHomepage");
        } else if("video_note".equals(homeCards.get(currentPage).getFeed_type())) {
            MobclickAgent.onEvent(getActivity(), "pageviewOfVideoHomepage");
        } else if("collection".equals(homeCards.get(currentPage).getFeed_type())) {
            MobclickAgent.onEvent(getActivity(), "pageviewOfActivityHomepage");
        }

        // The listener goes on the pager child at the same index. It reads
        // homeCards.get(currentPage) when clicked, not the position captured here, so it opens
        // whatever card is selected at that moment.
        View v = mViewPager.getChildAt(position);
        if(null != v) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDetails(homeCards.get(currentPage));
                }
            });
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Routes a tapped card by feed type. Article and audio links go to UrlScheme.actionUrl, video
     * and ad open WebViewActivity with the link as browser_url and an empty title, and collection
     * links are parsed into extras for TopicDetailActivity. Unknown types do nothing beyond
     * returning.
     */
    public void showDetails(HomePageItem homeCard) {
        if("article_note".equals(homeCard.getFeed_type())) {
            MobclickAgent.onEvent(getActivity(), "homepage_PageOfArticle_tap");
            UrlScheme.actionUrl(getActivity(), homeCard.getFeed_link());
        } else if("audio_note".equals(homeCard.getFeed_type())) {
            MobclickAgent.onEvent(getActivity(), "homepage_PageOfAudio_tap");
            String feedLink = homeCard.getFeed_link();
            UrlScheme.actionUrl(getActivity(), feedLink);
        } else if("video_note".equals(homeCard.getFeed_type())) {
            MobclickAgent.onEvent(getActivity(), "homepage_PageOfVideo_tap");
            Bundle mBundle = new Bundle();
            mBundle.putString("browser_url", homeCard.getFeed_link());
            mBundle.putString("title", "");
            UIHelper.showActivity(getActivity(), WebViewActivity.class, mBundle);
        } else if("collection".equals(homeCard.getFeed_type())) {
            MobclickAgent.onEvent(getActivity(), "homepage_PageOfTopic_tap");
            Bundle mBundle = new Bundle();
            String feedLink = homeCard.getFeed_link();
            // Query parameters of the link become extras: page_label when present, then note_id
            // and note_type for note_detail, or collection_id for collection_detail, each using
            // the first value. For example, a query of
            // page_label=collection_detail&collection_id=42 yields exactly those two extras.
            if(!StringUtils.isEmpty(feedLink)){
                try {
                    URI taooUrl = new URI(feedLink);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(taooUrl);
                    if(params.containsKey("page_label")) {
                        String pageLabel = params.get("page_label").get(0);
                        mBundle.putString("page_label", pageLabel);
                        if("note_detail".equals(pageLabel)) {
                            if(params.containsKey("note_id")) {
                                String noteId = params.get("note_id").get(0);
                                mBundle.putString("note_id", noteId);
                            }
                            if(params.containsKey("note_type")) {
                                String noteType = params.get("note_type").get(0);
                                mBundle.putString("note_type", noteType);
                            }
                        }else if("collection_detail".equals(pageLabel)) {
                            if(params.containsKey("collection_id")) {
                                String collectionId = params.get("collection_id").get(0);
                                mBundle.putString("collection_id", collectionId);
                            }
                        }else if("search_data".equals(pageLabel)) {

                        }
                    }
                } catch (Exception e) {
                    // A link that fails to parse is only logged. TopicDetailActivity is still
                    // opened below with whatever extras were added before the failure, possibly
                    // none.
                    LogUtil.e(TAG,e.getMessage());
                }
            }

            UIHelper.showActivity(getActivity(), TopicDetailActivity.class, mBundle);
        } else if("ad".equals(homeCard.getFeed_type())) {
            MobclickAgent.onEvent(getActivity(), "homepage_PageOfAdvertisement_tap");
            Bundle mBundle = new Bundle();
            mBundle.putString("browser_url", homeCard.getFeed_link());
            mBundle.putString("title", "");
            UIHelper.showActivity(getActivity(), WebViewActivity.class, mBundle);
        }
    }

    /**
     * Redraws the tapped audio card's progress as current/total, where the total comes from the
     * static selecedDuration set at tap time. For example, "01:05" gives "01:05/" followed by
     * TimeUtil.mmss of that duration. The seek bar gets currentProgress unchanged.
     */
    public void updateTime(String currentTimeProgress,int currentProgress) {
        if(tvTime != null) {
            tvTime.setText(currentTimeProgress + "/" + TimeUtil.mmss(SamplePagerAdapter.selecedDuration));
        }
        if(currentSeekBar != null) {
            currentSeekBar.setProgress(currentProgress);
        }
    }

    /**
     * Resets the audio UI when playback ends. It clears the adapter's static isPlay so the next
     * play tap starts instead of stopping, rewinds the text and seek bar to zero, and picks the
     * icon from the application's isPlayAudio flag.
     */
    public void completion() {
        SamplePagerAdapter.isPlay = false;
        if(tvTime != null) {
            tvTime.setText("00:00" + "/" + TimeUtil.mmss(SamplePagerAdapter.selecedDuration));
        }
        if(currentSeekBar != null) {
            currentSeekBar.setProgress(0);
        }
        if(audioStatusImage != null) {
            if(NTFApplication.getInstance().isPlayAudio) {
                audioStatusImage.setImageDrawable(ResUtil.getDrawable(R.mipmap.home_audio_pause));
            } else {
                audioStatusImage.setImageDrawable(ResUtil.getDrawable(R.mipmap.btn_audio_play));
            }
        }
    }

    public void setAudioStatus() {
        // The views are reset only when the application-level flag says audio is not playing;
        // otherwise they are left as they are.
        if(!NTFApplication.getInstance().isPlayAudio) {
            completion();
        }
    }

    /**
     * Binds each feed card to a recycled item_view whose four sub-layouts are switched by feed
     * type. isPlay and selecedDuration are static so the outer fragment's completion and
     * updateTime can read and reset them; currentId and duration belong to the adapter instance.
     */
    static class SamplePagerAdapter extends RecyclingPagerAdapter {
        /**
         * Playback state as the play buttons see it: a tap starts audio when this is false or the
         * card differs from currentId, and stops it otherwise.
         */
        private static boolean isPlay = false;
        /**
         * Assigned, not copied, so it is the fragment's own homeCards list and grows with it.
         */
        private List<HomePageItem> homeCards = null;
        /**
         * Created once per adapter and set on the paint of the body text views on every bind.
         */
        private Typeface typeFace = Typeface.create("sans-serif-light", Typeface.NORMAL);
        private Timer mTimer = new Timer();
        private static int currentDuration = 0;
        /**
         * Duration of the most recently bound audio card; each audio bind with audio info
         * overwrites it.
         */
        public int duration;
        /**
         * Feed id of the card whose play button was last tapped; getView compares it so that card
         * gets its pause icon and floating control back when it is rebound.
         */
        public String currentId;
        /**
         * Duration of the audio whose play button was last tapped; it is the total shown after the
         * slash in the time text.
         */
        public static int selecedDuration = 0;
        public static TextView tvTime1;
        private Context mContext;
        public SamplePagerAdapter(Context context,List<HomePageItem> homeCardModels) {
            this.homeCards = homeCardModels;
            this.mContext = context;
        }

        /**
         * Holds the views of all four card layouts. They are looked up once when item_view is
         * inflated and stored as the view's tag, so a recycled view skips findViewById.
         */
        public static class ViewHolder implements Serializable{
            LinearLayout llArticle,llAudio,llVideo,llTopic;
            FrameLayout flLayout;
            SimpleDraweeView imageBg;
            ImageView imageTypeIcon;
            TextView tvTypeTitle,tvZanCount,tvViewCount;
            STTextView tvTitle;
            TextView tvContent;

            ImageView imageAudioTypeIcon;
            TextView tvAudioTypeTitle,tvAudioZanCount,tvAudioViewCount;
            STTextView tvAudioTitle;
            TextView tvAudioContent;
            ImageView imageAudioPlay;
            SeekBar seekbar;
            RelativeLayout rlAudio;
            TextView tvAudioName,tvAudioTime;

            ImageView imageVideoTypeIcon;
            TextView tvVideoTypeTitle,tvVideoZanCount,tvVideoViewCount;
            STTextView tvVideoTitle;
            TextView tvVideoContent;
            ImageView imageVideoPlay;

            TextView  tvTopicJoinCount,tvTopicNoteCount;
            STTextView tvTopicTitle;
            TextView tvTopicContent;
            SimpleDraweeView ivTopicAvatar;
            TextView tvTopicRecommend;
            ImageView imageJoinTopic;
            LinearLayout llTopicRecommend;
            ViewHolder(View view) {
                llArticle = (LinearLayout)view.findViewById(R.id.llArticle);
                llAudio = (LinearLayout)view.findViewById(R.id.llAudio);
                llVideo = (LinearLayout)view.findViewById(R.id.llVideo);
                llTopic = (LinearLayout)view.findViewById(R.id.llTopic);
                flLayout = (FrameLayout)view.findViewById(R.id.flLayout);
                imageBg = (SimpleDraweeView) view.findViewById(R.id.image_bg);
                imageTypeIcon = (ImageView) view.findViewById(R.id.image_type_icon);
                tvTypeTitle = (TextView) view.findViewById(R.id.tv_type_title);
                tvZanCount = (TextView) view.findViewById(R.id.tv_zan_count);
                tvViewCount = (TextView) view.findViewById(R.id.tv_view_count);
                tvTitle = (STTextView) view.findViewById(R.id.tvTitle);
                tvContent = (TextView) view.findViewById(R.id.tvContent);


                imageAudioTypeIcon = (ImageView) view.findViewById(R.id.image_audio_type_icon);
                tvAudioTypeTitle = (TextView) view.findViewById(R.id.tv_audio_type_title);
                tvAudioZanCount = (TextView) view.findViewById(R.id.tv_audio_zan_count);
                tvAudioViewCount = (TextView) view.findViewById(R.id.tv_audio_view_count);
                tvAudioTitle = (STTextView) view.findViewById(R.id.tvAudioTitle);
                tvAudioContent = (TextView) view.findViewById(R.id.tvAudioContent);
                imageAudioPlay = (ImageView) view.findViewById(R.id.image_audio_play);
                seekbar = (SeekBar) view.findViewById(R.id.seekbar);
                rlAudio = (RelativeLayout) view.findViewById(R.id.rlAudio);
                tvAudioName = (TextView) view.findViewById(R.id.tvAudioName);
                tvAudioTime = (TextView) view.findViewById(R.id.tvAudioTime);
                imageVideoTypeIcon = (ImageView) view.findViewById(R.id.image_video_type_icon);
                tvVideoTypeTitle = (TextView) view.findViewById(R.id.tv_video_type_title);
                tvVideoZanCount = (TextView) view.findViewById(R.id.tv_video_zan_count);
                tvVideoViewCount = (TextView) view.findViewById(R.id.tv_video_view_count);
                tvVideoTitle = (STTextView) view.findViewById(R.id.tvVideoTitle);
                tvVideoContent = (TextView) view.findViewById(R.id.tvVideoContent);
                imageVideoPlay = (ImageView) view.findViewById(R.id.image_video_play);
                tvTopicJoinCount = (TextView) view.findViewById(R.id.tv_topic_join_count);
                tvTopicNoteCount = (TextView) view.findViewById(R.id.tv_topic_note_count);
                tvTopicTitle = (STTextView) view.findViewById(R.id.tvTopicTitle);
                tvTopicContent = (TextView) view.findViewById(R.id.tvTopicContent);
                ivTopicAvatar = (SimpleDraweeView) view.findViewById(R.id.ivTopicAvatar);
                tvTopicRecommend = (TextView) view.findViewById(R.id.tvTopicRecommend);
                imageJoinTopic= (ImageView) view.findViewById(R.id.image_join_topic);
                llTopicRecommend= (LinearLayout) view.findViewById(R.id.llTopicRecommend);
            }

        }

        @Override
        public int getCount() {
            // Reads the shared list's size, so the count grows as the fragment appends cards.
            return homeCards.size();
        }

        public HomePageItem getItem(int position) {
            return homeCards.get(position);
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup container) {
            final HomePageItem homeCard = homeCards.get(position);
            ViewHolder itemViewHolder;
            // A new view is inflated and tagged with its holder; a recycled view gets its holder
            // back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(container.getContext()).inflate(
                        R.layout.item_view, null);
                itemViewHolder = new ViewHolder(convertView);
                convertView.setTag(itemViewHolder);
            } else {
                itemViewHolder = (ViewHolder) convertView.getTag();
            }

            // Each of the four content types shows exactly one sub-layout and hides the other
            // three. An ad hides all four and shows only imageBg, the background image that every
            // type sets.
            if("article_note".equals(homeCard.getFeed_type())) {
                itemViewHolder.llArticle.setVisibility(View.VISIBLE);
                itemViewHolder.llAudio.setVisibility(View.GONE);
                itemViewHolder.llVideo.setVisibility(View.GONE);
                itemViewHolder.llTopic.setVisibility(View.GONE);
                itemViewHolder.imageBg.setImageURI(Uri.parse(homeCard.getFeed_content().getCover_img().getUrl()));
                if(!StringUtils.isEmpty(homeCard.getFeed_source().getTxt())) {
                    itemViewHolder.tvTypeTitle.setVisibility(View.VISIBLE);
                    itemViewHolder.tvTypeTitle.setText(homeCard.getFeed_source().getTxt());
                } else {
                    itemViewHolder.tvTypeTitle.setVisibility(View.GONE);
                }

                itemViewHolder.tvZanCount.setText(homeCard.getFeed_content().getCount_summary().getFavorite().getCount());
                itemViewHolder.tvViewCount.setText(homeCard.getFeed_content().getCount_summary().getViews().getCount());
                itemViewHolder.tvTitle.setText(homeCard.getFeed_content().getTitle());
                itemViewHolder.tvContent.setText(homeCard.getFeed_content().getForeword());
                itemViewHolder.tvContent.getPaint().setTypeface(typeFace);

            } else if("audio_note".equals(homeCard.getFeed_type())) {
                itemViewHolder.llArticle.setVisibility(View.GONE);
                itemViewHolder.llAudio.setVisibility(View.VISIBLE);
                itemViewHolder.llVideo.setVisibility(View.GONE);
                itemViewHolder.llTopic.setVisibility(View.GONE);

                itemViewHolder.imageBg.setImageURI(Uri.parse(homeCard.getFeed_content().getCover_img().getUrl()));
                final ImageView imagePlay = itemViewHolder.imageAudioPlay;
                tvTime1 = itemViewHolder.tvAudioTime;
                if(homeCard.getFeed_content().getAudio_info() != null) {
                    if(!StringUtils.isEmpty(homeCard.getFeed_content().getAudio_info().getTitle())) {
                        itemViewHolder.tvAudioName.setText(homeCard.getFeed_content().getAudio_info().getTitle());
                    }
                    duration = homeCard.getFeed_content().getAudio_info().getDuration();
                    itemViewHolder.tvAudioTime.setText("00:00/" + TimeUtil.mmss(duration));
                }

                // Progress is reset on every bind because a recycled view may still show another
                // card's progress.
                itemViewHolder.seekbar.setProgress(0);
                itemViewHolder.seekbar.setSecondaryProgress(100);
                final SeekBar currentTempSeekBar = itemViewHolder.seekbar;
                final TextView textView = itemViewHolder.tvAudioTime;

                // Only the card matching currentId reflects playback. Its time view becomes the
                // static tvTime so updateTime follows it after a rebind, and the icon and floating
                // control follow isPlay. Every other audio card shows the play icon.
                if(homeCard.getFeed_id().equals(currentId)) {
                    tvTime = itemViewHolder.tvAudioTime;
                    if(isPlay) {
                        imagePlay.setImageDrawable(ResUtil.getDrawable(R.mipmap.home_audio_pause));
                        FloatControl.getInstance().showFloat(NTFBaseApplication.getContext());
                    } else {
                        imagePlay.setImageDrawable(ResUtil.getDrawable(R.mipmap.btn_audio_play));
                        FloatControl.getInstance().destroyFloat();
                    }
                } else {
                    imagePlay.setImageDrawable(ResUtil.getDrawable(R.mipmap.btn_audio_play));
                }

                // Tapping the card body points the static views at this card before following its
                // link, so later progress updates land on its views.
                itemViewHolder.flLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tvTime = textView;
                        currentSeekBar = currentTempSeekBar;
                        audioStatusImage = imagePlay;
                        if(!StringUtils.isEmpty(homeCard.getFeed_link())) {
                            UrlScheme.actionUrl(mContext, homeCard.getFeed_link());
                        }
                    }
                });
                // The play button points the static views at this card, records its duration and
                // id, then starts or stops audio through broadcasts.
                itemViewHolder.imageAudioPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tvTime = textView;
                        currentSeekBar = currentTempSeekBar;
                        audioStatusImage = imagePlay;
                        if(homeCard.getFeed_content().getAudio_info() != null) {
                            selecedDuration = homeCard.getFeed_content().getAudio_info().getDuration();
                        }
                        // Computed before currentId is overwritten. For example, with card A
                        // playing, tapping B makes isOtherCard true, so audio starts for B instead
                        // of stopping.
                        boolean isOtherCard = !homeCard.getFeed_id().equals(currentId);
                        currentId = homeCard.getFeed_id();

                        if(!isPlay || isOtherCard){
                            MobclickAgent.onEvent(mContext, "homepage_PageOfAudio_playButton_tap");
                            isPlay = true;
                            imagePlay.setImageDrawable(ResUtil.getDrawable(R.mipmap.home_audio_pause));
                            NTFApplication.getInstance().setShowFloat(true);
                            FloatControl.getInstance().showFloat(NTFBaseApplication.getContext());
                            // The start broadcast, with audioUrl and duration extras, is sent only
                            // for a non-empty audio URL; the pause icon and floating control are
                            // set even without one.
                            if(homeCard.getFeed_content().getAudio_info() != null) {
                                if(!StringUtils.isEmpty(homeCard.getFeed_content().getAudio_info().getUrl())) {
                                    String url = homeCard.getFeed_content().getAudio_info().getUrl();
                                    Intent intent = new Intent("com.quatarel.newthefair.audio.start.BROADCAST");
                                    intent.putExtra("audioUrl",url);
                                    intent.putExtra("duration",selecedDuration);
                                    mContext.sendBroadcast(intent);
                                }
                            }
                        } else {
                            // Stopping clears isPlay, hides the floating control, rewinds this
                            // card's seek bar and time text, and sends the stop broadcast.
                            isPlay = false;
                            MobclickAgent.onEvent(mContext, "homepage_PageOfAudio_stopButton_tap");
                            imagePlay.setImageDrawable(ResUtil.getDrawable(R.mipmap.btn_audio_play));
                            NTFApplication.getInstance().setShowFloat(false);
                            FloatControl.getInstance().destroyFloat();
                            Intent intent = new Intent("com.quatarel.newthefair.audio.stop.BROADCAST");
                            currentTempSeekBar.setProgress(0);
                            textView.setText("00:00/" + TimeUtil.mmss(selecedDuration));
                            mContext.sendBroadcast(intent);
                        }
                    }
                });
                itemViewHolder.tvAudioTypeTitle.setText(homeCard.getFeed_source().getTxt());
                if(!StringUtils.isEmpty(homeCard.getFeed_source().getTxt())) {
                    itemViewHolder.tvAudioTypeTitle.setVisibility(View.VISIBLE);
                    itemViewHolder.tvAudioTypeTitle.setText(homeCard.getFeed_source().getTxt());
                } else {
                    itemViewHolder.tvAudioTypeTitle.setVisibility(View.GONE);
                }
                itemViewHolder.tvAudioZanCount.setText(homeCard.getFeed_content().getCount_summary().getFavorite().getCount());
                itemViewHolder.tvAudioViewCount.setText(homeCard.getFeed_content().getCount_summary().getViews().getCount());
                itemViewHolder.tvAudioTitle.setText(homeCard.getFeed_content().getTitle());
                itemViewHolder.tvAudioContent.setText(homeCard.getFeed_content().getForeword());
                itemViewHolder.tvAudioContent.getPaint().setTypeface(typeFace);

            } else if("video_note".equals(homeCard.getFeed_type())) {
                itemViewHolder.llArticle.setVisibility(View.GONE);
                itemViewHolder.llAudio.setVisibility(View.GONE);
                itemViewHolder.llVideo.setVisibility(View.VISIBLE);
                itemViewHolder.llTopic.setVisibility(View.GONE);

                itemViewHolder.imageBg.setImageURI(Uri.parse(homeCard.getFeed_content().getCover_img().getUrl()));
                if(!StringUtils.isEmpty(homeCard.getFeed_source().getTxt())) {
                    itemViewHolder.tvVideoTypeTitle.setVisibility(View.VISIBLE);
                    itemViewHolder.tvVideoTypeTitle.setText(homeCard.getFeed_source().getTxt());
                } else {
                    itemViewHolder.tvVideoTypeTitle.setVisibility(View.GONE);
                }

                itemViewHolder.tvVideoZanCount.setText(homeCard.getFeed_content().getCount_summary().getFavorite().getCount());
                itemViewHolder.tvVideoViewCount.setText(homeCard.getFeed_content().getCount_summary().getViews().getCount());
                itemViewHolder.tvVideoTitle.setText(homeCard.getFeed_content().getTitle());
                itemViewHolder.tvVideoContent.setText(homeCard.getFeed_content().getForeword());
                itemViewHolder.tvVideoContent.getPaint().setTypeface(typeFace);
            } else if("collection".equals(homeCard.getFeed_type())) {
                itemViewHolder.llArticle.setVisibility(View.GONE);
                itemViewHolder.llAudio.setVisibility(View.GONE);
                itemViewHolder.llVideo.setVisibility(View.GONE);
                itemViewHolder.llTopic.setVisibility(View.VISIBLE);
                itemViewHolder.imageBg.setImageURI(Uri.parse(homeCard.getFeed_content().getCover_img().getUrl()));
                itemViewHolder.tvTopicJoinCount.setText(homeCard.getFeed_content().getCount_summary().getJoin().getCount());
                itemViewHolder.tvTopicNoteCount.setText(homeCard.getFeed_content().getCount_summary().getNotes().getCount());
                itemViewHolder.tvTopicTitle.setText(homeCard.getFeed_content().getTitle());
                itemViewHolder.tvTopicContent.setText(homeCard.getFeed_content().getDesc());
                itemViewHolder.tvTopicContent.getPaint().setTypeface(typeFace);
                // Only the first recommendation is shown. INVISIBLE keeps the space of those
                // views, so topic cards with and without recommendations share one layout.
                if(homeCard.getFeed_content().getRecommend_list() != null && homeCard.getFeed_content().getRecommend_list().size() > 0) {
                    itemViewHolder.imageJoinTopic.setVisibility(View.VISIBLE);
                    itemViewHolder.llTopicRecommend.setVisibility(View.VISIBLE);

                    HomePageItemRecommend recommend = homeCard.getFeed_content().getRecommend_list().get(0);
                    itemViewHolder.ivTopicAvatar.setImageURI(Uri.parse(recommend.getUser().getAvatar()));
                    itemViewHolder.tvTopicRecommend.setText(recommend.getContent());
                    itemViewHolder.tvTopicRecommend.getPaint().setTypeface(typeFace);
                } else {
                    itemViewHolder.imageJoinTopic.setVisibility(View.INVISIBLE);
                    itemViewHolder.llTopicRecommend.setVisibility(View.INVISIBLE);
                }
            } else if("ad".equals(homeCard.getFeed_type())) {
                // An ad has no text block; all four sub-layouts are hidden and only the cover
                // image is set.
                itemViewHolder.llArticle.setVisibility(View.GONE);
                itemViewHolder.llAudio.setVisibility(View.GONE);
                itemViewHolder.llVideo.setVisibility(View.GONE);
                itemViewHolder.llTopic.setVisibility(View.GONE);
                itemViewHolder.imageBg.setImageURI(Uri.parse(homeCard.getFeed_content().getCover_img().getUrl()));
            }
            return convertView;
        }
    }

}
