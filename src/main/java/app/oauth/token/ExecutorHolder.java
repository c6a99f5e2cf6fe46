/*
 * Runs SafeTask jobs on a shared thread pool with no idle core threads, and routes failures to
 * each task's own handler: a submit that throws goes to the handler on the calling thread, while
 * run installs the handler on the worker thread around runTask. The default handler only prints
 * the stack trace; the context-aware one records the error in the SDK session and reports it.
 */
package app.oauth.token;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Executor 执行管理
 */
public class ExecutorHolder {
    /**
     * A SynchronousQueue holds nothing, so each submit needs a free or new thread; once 30 threads
     * are busy, execute throws RejectedExecutionException. Idle threads end after 60 seconds.
     */
    public  static final ExecutorService EXECUTOR = new ThreadPoolExecutor(0, 30, 60L,
            TimeUnit.SECONDS, new SynchronousQueue());

    /**
     * 安全执行一个Runnable
     * <pre>
     *     防止execute提交任务时发生异常
     * </pre>
     */
    public static void executeSafely(SafeTask runnable) {
        try {
            EXECUTOR.execute(runnable);
        } catch (Exception e) {
            runnable.uncaughtHandler.uncaughtException(Thread.currentThread(), e);
        }
    }

    public static abstract class SafeTask implements Runnable {
        public final Thread.UncaughtExceptionHandler uncaughtHandler;

        public SafeTask() {
            this.uncaughtHandler = new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    e.printStackTrace();
                }
            };
        }

        public SafeTask(final Context context, final SdkContext sdkContext) {
            this.uncaughtHandler = new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    sdkContext.getSession().errors.add(e);
                    ErrorReporter.getInstance(context).report("200025",
                            "\u53d1\u751f\u672a\u77e5\u9519\u8bef", sdkContext, null);
                }
            };
        }

        @Override
        public void run() {
            Thread.currentThread().setUncaughtExceptionHandler(this.uncaughtHandler);
            runTask();
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }

        public abstract void runTask();
    }
}
