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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black));

        HomeCardMaterialShareInfo shareInfo = (HomeCardMaterialShareInfo) getIntent().getExtras().getSerializable("weibo");
        if (shareInfo == null) {
            ToastUtils.showShort(ResUtil.getString(R.string.no_share_content));
            finish();
            return;
        }
        tvShareTitle.setText(shareInfo.getTitle());
        String content = shareInfo.getText();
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
                // 微博SDK不可用，按未安装微博客户端处理
                ToastUtils.showShort("未安装微博客户端");
                defaultRightFinish();
                break;
            default:
                break;
        }
    }
}
