/*
 * Runs background tasks on one shared static pool. The first 5 threads take tasks directly, later
 * tasks wait in a 200-slot queue, and only a full queue makes the pool add threads, up to 100.
 */
package cn.alveria.utils.async;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtils {
	private static final int CORE_POOL_SIZE = 5;
	private static final int MAX_POOL_SIZE = 100;
	private static final int KEEP_ALIVE_TIME = 1000 * 20;
	private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(200);
	private static ThreadFactory threadFactory = new ThreadFactory() {
		private final AtomicInteger integer = new AtomicInteger();

		@Override
		public Thread newThread(Runnable r) {
			// The atomic counter gives each new thread a unique number, starting at 0, even when
			// threads are created at the same time.
			return new Thread(r, "DfaceThreadPool thread:" + integer.getAndIncrement());
		}
	};

	private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
																		  KEEP_ALIVE_TIME,
																		  TimeUnit.SECONDS, workQueue, threadFactory);

	/**
	 * Returns null when submission is rejected; the tasks already waiting in the queue still run.
	 */
	public static Future<?> execute(Runnable runnable) {
		Future<?> future = null;
		try {
			// Removing cancelled tasks first frees the queue slots they hold, so a nearly full
			// queue rejects fewer submissions.
			threadPool.purge();
			future = threadPool.submit(runnable);
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return future;
	}

	private ThreadPoolUtils() {
	}
}
