package com.solsavo.scm_crashhandler;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The activities' handler for uncaught exceptions. It writes a crash report (time, screen, device
 * and stack trace) to the log and appends it to crash_log.txt in the app's files folder, then hands
 * the exception on to the handler that was installed before the app's, which ends the process.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "ExceptionHandler";
    public static final String CRASH_LOG_FILE = "crash_log.txt";

    private final Activity myContext;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public ExceptionHandler(Activity context) {
        this.myContext = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Every screen installs a new handler; keep the original one, not a chain of these.
        if (current instanceof ExceptionHandler) {
            current = ((ExceptionHandler) current).defaultHandler;
        }
        this.defaultHandler = current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        try {
            String report = buildReport(thread, exception);
            Log.e(TAG, report);
            File file = new File(myContext.getApplicationContext().getFilesDir(), CRASH_LOG_FILE);
            FileWriter writer = new FileWriter(file, true);
            try {
                writer.write(report);
                writer.write("\n");
            } finally {
                writer.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, exception);
        }
    }

    private String buildReport(Thread thread, Throwable exception) {
        StringWriter stackTrace = new StringWriter();
        exception.printStackTrace(new PrintWriter(stackTrace));
        StringBuilder report = new StringBuilder();
        report.append("************ CAUSE OF ERROR ************\n");
        report.append("Time: ").append(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date())).append("\n");
        report.append("Screen: ").append(myContext.getClass().getName()).append("\n");
        report.append("Thread: ").append(thread.getName()).append("\n");
        report.append(stackTrace.toString());
        report.append("************ DEVICE INFORMATION ************\n");
        report.append("Brand: ").append(Build.BRAND).append("\n");
        report.append("Device: ").append(Build.DEVICE).append("\n");
        report.append("Model: ").append(Build.MODEL).append("\n");
        report.append("Product: ").append(Build.PRODUCT).append("\n");
        report.append("SDK: ").append(Build.VERSION.SDK_INT).append("\n");
        report.append("Release: ").append(Build.VERSION.RELEASE).append("\n");
        return report.toString();
    }
}
