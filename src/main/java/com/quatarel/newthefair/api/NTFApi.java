/*
 * Builds full URLs for the app's server endpoints from a shared host string. getInstance creates
 * the single instance on first use and, on every call, resets the static DOMAIN, H5_DOMAIN and
 * HOST from NTFApplication's isApiOffline flag, picking test or production addresses; a set
 * ntf.api.domain system property replaces either default domain. Each URL getter appends a fixed
 * path to HOST, so getters called on the object returned by getInstance see the current
 * environment.
 */
package com.quatarel.newthefair.api;

import com.quatarel.newthefair.application.NTFApplication;

/**
 * 接口地址统一管理
 */
public class NTFApi {
    /**
     * Version segment added to DOMAIN to form HOST in both environments.
     */
    public static final String URL_REQUEST_API_VERSION_TEST_ENV = "v1";
    public static String DOMAIN = "http://api-test.example";//测试地址
    public static String H5_DOMAIN = "http://h5-test.example/";
    /**
     * Until getInstance runs, HOST is the bare test DOMAIN without the version, so earlier getter
     * calls build URLs missing '/v1'.
     */
    public static String HOST = DOMAIN;
    /**
     * A full third-party URL, not built on HOST and not switched by environment.
     */
    public static final String WEIXIN_AUTH = "https://api.weixin.qq.com/sns/oauth2/access_token";
    private static NTFApi instance = null;


    /**
     * Created lazily without locking; the environment switch below runs on every call, so a change
     * to isApiOffline takes effect on the next call.
     */
    public static NTFApi getInstance() {
        if (instance == null) {
            instance = new NTFApi();
        }

        if(NTFApplication.getInstance().isApiOffline){
            // When the property is set it wins in both branches, so test and production resolve to
            // the same domain.
            DOMAIN = System.getProperty("ntf.api.domain", "http://api-test.example");// 设置 ntf.api.domain 可指向本机的替身服务器
            H5_DOMAIN = "http://h5-test.example/";
        }else{
            DOMAIN = System.getProperty("ntf.api.domain", "https://api.example");//正式环境地址
            H5_DOMAIN = "http://h5.example/";
        }
        HOST = DOMAIN+"/"+URL_REQUEST_API_VERSION_TEST_ENV;

        return instance;
    }

    /**
     * 客户端初始化
     */
    public String getInitUrl() {
        return HOST+"/common/init";
    }

    /**
     * 动态初始化
     */
    public  String getDynamicUrl() {
        return HOST+"/common/dynamic";
    }

    /**
     * auth/token
     */
    public String getAuthUrl() {
        return HOST + "/auth/token";
    }

    public String getVerifyGetSmsUrl(){
        return HOST+"/verify/get_sms";
    }

    public String getVerifyGetImgUrl(){
        return HOST+"/verify/get_img";
    }

    public String getUserLoginUrl(){
        return HOST+"/user/login";
    }

    public String getLogoutUrl() {
        return HOST + "/user/logout";
    }

    public String getImTokenUrl() {
        return HOST + "/user/get_im_token";
    }

    public String getBindImUidUrl() {
        return HOST + "/user/bind_im_uid";
    }

    public String getFollowUserListUrl() {
        return HOST + "/user/get_follow_user_list";
    }

    public String getFansUserListUrl() {
        return HOST + "/user/get_fans_user_list";
    }

    public String getBindJpushIdUrl() {
        // Maps to the /user/save_device_token path on the server.
        return HOST + "/user/save_device_token";
    }

    public String getAddFollowUrl() {
        return HOST + "/user/add_follow";
    }

    public String getDelFollowUrl() {
        return HOST + "/user/del_follow";
    }

    public String getUploadAvatarUrl() {
        return HOST + "/upload/avatar";
    }

    public String getRegistUserInfoUrl() {
        return HOST + "/user/regist_user_info";
    }

    public String getSnsAuthUrl() {
        return HOST + "/user/union_login";
    }

    public String getSaveUserInfoUrl() {
        return HOST + "/user/save_user_info";
    }

    public String getRecommendFeedListUrl() {
        return HOST + "/feed/get_recommend_feed_list";
    }

    public String getFeedListUrl() {
        return HOST + "/feed/get_feed_list";
    }

    public String getCardGetPageUrl() {
        return HOST + "/card/get_page";
    }

    public String getUploadImageUrl() {
        return HOST + "/upload/image";
    }

    public String getNoteCreateUrl() {
        return HOST + "/note/create";
    }

    public String getNoteDetailUrl() {
        return HOST + "/note/get_note_detail";
    }

    public String getNoteImageListUrl() {
        return HOST + "/note/get_image_list";
    }

    //删除笔记
    public String getDeleteNoteInfoUrl() {
        return HOST + "/note/del_note_info";
    }

    //编辑笔记
    public String getNoteSaveUrl() {
        return HOST + "/note/save";
    }

    //笔记点赞
    public String getAddFavoriteUrl(){
        return HOST + "/note/add_favorite";
    }

    //取消笔记点赞
    public String getDelFavoriteUrl(){
        return HOST + "/note/del_favorite";
    }

    //收藏笔记
    public String getAddCollectUrl(){
        return HOST + "/note/add_collect";
    }

    //取消收藏笔记
    public String getDelCollectUrl(){
        return HOST + "/note/del_collect";
    }

    //获取用户信息
    public String getUserInfoUrl(){
        return HOST + "/user/get_user_info";
    }

    public String getCheckServerStatusUrl(){
        return HOST + "/common/check_server_status";
    }


    //点赞评论
    public String getCommentAddFavoriteUrl(){
        // Uses the same add_favorite and del_favorite names as the note getters, told apart only
        // by the /comment prefix.
        return HOST + "/comment/add_favorite";
    }

    //取消点赞评论
    public String getCommentDelFavoriteUrl(){
        return HOST + "/comment/del_favorite";
    }



    //添加评论
    public String getAddCommentUrl(){
        return HOST + "/comment/add_comment";
    }

    public String getComplaintUrl(){
        return HOST + "/about/complaint";
    }

    public String getDelCommentUrl() {
        return HOST + "/comment/del_comment";
    }

    public String getCommentListUrl() {
        // All comment endpoints share the /comment prefix and differ only in the last segment.
        return HOST + "/comment/get_comment_list";
    }
}
