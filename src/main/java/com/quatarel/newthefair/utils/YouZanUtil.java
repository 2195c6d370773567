/*
 * Registers a user profile built from fixed literal values with the Youzan SDK and reports the
 * outcome with a short toast.
 */
package com.quatarel.newthefair.utils;

import com.quatarel.newthefair.base.utils.ToastUtils;
import com.youzan.sdk.YouzanSDK;
import com.youzan.sdk.YouzanUser;
import com.youzan.sdk.http.engine.OnRegister;
import com.youzan.sdk.http.engine.QueryError;

public class YouZanUtil {
    public static void registerUser() {
        YouzanUser user = new YouzanUser();
        user.setUserId("12345");          //用户ID
        user.setAvatar("http://..");      //头像
        user.setGender(1);                //性别
        user.setNickName("");             //昵称
        user.setTelephone("12345678901"); //手机号
        user.setUserName("");             //用户名
        // Registration is asynchronous: registerUser returns at once, and later onSuccess or
        // onFailed shows a toast reading success or failure. The QueryError details are not used.
        YouzanSDK.asyncRegisterUser(user, new OnRegister() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort("成功");
            }

            @Override
            public void onFailed(QueryError queryError) {
                ToastUtils.showShort("失败");
            }
        });

    }
}
