/*
 * Declares the lifecycle of an asynchronous task: a setup hook, a background step turning Params
 * into a Result, progress sent from the background to onProgressUpdate, and a completion callback,
 * started by execute or by submit, which returns a Future.
 */
package com.quatarel.newthefair.utils;

import java.util.concurrent.Future;

public interface ITask<Caller extends Object, Params extends Object, Progress extends Object, Result extends Object> {
    /** 异步任务执行前调用*/
    public void onPreExecute();

    /** 后台异步方法*/
    public Result doInBackground(Params... params);

    /** UI线程中执行，方便和界面更新*/
    public void onProgressUpdate(Progress... progresses);

    /** 后台方法执行结束的结果后调用,在UI线程中运行*/
    public void onPostExecute(Result result);

    /** 执行异步任务*/
    public void execute(Params... params);

    /** 采用连接池提交异步任务*/
    public Future<Result> submit(Params... params);

    /** 在异步任务函数doInBackground里调用,可以执行显示进度条动画*/
    public void publishProgress(Progress... values);
}
