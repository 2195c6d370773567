/*
 * Lets the user review and edit text before sharing it to Weibo. onCreate reads the share info
 * from the intent, shows its title, and fills the editable box with the body plus link. onClick
 * then builds a Weibo multi-message from what is on screen and hands it to the Weibo share SDK.
 * The shareInfo field links the two steps, since sending still reads the link from it.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShareInfo;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;

/**
 * 分享到微博
 * 显示要分享的标题和文字（含链接），点击发送提交给微博客户端
 */
public class WeiboActivity extends NTFBaseActivity {

    @Bind(R.id.tvShareTitle)
    TextView tvShareTitle;
    @Bind(R.id.etContent)
    EditText etContent;

    /**
     * Set in onCreate from the weibo extra; the send branch reads its link again.
     */
    private HomeCardMaterialShareInfo shareInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black));

        shareInfo = (HomeCardMaterialShareInfo) getIntent().getExtras().getSerializable("weibo");
        // Without share info, the page shows a toast and closes before any view is filled.
        if (shareInfo == null) {
            ToastUtils.showShort(ResUtil.getString(R.string.no_share_content));
            finish();
            return;
        }
        tvShareTitle.setText(shareInfo.getTitle());
        String content = shareInfo.getText();
        // The link is appended after a space only when it is non-empty. For example, text Hello
        // and link L give Hello L, while an empty link leaves just Hello.
        if (!StringUtils.isEmpty(shareInfo.getLink())) {
            content = content + " " + shareInfo.getLink();
        }
        etContent.setText(content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    @OnClick({R.id.rlClose, R.id.tvSend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlClose:
                defaultRightFinish();
                break;
            case R.id.tvSend:
                // 交给微博SDK分享：文字（含链接）作正文，标题和链接作网页卡片；SDK 发不出去时提示
                WeiboMultiMessage message = new WeiboMultiMessage();
                message.textObject = new TextObject();
                // The body is taken from the edit box, so any changes the user typed are what gets
                // sent.
                message.textObject.text = etContent.getText().toString();
                message.mediaObject = new WebpageObject();
                message.mediaObject.title = tvShareTitle.getText().toString();
                message.mediaObject.actionUrl = shareInfo.getLink();
                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                request.multiMessage = message;
                if (!WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY").sendRequest(this, request)) {
                    ToastUtils.showShort("未安装微博客户端");
                }
                // The page closes after every send attempt, whether or not the request went out.
                defaultRightFinish();
                break;
            default:
                break;
        }
    }
}
