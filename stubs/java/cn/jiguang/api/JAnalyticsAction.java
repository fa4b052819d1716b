// Stand-in for the push SDK's interface through which it passes an activity's resume, pause and
// connection status on to the analytics SDK. The real SDK is served by no registry.
package cn.jiguang.api;

import android.content.Context;

public interface JAnalyticsAction {
	void dispatchPause(Context context);

	void dispatchResume(Context context);

	void dispatchStatus(Context context, String status);
}
