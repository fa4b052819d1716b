// Stand-in for the analytics SDK's activity tracker: it keeps the last resumed and paused context
// and whether a status came, and creates the action it hands to the push SDK.
package cn.jiguang.analytics.android.a;

import android.content.Context;

import cn.jiguang.api.JAnalyticsAction;

public class h {
	public Context resumed;
	public Context paused;
	public boolean statusCame;

	public JAnalyticsAction getAction() {
		return new JAnalyticsActionImpl(this);
	}

	public void a(Context context) {
		resumed = context;
	}

	public void b(Context context) {
		paused = context;
	}

	static void access$1800(h owner, boolean flag) {
		owner.statusCame = flag;
	}
}
