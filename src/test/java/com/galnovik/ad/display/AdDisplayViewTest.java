/*
 * Robolectric tests of AdDisplayView that run each test against a real local HTTP server, started
 * from the adserver folder, with UrlFactory.serverUrl pointed at its port. Each test calls
 * showAdView and then pumps the main looper with waitFor until the dialog shows or a toast
 * appears. It then checks the dialog's state, the latest toast and what AdDisplayInfo recorded.
 * AdDisplayInfo is built on the same activity as the view, and the tests expect it to read what
 * the view records.
 */
package com.galnovik.ad.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnovik.ad.toolkit.net.UrlFactory;
import com.sun.net.httpserver.HttpServer;

import adserver.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdDisplayViewTest {
	static final String AD_URL = "http://example.com/childpainting";
	HttpServer server;
	/**
	 * JUnit makes a new instance for each test, so every test gets a fresh activity and info. The
	 * assertions expect info to see the request flag, URL and show time that the view stores
	 * through this activity.
	 */
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	AdDisplayInfo info = new AdDisplayInfo(activity);
	AdDisplayView view;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and the next line reads the real port back so
		// the view's requests reach this server.
		server = AdServer.start(0, new File("stubs/server/adserver"));
		UrlFactory.serverUrl = "http://localhost:" + server.getAddress().getPort();
		view = newView();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	AdDisplayView newView() {
		AdDisplayView view = new AdDisplayView(activity, android.R.style.Theme_Dialog);
		view.setDebugModel(true);
		return view;
	}

	/** Runs the main looper until the condition holds, for 10 seconds at most. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of 20 ms give the 10 seconds. On timeout the loop returns quietly and leaves
		// the failure to the caller's assertions. Idling the main looper runs the work the view
		// has posted to it.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static boolean lastToastHas(String text) {
		String toast = ShadowToast.getTextOfLatestToast();
		return toast != null && toast.contains(text);
	}

	ImageView child(AdDisplayView view, int i) {
		ViewGroup content = view.findViewById(android.R.id.content);
		// Walks from content to its first child and on to that child's first child, the group
		// holding the images. In these tests index 0 is the ad picture and index 1 is the close
		// button.
		return (ImageView) ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(i);
	}

	@Test
	public void firstShowLoadsTheAdAndRecordsIt() throws Exception {
		long before = System.currentTimeMillis();
		view.showAdView("demo", "1");
		waitFor(view::isShowing);
		assertTrue(view.isShowing());
		assertNotNull(child(view, 0).getDrawable());
		assertTrue(info.isHasRequest());
		assertEquals(AD_URL, info.getLastLoadUrl());
		assertTrue(info.getLastShowTime() >= before);
	}

	@Test
	public void noRequestWithinADayOfTheLastShowNorWithoutNetwork() throws Exception {
		info.setHasRequest(true);
		// 3723000 ms is 3600000 + 120000 + 3000, so the expected toast gives 1 hour, 2 minutes and
		// 3 seconds.
		info.setLastShowTime(System.currentTimeMillis() - 3723000);
		view.showAdView("demo", "1");
		assertEquals("距离上次显示广告过去了1小时2分3秒", ShadowToast.getTextOfLatestToast());
		// 25 hours is past one day, so only the missing network set on the next line stops this
		// request.
		info.setLastShowTime(System.currentTimeMillis() - 25 * 3600000L);
		shadowOf(activity.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
		view.showAdView("demo", "1");
		assertEquals("当前网络连接不通畅", ShadowToast.getTextOfLatestToast());
		assertFalse(view.isShowing());
	}

	@Test
	public void refusedOrFailedRequestsShowNoDialog() throws Exception {
		// No line of ads.txt matches the key unknown, so the server answers with state 1, and the
		// view reports that in a toast.
		view.showAdView("unknown", "1");
		waitFor(() -> lastToastHas("state"));
		assertEquals("onSuccess:服务器返回数据字段state值不为0", ShadowToast.getTextOfLatestToast());
		// Once the server is stopped the connection fails, and the toast is expected to carry
		// errorNo and ConnectException.
		server.stop(0);
		view.showAdView("demo", "1");
		waitFor(() -> lastToastHas("errorNo"));
		assertTrue(lastToastHas("ConnectException"));
		assertFalse(view.isShowing());
		assertFalse(info.isHasRequest());
	}

	@Test
	public void aReplyWithoutTheAdsUrlShowsNoAd() throws Exception {
		server.removeContext("/Data/ValidateAuth");
		server.createContext("/Data/ValidateAuth", exchange -> {
			// The key in the query picks the reply: empty sends an empty url field, and any other
			// key leaves the field out. Both replies keep state 0 and a valid picture URL.
			String key = exchange.getRequestURI().getQuery().contains("key=empty") ? "empty" : "missing";
			byte[] reply = ("{\"status\":1,\"state\":\"0\",\"info\":\"" + key + "\",\"adpic\":\""
					+ UrlFactory.serverUrl + "/pic/ad.png\"" + (key.equals("empty") ? ",\"url\":\"\"}" : "}"))
					.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		view.showAdView("missing", "1");
		waitFor(() -> ShadowToast.showedToast("onSuccess:missing"));
		view.showAdView("empty", "1");
		waitFor(() -> ShadowToast.showedToast("onSuccess:empty"));
		// Waiting a second and idling again lets any late work from the two replies run before the
		// test asserts that no dialog opened.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(view.isShowing());
		assertFalse(info.isHasRequest());
	}

	@Test
	public void tappingTheAdOpensItsUrlAndTheCloseButtonCloses() throws Exception {
		view.showAdView("demo", "1");
		waitFor(view::isShowing);
		child(view, 0).performClick();
		// Tapping the ad is expected to start a VIEW intent for the ad's url and to dismiss the
		// dialog.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(AD_URL, opened.getDataString());
		assertFalse(view.isShowing());

		view.show();
		ImageView close = child(view, 1);
		// The close button's drawable follows the pressed state, so once the button is pressed its
		// current drawable is a different object.
		android.graphics.drawable.Drawable normal = close.getDrawable().getCurrent();
		close.setPressed(true);
		assertNotSame(normal, close.getDrawable().getCurrent());
		close.performClick();
		assertFalse(view.isShowing());
	}
}
