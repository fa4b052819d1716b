/*
 * Builds the ValidateAuth lookup URL from the package name, key and type, then fetches it as JSON
 * through BtHttp, handing an AdDisplayItem to the caller's callback.
 */
package com.galnovik.ad.allrequest;

import android.util.Log;

import com.galnovik.ad.toolkit.net.BtHttp;
import com.galnovik.ad.toolkit.net.UrlFactory;
import com.galnovik.ad.toolkit.net.http.AjaxCallBack;

public class AdDisplayRequest
{
  /**
   * Static and overwritten by every construction, so it holds the URL of the most recent request;
   * AdDisplayView reads it from its callbacks.
   */
  public static String targetUrl = "";
  public BtHttp btHttp = null;

  public AdDisplayRequest(AjaxCallBack<AdDisplayItem> ajaxCallBack, String packageName, String key, String type)
  {
    targetUrl = UrlFactory.GetTargetUrl("Data", "ValidateAuth", "android", "" + packageName, "key", "" + key, "type", "" + type);
    Log.e("AdDisplayRequest", targetUrl);
    this.btHttp = new BtHttp();
    this.btHttp.getJson(targetUrl, AdDisplayItem.class, ajaxCallBack);
  }
}
