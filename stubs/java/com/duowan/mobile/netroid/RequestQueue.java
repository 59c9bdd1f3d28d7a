/*
 * Stand-in for the netroid HTTP library, which no registry serves: runs requests on a pool of
 * worker threads and delivers their callbacks on the main looper.
 */
package com.duowan.mobile.netroid;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.netroid.cache.DiskCache;
import com.duowan.mobile.netroid.toolbox.BasicNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestQueue {
    private final BasicNetwork network;
    private final int threadPoolSize;
    /** May be null: then nothing is cached. */
    private final DiskCache cache;
    private ExecutorService executor;
    private final List<Request<?>> waiting = new ArrayList<Request<?>>();

    public RequestQueue(BasicNetwork network, int threadPoolSize, DiskCache cache) {
        this.network = network;
        this.threadPoolSize = threadPoolSize;
        this.cache = cache;
    }

    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadPoolSize, new DaemonThreadFactory());
            for (Request<?> request : waiting) {
                executor.execute(new Dispatch(request));
            }
            waiting.clear();
        }
    }

    /** Queues the request; it waits for start() when the queue is not started yet. */
    public synchronized void add(Request<?> request) {
        if (executor == null) {
            waiting.add(request);
        } else {
            executor.execute(new Dispatch(request));
        }
    }

    /** Runs one request on a worker thread and posts its outcome to the main looper. */
    final class Dispatch implements Runnable {
        final Request<?> request;

        Dispatch(Request<?> request) {
            this.request = request;
        }

        public void run() {
            execute(request);
        }

        private <T> void execute(Request<T> request) {
            Listener<T> listener = request.getListener();
            post(new Outcome<T>(listener, Outcome.PRE_EXECUTE, null, null));
            if (request.isCanceled()) {
                post(new Outcome<T>(listener, Outcome.CANCEL, null, null));
                return;
            }
            try {
                T result = request.perform(network, cache);
                if (request.isCanceled()) {
                    post(new Outcome<T>(listener, Outcome.CANCEL, null, null));
                } else {
                    post(new Outcome<T>(listener, Outcome.SUCCESS, result, null));
                }
            } catch (NetroidError e) {
                post(new Outcome<T>(listener, request.isCanceled() ? Outcome.CANCEL : Outcome.ERROR, null, e));
            } catch (RuntimeException e) {
                post(new Outcome<T>(listener, Outcome.ERROR, null, new NetroidError(e)));
            }
        }

        private void post(Runnable outcome) {
            new Handler(Looper.getMainLooper()).post(outcome);
        }
    }

    /** One delivery on the main looper; the final ones end with onFinish. */
    static final class Outcome<T> implements Runnable {
        static final int PRE_EXECUTE = 0;
        static final int SUCCESS = 1;
        static final int ERROR = 2;
        static final int CANCEL = 3;

        final Listener<T> listener;
        final int kind;
        final T result;
        final NetroidError error;

        Outcome(Listener<T> listener, int kind, T result, NetroidError error) {
            this.listener = listener;
            this.kind = kind;
            this.result = result;
            this.error = error;
        }

        public void run() {
            if (listener == null) {
                return;
            }
            if (kind == PRE_EXECUTE) {
                listener.onPreExecute();
                return;
            }
            if (kind == SUCCESS) {
                listener.onSuccess(result);
            } else if (kind == ERROR) {
                listener.onError(error);
            } else {
                listener.onCancel();
            }
            listener.onFinish();
        }
    }

    static final class DaemonThreadFactory implements ThreadFactory {
        private int count;

        public synchronized Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "netroid-" + (++count));
            thread.setDaemon(true);
            return thread;
        }
    }
}
