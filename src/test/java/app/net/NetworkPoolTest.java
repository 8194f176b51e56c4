/*
 * Reads the private executor of a NetworkPool by reflection and checks how the size passed to the
 * constructor shapes its thread pool.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class NetworkPoolTest {
    private static ThreadPoolExecutor executor(NetworkPool pool) throws Exception {
        // The field is looked up by name, so renaming it in NetworkPool breaks these tests at run
        // time rather than at compile time.
        Field field = NetworkPool.class.getDeclaredField("executor");
        field.setAccessible(true);
        return (ThreadPoolExecutor) field.get(pool);
    }

    @Test
    public void boundedPoolRunsTasksOnItsDaemonThreads() throws Exception {
        ThreadPoolExecutor executor = executor(new NetworkPool(2));
        assertEquals(2, executor.getCorePoolSize());
        assertEquals(2, executor.getMaximumPoolSize());
        assertTrue(executor.allowsCoreThreadTimeOut());
        Thread[] ran = new Thread[1];
        // get blocks until the task has run, so ran[0] is set before the checks. The five-second
        // limit fails the test rather than letting it hang.
        executor.submit(() -> ran[0] = Thread.currentThread()).get(5, TimeUnit.SECONDS);
        assertTrue(ran[0].isDaemon());
        assertTrue(ran[0].getName().startsWith("NetThread"));
    }

    @Test
    public void maxValueGivesACachedPool() throws Exception {
        // Integer.MAX_VALUE gives no core threads, an unbounded maximum and a SynchronousQueue,
        // the same shape as Executors.newCachedThreadPool.
        ThreadPoolExecutor executor = executor(new NetworkPool(Integer.MAX_VALUE));
        assertEquals(0, executor.getCorePoolSize());
        assertEquals(Integer.MAX_VALUE, executor.getMaximumPoolSize());
        assertTrue(executor.getQueue() instanceof SynchronousQueue);
    }
}
