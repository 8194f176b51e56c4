/*
 * Holds a thread pool for network work and three package-visible maps keyed by any object: to an
 * HttpURLConnection, to a cached value and to a Future. The constructor only creates them.
 */
package app.net;

import java.net.HttpURLConnection;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.badlogic.gdx.utils.ObjectMap;

public class NetworkPool {
    final ObjectMap<Object, HttpURLConnection> connections;
    final ObjectMap<Object, Object> cache;
    final ObjectMap<Object, Future<?>> pending;
    private final ThreadPoolExecutor executor;

    public NetworkPool(int threads) {
        // Integer.MAX_VALUE means an unbounded pool without core threads
        boolean cached = threads == Integer.MAX_VALUE;
        // A normal count gives core and maximum both equal to threads with an unbounded queue for
        // extra tasks; the cached case hands each task straight to a thread via SynchronousQueue,
        // starting one when none is idle. threads must be positive, or the executor constructor
        // throws IllegalArgumentException.
        executor = new ThreadPoolExecutor(cached ? 0 : threads, threads, 60L, TimeUnit.SECONDS, cached ? new SynchronousQueue<Runnable>() : new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            AtomicInteger counter = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                // Threads are named NetThread0, NetThread1 and so on, and are daemons so they do
                // not keep the JVM alive at exit.
                Thread thread = new Thread(r, "NetThread" + (counter.getAndIncrement()));
                thread.setDaemon(true);
                return thread;
            }
        });
        // In the fixed case core threads also end after 60 idle seconds, so an idle pool holds no
        // threads.
        executor.allowCoreThreadTimeOut(!cached);
        connections = new ObjectMap<>();
        cache = new ObjectMap<>();
        pending = new ObjectMap<>();
    }
}
