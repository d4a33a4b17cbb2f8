/*
 * Runs submitted tasks one at a time, in submission order, on a single background thread through a
 * static executor shared by all callers.
 */
package mobi.zendanix.tj.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MyThreadPool {


	private static int corePoolSize = 1;
	private static int maximumPoolSize = 1;
	private static int keepAliveSeconds = 0;
	private static int queueCapacity = 50;
	/**
	 * Fair bounded queue of 50; once it is full while the worker is busy, the executor rejects new
	 * tasks.
	 */
	private static BlockingQueue<Runnable> workQueue=new ArrayBlockingQueue<Runnable>(queueCapacity, true);
	private static ThreadFactory threadFactory=new ThreadFactory() {
		private final AtomicInteger threadCount = new AtomicInteger();
		@Override
		public Thread newThread(Runnable runnable) {
			return new Thread(runnable,
					"myThreadPool thread:" + threadCount.getAndIncrement());
		}
	};
	private static ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,keepAliveSeconds,TimeUnit.SECONDS, workQueue,threadFactory);

	static {
		DebugLog.log("ThreadPoolUtils static method called");
	}

	private MyThreadPool(){
		DebugLog.log("ThreadPoolUtils()");
	}

	/**
	 * Under the default policy a rejected task throws RejectedExecutionException, which is caught
	 * and printed here, so the task is dropped and the caller is not told.
	 */
	public static void execute(Runnable runnable){
		try {
			executor.execute(runnable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



}
