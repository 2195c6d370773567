/*
 * Lets the user write a comment on a post, or a reply to an existing comment, and submit it.
 * onCreate reads noteId, parentId and nickName from the launching intent's extras and shows the
 * keyboard; in reply mode it also puts the nickname in the input hint. send trims the text and
 * rejects empty input with a toast; otherwise it starts the loading animation and posts noteId,
 * content and parentId through RequestApi.addComment. Only an OK response closes the screen, while
 * a failure just stops the animation and leaves the text in place.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.AddCommentBean;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.view.LoadingAnimator;

public class CommentActivity extends NTFBaseActivity {

    private final static String TAG = CommentActivity.class.getSimpleName();

    @Bind(R.id.rlClose)
    RelativeLayout rlClose;
    @Bind(R.id.tvSend)
    TextView tvSend;
    @Bind(R.id.etAddContent)
    EditText etAddContent;
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;


    /**
     * Holds the trimmed text read by the latest call to send; each send overwrites it.
     */
    private String content;
    private String noteId;//帖子id
    private String parentId;//评论Id
    private String nickName;//昵称


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black));
        Bundle bundle = getIntent().getExtras();
        // Each extra falls back to "" when absent, so these three fields are non-null from here
        // on; parentId stays "" for a plain comment on the post.
        noteId = bundle.getString("noteId", "");
        parentId = bundle.getString("parentId", "");
        nickName = bundle.getString("nickName", "");
        // The hint changes only when both values are non-empty; a parentId without a nickName
        // keeps the layout's default hint.
        if (!StringUtils.isEmpty(parentId) && !StringUtils.isEmpty(nickName)) {
            etAddContent.setHint("回复 " + nickName);
        }
        showKeyboard();
    }

    @Override
    @OnClick({R.id.rlClose, R.id.tvSend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlClose:
                // The keyboard is hidden before finishing, the same order the success path in send
                // uses.
                hideKeyboard();
                defaultRightFinish();
                break;
            case R.id.tvSend:
                send();
                break;
        }
    }


    /**
     * 提交发表评论
     */
    public void send() {
        // Trimming makes input of only spaces count as empty, and "  hi " is sent as "hi".
        content = etAddContent.getText().toString().trim();
        //内容为空时提示
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort(ResUtil.getString(R.string.please_enter_content));
        } else {
            loadingAnimator.start();
            // parentId goes out exactly as read from the extras, so it is "" when this is a
            // top-level comment.
            RequestApi.addComment(noteId, content, parentId, new JsonResponseHandler<AddCommentBean>() {
                @Override
                public void onSuccess(AddCommentBean responseEntity) {
                    loadingAnimator.stop();
                    // When OK() is false the animation is already stopped but the screen stays
                    // open, so the user can send again.
                    if (responseEntity.OK()) {
                        // The server message is shown only when its action is "toast" and its text
                        // is non-empty; other actions are ignored here.
                        if ("toast".equals(responseEntity.getMessage().getAction()) && !StringUtils.isEmpty(responseEntity.getMessage().getText())) {
                            ToastUtils.showShort(responseEntity.getMessage().getText());
                        }
                        hideKeyboard();
                        defaultRightFinish();
                    }
                }

                @Override
                public void onFailure(String errorName, Throwable throwable, String response) {
                    loadingAnimator.stop();
                }
            });

        }

    }

}
