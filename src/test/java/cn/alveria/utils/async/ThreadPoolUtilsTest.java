package cn.alveria.utils.async;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * The older screens' request pool (utils.DfaceAPI and its callers hand their requests to it).
 */
public class ThreadPoolUtilsTest {

    @Test
    public void aRejectedRequestLeavesTheWaitingOnesToRun() throws Exception {
        CountDownLatch hold = new CountDownLatch(1);
        AtomicInteger ran = new AtomicInteger();
        Runnable request = () -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                return;
            }
            ran.incrementAndGet();
        };
        // every thread busy and the queue full: the next one is turned away
        int taken = 0;
        while (ThreadPoolUtils.execute(request) != null) {
            taken++;
        }
        hold.countDown();
        for (int i = 0; i < 200 && ran.get() < taken; i++) {
            Thread.sleep(50);
        }

        assertEquals(taken, ran.get());
    }
}
