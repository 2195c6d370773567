/*
 * Static helpers that build and show the app's dialogs. Each one creates a new Dialog with
 * R.style.DialogStyle, inflates a layout, sizes the window from the display's pixel metrics and
 * shows it, so nothing is shared between calls. The share dialog sends grid taps to WeChat
 * sharing, the Weibo activity or the report dialog. The report dialog turns the entered text into
 * a Complaint, sends it as JSON through submitComplaint and shows the server's toast reply. The
 * environment dialog sets the app's environment flag, resends the common init requests and opens
 * SplashActivity.
 */
package com.quatarel.newthefair.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.api.bean.NoteBaseData;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShare;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShareInfo;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.bean.Complaint;
import com.quatarel.newthefair.ui.SplashActivity;
import com.quatarel.newthefair.ui.WeiboActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialogHelper {
    private static final String TAG = DialogHelper.class.getSimpleName();

    /**
     * 选择分享弹窗
     */
    public static void showShareDialog(final Context mContext, final HomeCardMaterialShare shareInfo, final String ids, final String type) {
        // ids and type are only used when the report item is tapped; shareInfo may be null, in
        // which case every share item shows the no-content toast instead.
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_view, null);
        dialog.setContentView(view);
        RelativeLayout rlClose = (RelativeLayout) view.findViewById(R.id.rlClose);
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        GridView gridView = (GridView) view.findViewById(R.id.gridView);
        // Grid positions follow the image order built in getAdapter: 0 WeChat friend, 1 WeChat
        // timeline, 2 Weibo, 3 report. Reordering that array changes which action each tile runs.
        gridView.setAdapter(getAdapter(mContext));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        if (shareInfo != null) {
                            // Only shareInfo is null-checked; shareWechat dereferences the inner
                            // share object, so a missing wechat_session entry throws.
                            HomeCardMaterialShareInfo shareWechat = shareInfo.getWechat_session();
                            shareWechat(mContext, shareWechat, false);
                        } else {
                            ToastUtils.showShort(ResUtil.getString(R.string.no_share_content));
                        }
                        break;
                    case 1:
                        if (shareInfo != null) {
                            HomeCardMaterialShareInfo shareTimeLine = shareInfo.getWechat_timeline();
                            shareWechat(mContext, shareTimeLine, true);
                        } else {
                            ToastUtils.showShort(ResUtil.getString(R.string.no_share_content));
                        }
                        break;
                    case 2:
                        if (shareInfo != null) {
                            Bundle pBundle = new Bundle();
                            // The Weibo part is passed as a Serializable extra under "weibo" for
                            // WeiboActivity to read.
                            pBundle.putSerializable("weibo", shareInfo.getWeibo());
                            UIHelper.showActivity(mContext, WeiboActivity.class, pBundle);
                        } else {
                            ToastUtils.showShort(ResUtil.getString(R.string.no_share_content));
                        }
                        break;
                    case 3:
                        // The report dialog is opened before this dialog closes below, so it
                        // appears as the share dialog goes away.
                        showReportDialog(mContext, ids, type);
                        break;
                    default:
                        break;
                }
                // Every tap, including ones that only showed a toast, closes the share dialog.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The window is set to the full display size, for example 1080 x 1920 pixels on a 1080 x
        // 1920 screen.
        lp.width = width;
        lp.height = height;
        mWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * 举报内容弹窗
     */
    public static void showReportDialog(final Context mContext, final String id, final String type) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_report_view, null);
        dialog.setContentView(v);
        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        final EditText etContent = (EditText) v.findViewById(R.id.etContent);
        TextView tvConfirm = (TextView) v.findViewById(R.id.tvConfirm);
        TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
        String title = ResUtil.getString(R.string.sure_to_report_note);
        // Only the exact type "user" picks the user title; any other value, including null, keeps
        // the note title.
        if ("user".equals(type)) {
            title = ResUtil.getString(R.string.sure_to_report_user);
        }
        tvTitle.setText(title);
        tvConfirm.setText(ResUtil.getString(R.string.confirm));
        tvCancel.setText(ResUtil.getString(R.string.cancel));
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Integer division runs first, so a 1085 pixel wide screen gives 1085 / 10 = 108, then 108
        // * 8 = 864 pixels, about 80% of the width.
        lp.width = width / 10 * 8;
        mWindow.setAttributes(lp);
        dialog.show();
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString().trim();
                // Trimmed input, so whitespace-only text counts as empty; the dialog stays open
                // and only a toast is shown.
                if (content.length() == 0) {
                    ToastUtils.showShort(ResUtil.getString(R.string.content_not_empty));
                } else {
                    Complaint complaint = new Complaint();
                    complaint.setId(id);
                    complaint.setType(type);
                    complaint.setContent(content);
                    // The dialog closes right after the request is sent; the result arrives later
                    // as a toast from submitComplaint.
                    submitComplaint(JsonUtils.toJson(complaint));
                    dialog.dismiss();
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
     * 显示大图
     *
     * @param avatarUrl 头像地址
     */
    public static void showBigPic(Context mContext, String avatarUrl) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_big_pic_view, null);
        dialog.setContentView(v);
        ImageView imageAvatar = (ImageView) v.findViewById(R.id.imageAvatar);
        LinearLayout llLayout = (LinearLayout) v.findViewById(R.id.llLayout);
        // Glide loads asynchronously; a failed load shows the default avatar icon.
        Glide.with(mContext).load(avatarUrl).error(R.mipmap.login_avatar_default_icon).into(imageAvatar);
        llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // The cast requires the image's parent in dialog_big_pic_view to be a LinearLayout, or a
        // ClassCastException is thrown.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageAvatar.getLayoutParams();
        // Both the image and the window are made square at the screen width, for example 1080 x
        // 1080 on a 1080 pixel wide screen.
        params.width = width;
        params.height = width;
        imageAvatar.setLayoutParams(params);
        lp.width = width;
        lp.height = width;
        mWindow.setAttributes(lp);
        dialog.show();
    }

    private static ListAdapter getAdapter(Context mContext) {
        int[] images = {R.mipmap.share_weixin, R.mipmap.share_circle_of_friends, R.mipmap.share_weibo, R.mipmap.share_report};
        String[] names = ResUtil.getStringArray(R.array.share_arrays);
        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        // The loop runs over the four images, so R.array.share_arrays needs at least four names or
        // names[i] throws an ArrayIndexOutOfBoundsException.
        for (int i = 0; i < images.length; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("image", images[i]);
            item.put("name", names[i]);
            data.add(item);
        }
        // SimpleAdapter copies the "image" value of each map into R.id.imageView and "name" into
        // R.id.textView of item_dialog_share_view.
        SimpleAdapter simpleAdapter = new SimpleAdapter(
                mContext,
                data,
                R.layout.item_dialog_share_view,
                new String[]{"image", "name"},
                new int[]{R.id.imageView, R.id.textView});
        return simpleAdapter;
    }

    /**
     * 分享网页到微信
     *
     * @param mContext      上下文
     * @param isTimelineCb false:微信好友， true:朋友圈
     */
    public static void shareWechat(Context mContext, HomeCardMaterialShareInfo share, boolean isTimelineCb) {
        // share must not be null; its link, title and text become the web page URL and the
        // message's title and description.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = share.getLink();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = share.getTitle();
        msg.description = share.getText();
        // The thumbnail is always the launcher icon, whatever is shared, and is recycled once
        // turned into PNG bytes.
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
        msg.thumbData = bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction ID is "webpage" followed by the current time in milliseconds, for
        // example "webpage123456" when the clock reads 123456.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // true sends to the timeline scene, false to a single chat (session) scene.
        req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        // The boolean result of sendReq is ignored, so a failed hand-off to WeChat shows nothing
        // to the user.
        api.sendReq(req);
    }

    private static String buildTransaction(final String type) {
        // A null type gives only the millisecond count as the ID.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * bitmap转为ByteArray
     *
     * @param bmp          源bitmap
     * @param needRecycled 是否需要回收源bitmap
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycled) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored; the whole bitmap is written into
        // the in-memory stream.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens after compress has written the bytes, so the result stays valid, but a
        // caller passing true must not use the bitmap again.
        if (needRecycled) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, so the catch is only there because close
        // declares IOException.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 选择环境
     *
     * @param mContext 上下文
     */
    public static void selectEnvironmentalDialog(final Context mContext) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.confirm_dialog, null);
        dialog.setContentView(v);
        TextView tvContent = (TextView) v.findViewById(R.id.tvContent);
        // The confirm view serves as the test button and the cancel view as the production button.
        TextView tvTest = (TextView) v.findViewById(R.id.tvConfirm);
        TextView tvFormal = (TextView) v.findViewById(R.id.tvCancel);
        tvContent.setText("选择环境");
        tvTest.setText("测试");
        tvFormal.setText("正式");

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Same 80% width rule as the report dialog: 1080 / 10 * 8 = 864 pixels.
        lp.width = width / 10 * 8;

        mWindow.setAttributes(lp);
        // Only outside touches are blocked; one of the two buttons is meant to close the dialog
        // and take the choice.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        tvTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // true selects the test environment; the two common requests are then resent so
                // their data comes from the chosen environment before the splash screen opens.
                NTFApplication.getInstance().setEnvironmental(true);
                RequestOnlyUpdate.sendCommonInitRequest();
                RequestOnlyUpdate.sendCommonDynamicRequest();
                UIHelper.showActivity(mContext, SplashActivity.class);
            }
        });
        tvFormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // false selects production; the rest of the steps match the test button.
                NTFApplication.getInstance().setEnvironmental(false);
                RequestOnlyUpdate.sendCommonInitRequest();
                RequestOnlyUpdate.sendCommonDynamicRequest();
                UIHelper.showActivity(mContext, SplashActivity.class);
            }
        });
    }

    public static void submitComplaint(final String content) {
        RequestApi.submitComplaint(content, new JsonResponseHandler<NoteBaseData>() {
            @Override
            public void onSuccess(NoteBaseData responseEntity) {
                // A toast appears only for an OK response whose message action is "toast" and
                // whose text is not empty; any other success shows nothing.
                if (responseEntity.OK() && "toast".equals(responseEntity.getMessage().getAction())
                        && !StringUtils.isEmpty(responseEntity.getMessage().getText())) {
                    ToastUtils.showShort(responseEntity.getMessage().getText());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseBody) {
                // Any failure shows the same generic operation-failed toast, whatever the error or
                // response body.
                ToastUtils.showShort(ResUtil.getString(R.string.operation_fail));
            }
        });
    }
}
