// Stand-in for andbase (com.ab): only the members this app calls.
package com.ab.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the items one after another on one worker thread. */
public class AbTaskQueue {
    private static final AbTaskQueue INSTANCE = new AbTaskQueue();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static AbTaskQueue getInstance() {
        return INSTANCE;
    }

    public void execute(final AbTaskItem item) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final AbTaskListener l = item.listener;
                if (l == null) return;
                l.get();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        l.update();
                    }
                });
            }
        });
    }
}
