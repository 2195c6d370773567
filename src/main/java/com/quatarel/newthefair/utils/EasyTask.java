/*
 * Runs background jobs on one shared cached thread pool, which starts threads as needed and reuses
 * idle ones.
 */
package com.quatarel.newthefair.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 描述：
 * 后台任务（采用线程池执行）
 */
public class EasyTask {

    private static final ExecutorService mExecutor = Executors.newCachedThreadPool();

    /**
     * 提交后台任务
     */
    public static void addTask(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
