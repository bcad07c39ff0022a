/*
 * Installs itself as the default uncaught exception handler and keeps the previous one in
 * defaultHandler. On an uncaught throwable it prints the trace, starts a looper thread, waits 500
 * ms and kills the process; the saved handler is reached only for a null throwable.
 */
package app.crash;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    @SuppressLint("StaticFieldLeak")
    public static Thread.UncaughtExceptionHandler defaultHandler;

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public CrashHandler() {
    }

    public final boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        } else {
            ex.printStackTrace();

            // This thread blocks in Looper.loop() and is never quit here; the process is killed
            // shortly after.
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Looper.loop();
                }
            }.start();

            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    public void init(Application app) {
        appContext = app;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // A second init on the same instance stops here, so defaultHandler never points back at
        // this handler.
        if (previous == this) return;
        defaultHandler = previous;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A non-null throwable makes handleException return true, so control reaches the kill
        // branch; with defaultHandler null, handleException is skipped and nothing is printed.
        if (defaultHandler != null && !this.handleException(ex)) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }
}
