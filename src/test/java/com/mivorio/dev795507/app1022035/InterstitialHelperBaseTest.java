/*
 * Tests InterstitialHelperBase.showIfReady together with its dismiss and failure callbacks. It
 * uses a subclass whose readiness and AdState are fixed per case, and a Runnable that counts its
 * runs. The action must run exactly once per showIfReady call, either at once or later on the
 * callback that its state waits for. Repeated callbacks must not run it again.
 */
package com.mivorio.dev795507.app1022035;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {

    /** An ad network whose readiness and state the test sets. */
    private static final class TestHelper extends InterstitialHelperBase {
        /**
         * One flag drives isReady, isAdLoaded and showAd's result together, so a ready helper also
         * reports a successful show.
         */
        boolean ready;
        int state;

        TestHelper(boolean ready, int state) {
            this.ready = ready;
            this.state = state;
        }

        /**
         * The helper never reports failure by itself and loadAd does nothing, so only the
         * callbacks the test calls change the outcome.
         */
        @Override protected boolean isAdFailed() { return false; }
        @Override protected boolean isReady() { return ready; }
        @Override protected boolean isAdLoaded() { return ready; }
        @Override protected int getState() { return state; }
        @Override protected void loadAd() { }
        @Override protected boolean showAd(Activity activity) { return ready; }
    }

    /**
     * A count of exactly 1 after extra callbacks shows that the action did not run a second time.
     */
    private static final class Counter implements Runnable {
        int runs;

        @Override
        public void run() {
            runs++;
        }
    }

    @Test
    public void actionRunsAtOnceWithoutAdOrInTheShowStatesAndOnlyOnce() {
        // Each row is {ready, state}. For every row, showIfReady returns the readiness and runs
        // the action at once. For example, {0, RUN_ON_DISMISS} has no ad to wait for, so the
        // action runs immediately despite the waiting state.
        int[][] cases = {
            // ready (1) or not (0), state
            {0, AdState.RUN_ON_DISMISS},
            {0, AdState.RUN_BEFORE_SHOW},
            {1, AdState.RUN_BEFORE_SHOW},
            {1, AdState.RUN_AFTER_SHOW}
        };
        for (int[] c : cases) {
            TestHelper helper = new TestHelper(c[0] == 1, c[1]);
            Counter action = new Counter();
            String name = "ready=" + c[0] + " state=" + c[1];
            assertEquals(name, c[0] == 1, helper.showIfReady(action));
            assertEquals(name, 1, action.runs);
            // A later dismiss must not run an action that has already run.
            helper.onAdDismissed();
            assertEquals(name, 1, action.runs);
        }
    }

    @Test
    public void waitingStatesRunTheActionOnDismissOrFailureOnce() {
        TestHelper onDismiss = new TestHelper(true, AdState.RUN_ON_DISMISS);
        Counter action = new Counter();
        // Ready with RUN_ON_DISMISS: the show is reported, but the action waits.
        assertTrue(onDismiss.showIfReady(action));
        assertEquals(0, action.runs);
        // In this state a failure does not count. Only the first of the two dismisses runs the
        // action.
        onDismiss.onAdFailed();
        assertEquals(0, action.runs);
        onDismiss.onAdDismissed();
        onDismiss.onAdDismissed();
        assertEquals(1, action.runs);

        // With RUN_ON_DISMISS_OR_FAIL, the failure runs the action. The dismiss that follows must
        // not repeat it.
        TestHelper onDismissOrFail = new TestHelper(true, AdState.RUN_ON_DISMISS_OR_FAIL);
        Counter failed = new Counter();
        assertTrue(onDismissOrFail.showIfReady(failed));
        assertEquals(0, failed.runs);
        onDismissOrFail.onAdFailed();
        onDismissOrFail.onAdDismissed();
        assertEquals(1, failed.runs);

        // The same helper is reused after its earlier callbacks. The new action has run exactly
        // once after one dismiss.
        Counter dismissed = new Counter();
        assertTrue(onDismissOrFail.showIfReady(dismissed));
        onDismissOrFail.onAdDismissed();
        assertEquals(1, dismissed.runs);
    }
}
