/*
 * Tests the note-publishing flow with native graphics, so the bitmaps are really encoded and
 * decoded. publishNoteWithPhotosIntoTopic walks each child screen in turn: album, text editor and
 * photo viewer. It starts each one from the intent the publish page fired and hands the result
 * back by hand with receiveResult. Then it publishes and reads topic 1's note feed from the server
 * to check the text and image count. backKeyAsksFirstAndPublishWaitsForTheNote checks the back-key
 * confirm dialogs on both pages, and checks that the upload dialog stays up until publishing
 * finishes.
 */
package com.quatarel.newthefair.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;

import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.AppHost;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CallFeedBean;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeedContent;
import com.quatarel.newthefair.bean.MediaModel;
import com.quatarel.newthefair.ui.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 发布笔记：相册选图 → 写文字 → 大图里删一张 → 发布（逐张上传图片，再建笔记），服务器上话题里有了这条笔记
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // 图片要真的解码、压缩成 JPEG 上传
public class PublishActivityTest extends AppHost {

    /** 手机里的一张照片 */
    static MediaModel photo(String name, int color) throws Exception {
        // Makes a 40x30 image filled with one color and writes it as PNG into the app cache dir.
        // Only its absolute path is set on the MediaModel.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaModel media = new MediaModel();
        media.setData(file.getAbsolutePath());
        return media;
    }

    @Test
    public void publishNoteWithPhotosIntoTopic() throws Exception {
        login("13900000001");
        Activity publish = open("newthefair://page/publish?sticker_id=1");
        GridView grid = (GridView) publish.findViewById(R.id.gridView);

        // With no photos chosen yet, position 0 is the "+" cell.
        grid.performItemClick(null, 0, 0); // "+" 格 → 相册（MediaStore 在这里是空的：照相册读完时那样交给它）
        Intent toAlbum = shadowOf(publish).getNextStartedActivity();
        AlbumActivity album = (AlbumActivity) start(toAlbum);
        List<MediaModel> medias = new ArrayList<>();
        medias.add(photo("red.png", Color.RED));
        medias.add(photo("green.png", Color.GREEN));
        medias.add(photo("blue.png", Color.BLUE));
        // Hands the three files to the album as its loaded media, because MediaStore has nothing
        // to read here.
        album.onMediasLoaded(medias);
        GridView albumGrid = (GridView) album.findViewById(R.id.gridView);
        albumGrid.performItemClick(null, 0, 0);
        // Picks positions 0 (red) and 2 (blue), leaving green, so the label reads 2 chosen against
        // 9.
        albumGrid.performItemClick(null, 2, 2);
        assertEquals("完成(2/9)", text(album, R.id.text_complete));
        tap(album.findViewById(R.id.text_complete));
        // Delivers the album's result to the publish page, which does not receive it on its own in
        // this setup.
        shadowOf(publish).receiveResult(toAlbum, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // Two chosen photos plus the trailing "+" cell make 3.
        assertEquals(3, grid.getAdapter().getCount()); // 两张照片 + "+"

        tap(publish.findViewById(R.id.tvDesc));
        Intent toContent = shadowOf(publish).getNextStartedActivity();
        Activity content = start(toContent);
        EditText text = (EditText) content.findViewById(R.id.etAddContent);
        shadowOf(content).setCurrentFocus(text);
        text.setText("咏白海棠\n半卷湘帘半掩门");
        tap(content.findViewById(R.id.tvComplete));
        shadowOf(publish).receiveResult(toContent, shadowOf(content).getResultCode(), shadowOf(content).getResultIntent());
        assertEquals("咏白海棠\n半卷湘帘半掩门", text(publish, R.id.tvDesc));

        // Position 1 is the second photo, so the viewer's index reads 2/2.
        grid.performItemClick(null, 1, 1); // 看第二张大图，删掉
        Intent toPhotos = shadowOf(publish).getNextStartedActivity();
        Activity photos = start(toPhotos);
        assertEquals("2/2", text(photos, R.id.tv_img_index));
        assertEquals(Color.BLACK, photos.getWindow().getStatusBarColor());
        tap(photos.findViewById(R.id.imageDelete));
        // Delete asks for confirmation first; tvConfirm in the latest dialog accepts it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        shadowOf(publish).receiveResult(toPhotos, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        // One photo is left after the delete, plus "+", which makes 2.
        assertEquals(2, grid.getAdapter().getCount());

        tap(publish.findViewById(R.id.tvPublish));
        idleUntil(publish::isFinishing);
        assertTrue(publish.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        Reply<CallFeedBean> topicNotes = new Reply<CallFeedBean>() {};
        RequestParams params = new RequestParams();
        params.put("type", "topic_note");
        params.put("collection_id", "1");
        // Passes the full feed URL built from the local test server's base URL.
        RequestApi.getCallFeedMsgList(0, "", params, server.baseUrl() + "/v1/feed/get_feed_list", topicNotes);
        idleUntil(() -> topicNotes.ok != null);
        HomeCardDetailMaterialFeedContent note = topicNotes.ok.getResult().getItem_list().get(0).getFeed_content();
        assertEquals("咏白海棠\n半卷湘帘半掩门", note.getContent());
        // One image is expected because one of the two chosen photos was deleted before
        // publishing.
        assertEquals(1, note.getImage_count());
    }

    /** 按一下手机的返回键 */
    private static void pressBack(Activity activity) {
        // Sends a down and up pair as a real key press does, then idles so any dialog it opens is
        // shown.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backKeyAsksFirstAndPublishWaitsForTheNote() throws Exception {
        login("13900000002");
        Activity publish = open("newthefair://page/publish?sticker_id=1");

        tap(publish.findViewById(R.id.tvDesc));
        Intent toContent = shadowOf(publish).getNextStartedActivity();
        Activity content = start(toContent);
        pressBack(content); // 写文字时按返回键：先问，选"继续编辑"留下
        assertFalse(content.isFinishing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel));
        EditText text = (EditText) content.findViewById(R.id.etAddContent);
        shadowOf(content).setCurrentFocus(text);
        text.setText("葬花吟");
        tap(content.findViewById(R.id.tvComplete));
        shadowOf(publish).receiveResult(toContent, shadowOf(content).getResultCode(), shadowOf(content).getResultIntent());

        pressBack(publish); // 发布页按返回键：先问，选"继续发布"留下
        assertFalse(publish.isFinishing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel));

        // Clicked and checked at once, before any wait, so the upload dialog is seen while the
        // note is still being created.
        publish.findViewById(R.id.tvPublish).performClick();
        Dialog uploading = ShadowDialog.getLatestDialog();
        assertTrue(uploading.isShowing()); // 笔记还没建好，上传弹窗还挡着发布按钮
        idleUntil(publish::isFinishing);
        assertTrue(publish.isFinishing());
        // The upload dialog is gone once the page finishes.
        assertFalse(uploading.isShowing());
    }
}
