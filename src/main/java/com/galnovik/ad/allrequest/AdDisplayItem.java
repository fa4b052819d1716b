/*
 * Response model whose adpic, auth, state and url fields are tagged NetJsonFiled so the JSON layer
 * can fill them.
 */
package com.galnovik.ad.allrequest;

import com.galnovik.ad.toolkit.json.BaseJsonObject;
import com.galnovik.ad.toolkit.json.NetJsonFiled;

public class AdDisplayItem extends BaseJsonObject
{
  @NetJsonFiled
  public String adpic;

  @NetJsonFiled
  public String auth;

  @NetJsonFiled
  public String state;

  @NetJsonFiled
  public String url;
}
