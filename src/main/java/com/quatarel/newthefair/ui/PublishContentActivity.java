/*
 * Lets the user write or edit the note text and hands it back to the calling screen. Existing text
 * arrives in the bundle stored under the BUNDLE_KEY_ARGS extra and fills the edit box. The
 * complete button returns the trimmed text as result 300, which PublishActivity reads into its
 * noteContent. Close and the back key both ask for confirmation before leaving without setting a
 * result here.
 */
package com.quatarel.newthefair.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.base.utils.ResUtil;

public class PublishContentActivity extends NTFBaseActivity {
    private static final String TAG = PublishContentActivity.class.getSimpleName();
    @Bind(R.id.rlClose)
    RelativeLayout rlClose;
    @Bind(R.id.tvComplete)
    TextView tvComplete;
    @Bind(R.id.etAddContent)
    EditText etAddContent;

    private Dialog dialog;
    private String noteContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_content);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black));
        // The bundle may be absent or lack the key; the edit box then starts empty.
        Bundle pBundle = getIntent().getBundleExtra("BUNDLE_KEY_ARGS");
        if (pBundle != null && pBundle.containsKey("noteContent"))
        {
            noteContent = pBundle.getString("noteContent","");
            etAddContent.setText(noteContent);
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.rlClose, R.id.tvComplete})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlClose:
                hideKeyboard();
                showDialog();
                break;
            case R.id.tvComplete:
                hideKeyboard();
                // Whitespace at both ends is trimmed, so "  hi  " becomes "hi". Text of only
                // spaces comes back empty, and PublishActivity then refuses to publish.
                String content = etAddContent.getText().toString().trim();
                Intent tagsIntent = new Intent(this, PublishActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("noteContent", content);
                tagsIntent.putExtras(bundle);
                // Result code 300 is the case in which PublishActivity's onActivityResult reads
                // noteContent.
                setResult(300, tagsIntent);
                defaultRightFinish();
                break;
        }
    }

    /**
     * 显示确认dialog
     */
    private void showDialog() {
        // Confirming leaves the screen and drops the edits; cancelling only closes the dialog so
        // editing continues. The width is 80% of the screen, rounded down as (width / 10) * 8.
        dialog = new Dialog(this, R.style.DialogStyle);
        View v = LayoutInflater.from(this).inflate(R.layout.confirm_dialog, null);
        dialog.setContentView(v);
        TextView tvContent =  v.findViewById(R.id.tvContent);
        TextView tvConfirm =  v.findViewById(R.id.tvConfirm);
        TextView tvCancel =  v.findViewById(R.id.tvCancel);
        tvContent.setText(ResUtil.getString(R.string.edited_content_will_not_be_saved));
        tvConfirm.setText(ResUtil.getString(R.string.return_previous_step));
        tvCancel.setText(ResUtil.getString(R.string.continue_editing));
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        lp.width = (width / 10) * 8;
        mWindow.setAttributes(lp);
        dialog.show();
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                defaultRightFinish();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always opens the discard confirmation instead of finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
