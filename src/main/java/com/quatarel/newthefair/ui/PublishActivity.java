/*
 * Runs the first step of publishing a note: the user picks photos into a grid, writes the text on
 * a separate screen, then publishes. Photo picks, previews and text edits come back through
 * onActivityResult, which keeps imageItem (file paths) index-aligned with mSelectedMedias.
 * Publishing uploads the images one at a time as Base64. Each successful upload records its id in
 * noteInfoList and posts a message to mHandler, which advances currentUploadIndex and calls
 * uploadPhotos again. When every image is sent, createNote submits the JSON of noteInfoList with
 * the text, while a modal progress dialog stays up for the whole chain.
 */
package com.quatarel.newthefair.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.PublishAddPhotoAdapter;
import com.quatarel.newthefair.api.ApiHttpClient;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.NTFApi;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CreateNoteBean;
import com.quatarel.newthefair.api.bean.UploadAvatarBean;
import com.quatarel.newthefair.api.bean.part.NoteInfo;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.bean.MediaModel;
import com.quatarel.newthefair.third.widget.NumberProgressBar;
import com.quatarel.newthefair.ui.fragment.SimpleLoginPage;
import com.quatarel.newthefair.utils.BitmapBase64;
import com.quatarel.newthefair.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布笔记
 */
public class PublishActivity extends NTFBaseActivity {
    private static final String TAG = PublishActivity.class.getSimpleName();

    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.tvDesc)
    TextView tvDesc;
    @Bind(R.id.tvPublish)
    TextView tvPublish;
    @Bind(R.id.image_back)
    ImageView image_back;

    private String pathImage;
    private Dialog dialog;
    private PublishAddPhotoAdapter adapter;
    private final int IMAGE_OPEN = 1;
    private String fileName;
    private String noteContent;
    /**
     * Local paths of the chosen photos, in grid order; rebuilt from mSelectedMedias, so index i in
     * both lists names the same photo.
     */
    private ArrayList<String> imageItem = new ArrayList<>();
    /**
     * Media items chosen in the picker; sent back to the picker so it can show the current
     * selection.
     */
    private ArrayList<MediaModel> mSelectedMedias = new ArrayList<>();

    private Dialog uploadDialog;// 动态显示笔记上传的弹窗
    private Bitmap bmp;
    private ArrayList<String> uploadImageId = new ArrayList<>();//已上传图片id集合
    /**
     * Set from the byte counts in upload's onProgress and cleared by mHandler between images.
     */
    private int progress = 0;//当前图片上传进度
    /**
     * Index into imageItem of the next image to upload. It is not reset after a failure, so
     * tapping publish again resumes at the image that failed and keeps the earlier ids in
     * noteInfoList.
     */
    private int currentUploadIndex = 0;
    /**
     * One entry per uploaded image, in upload order because uploads run one after another;
     * createNote serializes it as the note's image list.
     */
    private List<NoteInfo> noteInfoList = new ArrayList<>();
    private String content_type = "default";//笔记状态 默认是default
    /**
     * JSON text sent unchanged with the note; the defaults are an empty object and empty arrays.
     */
    private String info = "{}";
    private String content_tags = "[]";
    /**
     * Filled from the launching intent's extras in onCreate; stays empty when none is given.
     */
    private String collection_id = "";
    private String buy_link_tags = "[]";
    private boolean isEditNote = false;//是否是编辑状态
    private boolean isEditSubmit = false;// 是否是编辑后的重新上传

    private TextView currentUploadTextView;
    private NumberProgressBar mProgress;

    /**
     * Id of the note that saveNote updates when isEditSubmit is set.
     */
    private String note_id = "";//笔记id


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black));
        // Extras are optional; without collection_id the default empty string is kept.
        if (getIntent() != null && getIntent().getExtras() != null )
        {
            collection_id = getIntent().getExtras().getString("collection_id","");
        }
        init();
        // The login screen opens on top only after the grid is set up; the publish screen itself
        // stays open underneath.
        if (!NTFApplication.getInstance().mIsUserLogin) {
            UIHelper.showLogin(this,SimpleLoginPage.LOGIN_PHONE);
        }

    }

    /**
     * Binds imageItem to the grid and routes taps. The cell one past the last photo opens the
     * album picker, and any photo cell opens the full-size viewer at that index. Both are started
     * with request code 100, and what comes back is handled in onActivityResult by result code.
     */
    public void init() {

        adapter = new PublishAddPhotoAdapter(this, imageItem);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (position == imageItem.size()) {
                    MobclickAgent.onEvent(PublishActivity.this ,"post_firstStep_addPhotosButton_tap");
                    Bundle pBundle = new Bundle();
                    // The current selection is wrapped as the single element of a list;
                    // onActivityResult unwraps element 0 the same way.
                    ArrayList list = new ArrayList();
                    list.add(mSelectedMedias);
                    pBundle.putParcelableArrayList("list", list);
                    UIHelper.showBackForResult(PublishActivity.this, 100, AlbumActivity.class, pBundle);

                } else {
                    //去看大图
                    MobclickAgent.onEvent(PublishActivity.this ,"post_firstStep_photoPreview_tap");
                    Intent intent = new Intent(PublishActivity.this,ViewPhotosActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("position", position);
                    // The viewer gets the paths and the tapped position; a removal comes back as
                    // result 400 with that position.
                    mBundle.putStringArrayList("urls", imageItem);
                    mBundle.putBoolean("isFromPublish", true);
                    intent.putExtras(mBundle);
                    PublishActivity.this.startActivityForResult(intent,100);
                }
            }
        });
    }

    @OnClick({R.id.image_back, R.id.tvDesc, R.id.tvPublish})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                MobclickAgent.onEvent(PublishActivity.this ,"post_firstStep_cancelButton_tap");
                showDialog();
                break;

            case R.id.tvDesc:
                MobclickAgent.onEvent(PublishActivity.this ,"post_firstStep_textbox_tap");
                Bundle pBundle = new Bundle();
                pBundle.putString("noteContent", noteContent);
                UIHelper.showBackForResult(PublishActivity.this, 100, PublishContentActivity.class, pBundle);
                break;

            case R.id.tvPublish:
                MobclickAgent.onEvent(PublishActivity.this ,"post_firstStep_postButton_tap");
                // Publishing is blocked only when no text was entered; zero photos is allowed and
                // goes straight to createNote.
                if (StringUtils.isEmpty(noteContent) || noteContent.length() < 1)
                {
                    ToastUtils.showLong(ResUtil.getString(R.string.note_content_requires_at_least_1_words));
                    break;
                }
                if (!NetworkUtil.isNetWorkAvailable(PublishActivity.this)) {
                    ToastUtils.showLong(ResUtil.getString(R.string.publish_failed_please_check_network));
                    break;
                }
                // The progress dialog must exist before the first upload, because uploadPhotos
                // writes to its count label and mHandler to its progress bar.
                showUpaloadDialog();
                uploadPhotos();
                break;

            default:
                break;
        }

    }

    /**
     * 上传图片
     */
    public void uploadPhotos() {

        // One step of the sequential upload. While currentUploadIndex is inside imageItem, it
        // shows the 1-based count (index 1 of 3 shows 2/3), decodes that file and uploads it. Once
        // the index reaches the size, or there are no photos, the note itself is created.
        if (imageItem.size() > 0 && (currentUploadIndex < imageItem.size() )) {
            currentUploadTextView.setText(currentUploadIndex + 1 + "/" + imageItem.size());
            File file = null;
            if (!StringUtils.isEmpty(imageItem.get(currentUploadIndex)))
                file = new File(imageItem.get(currentUploadIndex));
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            upload(bitmap, file);
        } else {
            createNote(true);
        }
    }

    /**
     * @param bitmap 图片Bitmap
     * @param file   原图文件
     */
    public void upload(Bitmap bitmap, final File file) {
        // The whole decoded bitmap is sent as a Base64 string in the image field; if encoding
        // throws, the error is logged and the request is still posted.
        RequestParams mParams = new RequestParams();
        try {
            mParams.put("image", BitmapBase64.bitmaptoString(bitmap));
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        ApiHttpClient.post(NTFApi.getInstance().getUploadImageUrl(),mParams,new JsonResponseHandler<UploadAvatarBean>() {
             @Override
             public void onSuccess(UploadAvatarBean responseEntity) {
                 // Code 0 means the server accepted the image. Its id becomes a NoteInfo with no
                 // status, stickers or tags, and the next step is posted to mHandler rather than
                 // called directly.
                 if (responseEntity.getCode() == 0) {
                     String imageId = responseEntity.getResult().getImg_id();
                     NoteInfo noteInfo = new NoteInfo();
                     noteInfo.setImg_id(imageId);
                     noteInfo.setImg_status(null);
                     noteInfo.setStikers(null);
                     noteInfo.setTags(null);
                     noteInfoList.add(noteInfo);
                     uploadImageId.add(imageId);

                     Message msg = new Message();
                     msg.what = 100;
                     mHandler.sendMessage(msg);
                 } else {
                     uploadDialogHide();
                     ToastUtils.showLong(ResUtil.getString(R.string.publish_failed_please_try_again));
                 }
             }

             @Override
             public void onFailure(String errorName, Throwable throwable, String response)
             {
                 // A failed request stops the chain at the current index; hiding the dialog lets
                 // the user tap publish again.
                 uploadDialogHide();
                 ToastUtils.showLong(ResUtil.getString(R.string.publish_failed_please_try_again));
             }

             @Override
             public void onProgress(long bytesWritten, long totalSize)
             {
                 super.onProgress(bytesWritten, totalSize);
                 // Percent of bytes sent: 512 of 2048 bytes gives 25. The 1.0 factor makes the
                 // division floating-point, so it does not truncate to 0 before multiplying.
                 progress = (int) (1.0 * bytesWritten / totalSize * 100);
             }
         });
    }

    /**
     * Created on the activity's thread, so handleMessage runs there. Message 100 marks one
     * finished upload: it clears the bar, moves to the next index and starts the next upload.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    progress = 0;
                    mProgress.setProgress(progress);
                    progress = 0;
                    currentUploadIndex++;
                    uploadPhotos();

                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the cancel confirmation instead of closing the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode, since both screens started here use request
        // 100. Code 200 replaces the photo selection, 300 carries new note text, and 400 removes
        // one photo.
        switch (resultCode) {
            case 200:
                mSelectedMedias.clear();
                Bundle extras = data.getExtras();
                ArrayList list = extras.getParcelableArrayList("list");
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    mSelectedMedias.clear();
                    mSelectedMedias.addAll((ArrayList<MediaModel>)list.get(0));
                }
                // imageItem is rebuilt from the media paths so both lists stay aligned by index.
                imageItem.clear();
                for (int i = 0; i < mSelectedMedias.size(); i++) {
                    imageItem.add(mSelectedMedias.get(i).getData());
                }
                adapter.notifyDataSetChanged();
                // The grid is refreshed once now and once more 300 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 300);
                break;
            case 300:
                Bundle mBundle = data.getExtras();
                if (mBundle.containsKey("noteContent"))
                {
                    noteContent = mBundle.getString("noteContent", "");
                    tvDesc.setText(noteContent);
                }
                break;
            case 400:
                Bundle pBundle = data.getExtras();
                if (pBundle.containsKey("position"))
                {
                    // Both lists drop the same index; position 1 turns [a, b, c] into [a, c].
                    // remove(int) is called, so removal is by position, not by value.
                    mSelectedMedias.remove(pBundle.getInt("position", 0));
                    imageItem.remove(pBundle.getInt("position", 0));
                    adapter.notifyDataSetChanged();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示Dialog
     */
    private void showDialog() {
        // Builds a new confirm dialog on each call. Confirming also closes any upload dialog and
        // finishes the screen, while cancelling only closes this dialog.
        dialog = new Dialog(this, R.style.DialogStyle);
        View v = LayoutInflater.from(this).inflate(
                R.layout.confirm_dialog, null);
        dialog.setContentView(v);
        TextView tvContent = v.findViewById(R.id.tvContent);
        TextView tvConfirm = v.findViewById(R.id.tvConfirm);
        TextView tvCancel = v.findViewById(R.id.tvCancel);
        tvContent.setText(ResUtil.getString(R.string.sure_to_cancel_the_publish));
        tvConfirm.setText(ResUtil.getString(R.string.confirm_cancel));
        tvCancel.setText(ResUtil.getString(R.string.continue_publish));
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Integer division runs first: a 1080 px screen gives 108 * 8 = 864 px, which is 80% of
        // the width rounded down to a multiple of 8.
        lp.width = (width / 10) * 8;
        mWindow.setAttributes(lp);
        dialog.show();
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    uploadDialogHide();
                    dialog.dismiss();
                    defaultRightFinish();
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 移除上传笔记的Dialog
     */
    public void uploadDialogHide() {
        // Does nothing when the upload dialog was never created or is already hidden.
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    /**
     * 显示上传进度Dialog
     */
    private void showUpaloadDialog() {
        uploadDialog = new Dialog(this, R.style.DialogStyle);
        View v = LayoutInflater.from(this).inflate(
                R.layout.dialog_request_progress, null);

        uploadDialog.setContentView(v);

        mProgress = v.findViewById(R.id.progressBar);
        mProgress.setVisibility(View.VISIBLE);

        ImageView ivClose = v.findViewById(R.id.ivClose);
        currentUploadTextView = v.findViewById(R.id.tvPhotoCount);

        // The total uses mSelectedMedias, which has the same size as imageItem. The start value is
        // currentUploadIndex, which after an earlier failed attempt equals the number of images
        // already sent.
        if (mSelectedMedias.size() == 0) {
            currentUploadTextView.setVisibility(View.GONE);
        } else {
            currentUploadTextView.setVisibility(View.VISIBLE);
            currentUploadTextView.setText(currentUploadIndex + "/" + mSelectedMedias.size());
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });

        Window mWindow = uploadDialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        lp.width = (width / 10) * 8;
        mWindow.setAttributes(lp);
        // Outside touches and the back key are both ignored. The close icon is the only way out
        // during an upload, and it asks for confirmation first.
        uploadDialog.setCanceledOnTouchOutside(false);
        uploadDialog.show();
        uploadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }

        });
    }

    /**
     * 上传笔记
     */
    public void createNote(final boolean onlyContent) {
        // Pretty-printed JSON of the uploaded image entries; with no photos this is an empty
        // array.
        String imageIfo = JSON.toJSONString(noteInfoList, true);

        if (isEditSubmit) {//如果是编辑状态，调用编辑完成的接口
            // Updates note_id. The screen closes on any server response, with a success toast only
            // when the response reports OK.
            RequestApi.saveNote(note_id, imageIfo, noteContent, content_type, info,
                    content_tags, collection_id, buy_link_tags,
                    new JsonResponseHandler<CreateNoteBean>() {
                        @Override
                        public void onSuccess(CreateNoteBean responseEntity) {
                            if (responseEntity.OK()) {
                                ToastUtils.showShort(ResUtil .getString(R.string.publish_success));
                            }
                            exitPublish();
                        }

                        @Override
                        public void onFailure(String errorName, Throwable throwable, String response) {
                            uploadDialogHide();
                            ToastUtils.showLong(ResUtil.getString(R.string.publish_failed_please_try_again));
                        }
                    });
        } else {
            // For a new note, a toast is shown only when the response is OK and its message asks
            // for a toast with non-empty text. The screen closes after any server response either
            // way.
            RequestApi.createNote(imageIfo, noteContent, content_type, info,
                    content_tags, collection_id, buy_link_tags,
                    new JsonResponseHandler<CreateNoteBean>() {
                        @Override
                        public void onSuccess(CreateNoteBean responseEntity) {
                            if(responseEntity.OK() && "toast".equals(responseEntity.getMessage().getAction()) && !StringUtils.isEmpty(responseEntity.getMessage().getText()))
                            {
                                ToastUtils.showShort(responseEntity.getMessage().getText());
                            }
                            exitPublish();
                        }

                        @Override
                        public void onFailure(String errorName, Throwable throwable, String response) {
                            uploadDialogHide();
                            ToastUtils.showLong(ResUtil.getString(R.string.publish_failed_please_try_again));
                        }
                    });

        }
    }

    /**
     * 退出发布页面
     */
    public void exitPublish() {
        // Closes the progress dialog first, then the screen.
        uploadDialogHide();
        defaultRightFinish();
    }


}
