package com.welbedex.shinetools.socket2;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The local link's log: one text file a day (local_log/yyyy-MM-dd.txt in the app's files),
 * each line stamped with the time, written on one background thread.
 */
public final class LogToFile {
    private static final LogToFile INSTANCE = new LogToFile();
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final ExecutorService writer = Executors.newSingleThreadExecutor();

    public static LogToFile instance() {
        return INSTANCE;
    }

    public void addLogToFile(String msg) {
        final long now = System.currentTimeMillis();
        writer.execute(() -> {
            File file = getShareLogFile(0, true);
            try (FileWriter out = new FileWriter(file, true)) {
                out.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date(now)) + " " + msg + "\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /** The log of dayIndex days ago; null when it does not exist, unless create is set. */
    public File getShareLogFile(int dayIndex, boolean create) {
        File dir = new File(Utils.getApp().getFilesDir(), "local_log");
        String name = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(new Date(System.currentTimeMillis() - dayIndex * DAY)) + ".txt";
        File file = new File(dir, name);
        if (create) {
            dir.mkdirs();
            return file;
        }
        return file.exists() ? file : null;
    }
}
