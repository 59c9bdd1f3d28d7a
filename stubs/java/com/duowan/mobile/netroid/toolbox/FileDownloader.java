/*
 * Stand-in for the netroid HTTP library, which no registry serves: a download queue on top of a
 * RequestQueue that runs at most `parallel` file downloads at once.
 */
package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.FileDownloadRequest;

import java.util.ArrayList;
import java.util.List;

public class FileDownloader {
    private final RequestQueue queue;
    private final int parallel;
    /** Waiting and running tasks in the order they were added. */
    private final List<DownloadController> tasks = new ArrayList<DownloadController>();

    /** At most parallel downloads run at once. */
    public FileDownloader(RequestQueue queue, int parallel) {
        this.queue = queue;
        this.parallel = parallel;
    }

    /** Queues a download of url into storeFilePath; it starts when a slot is free. */
    public DownloadController add(String storeFilePath, String url, Listener<Void> listener) {
        DownloadController controller = new DownloadController(storeFilePath, url, listener);
        synchronized (this) {
            tasks.add(controller);
        }
        schedule();
        return controller;
    }

    /** Drops every waiting task and cancels the running ones. */
    public void clearAll() {
        List<DownloadController> dropped;
        synchronized (this) {
            dropped = new ArrayList<DownloadController>(tasks);
            tasks.clear();
        }
        for (DownloadController controller : dropped) {
            if (controller.request != null) {
                controller.request.cancel();
            }
        }
    }

    public FileDownloadRequest buildRequest(String storeFilePath, String url) {
        return new FileDownloadRequest(storeFilePath, url);
    }

    private void schedule() {
        List<DownloadController> starting = new ArrayList<DownloadController>();
        synchronized (this) {
            int running = 0;
            for (DownloadController controller : tasks) {
                if (controller.request != null) {
                    running++;
                }
            }
            for (DownloadController controller : tasks) {
                if (running >= parallel) {
                    break;
                }
                if (controller.request == null) {
                    controller.request = buildRequest(controller.storeFilePath, controller.url);
                    controller.request.setListener(new TaskListener(controller));
                    starting.add(controller);
                    running++;
                }
            }
        }
        for (DownloadController controller : starting) {
            queue.add(controller.request);
        }
    }

    synchronized void remove(DownloadController controller) {
        tasks.remove(controller);
    }

    /** One queued download; its request is set once it starts. */
    public class DownloadController {
        final String storeFilePath;
        final String url;
        final Listener<Void> listener;
        FileDownloadRequest request;

        DownloadController(String storeFilePath, String url, Listener<Void> listener) {
            this.storeFilePath = storeFilePath;
            this.url = url;
            this.listener = listener;
        }
    }

    /** Passes every callback on to the caller's listener and starts the next task on finish. */
    final class TaskListener extends Listener<Void> {
        final DownloadController controller;

        TaskListener(DownloadController controller) {
            this.controller = controller;
        }

        @Override
        public void onPreExecute() {
            if (controller.listener != null) {
                controller.listener.onPreExecute();
            }
        }

        @Override
        public void onSuccess(Void response) {
            if (controller.listener != null) {
                controller.listener.onSuccess(response);
            }
        }

        @Override
        public void onError(NetroidError error) {
            if (controller.listener != null) {
                controller.listener.onError(error);
            }
        }

        @Override
        public void onCancel() {
            if (controller.listener != null) {
                controller.listener.onCancel();
            }
        }

        @Override
        public void onProgressChange(long fileSize, long downloadedSize) {
            if (controller.listener != null) {
                controller.listener.onProgressChange(fileSize, downloadedSize);
            }
        }

        @Override
        public void onFinish() {
            remove(controller);
            schedule();
            if (controller.listener != null) {
                controller.listener.onFinish();
            }
        }
    }
}
