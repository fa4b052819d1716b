/*
 * Robolectric tests that call the action obtained from owner and check the effects through owner's
 * fields and static members of m and b.
 */
package cn.jiguang.analytics.android.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.jiguang.analytics.android.c.a.b;
import cn.jiguang.api.JAnalyticsAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JAnalyticsActionImplTest {
	final Context context = RuntimeEnvironment.getApplication();
	final h owner = new h();
	final JAnalyticsAction action = owner.getAction();

	@Test
	public void resumeAndPauseReachTheCoreAndTheTracker() {
		action.dispatchResume(context);
		// Resume and pause are checked as a pair, so the same test sees inSession both set and
		// cleared.
		assertTrue(m.b().inSession);
		assertSame(context, owner.resumed);
		action.dispatchPause(context);
		assertFalse(m.b().inSession);
		assertSame(context, owner.paused);
	}

	@Test
	public void statusIsMarkedLoggedAndStartsASessionUnlessEmpty() {
		// started is read first because it lives behind a static accessor and may carry counts
		// from earlier tests; the test asserts only the change.
		int started = m.b().started;
		// An empty status must still be received without changing the started count.
		action.dispatchStatus(context, "");
		assertTrue(owner.statusCame);
		assertEquals(started, m.b().started);
		action.dispatchStatus(context, "connected");
		assertEquals("connected", b.lastMessage);
		assertEquals(started + 1, m.b().started);
	}
}
