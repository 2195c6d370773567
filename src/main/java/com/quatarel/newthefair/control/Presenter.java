package com.quatarel.newthefair.control;

import com.quatarel.newthefair.bean.DynamicModel;

public class Presenter extends BasePresenter<IDynamicView> {
    /*body request model*/
    private DynamicModel mDynamicModel;

    public Presenter(){
        mDynamicModel=new DynamicModel();
    }

    /**
     * 加载动态列表数据
     * @param loadType 加载类型
     */
    public void loadData(int loadType) {
    }

    /**
     * 删除好友圈
     * @param circleId 好友圈ID
     */
    public void deleteCircle(String circleId) {
    }

    /**
     * 新增点赞
     * @param circlePosition 圈子Item
     */
    public void addFavort(int circlePosition) {
    }

    /**
     * 删除点赞
     * @param circlePosition 圈子Item
     * @param favortId favortId
     */
    public void deleteFavort(int circlePosition, String favortId) {
    }

    /**
     * 删除评论
     * @param circlePosition 圈子position
     * @param commentId 评论ID
     */
    public void deleteComment(int circlePosition, String commentId) {
    }
}
