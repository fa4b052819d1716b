/*
 * Forwards pause, resume and status events to the held h instance. Pause and resume each first
 * call a method on the object returned by m.b(), then hand the context to the owner.
 * dispatchStatus sets a flag on the owner through its accessor, then passes entries from the
 * static string table to b.a. Which entries it passes depends on c.a(status).
 */
package cn.jiguang.analytics.android.a;

import android.content.Context;

import cn.jiguang.api.JAnalyticsAction;

final class JAnalyticsActionImpl implements JAnalyticsAction
{
  /**
   * Four entries, filled in index order 0 to 3 by the static initializer; dispatchStatus reads all
   * four.
   */
  private static final String[] strings;
  final h owner;

  // Decodes the XOR-obfuscated string table.
  static
  {
    // Each pass of the outer loop converts one literal: every char is XORed with a key chosen by
    // its index mod 5, and the result is interned and stored. step then picks the next slot; it
    // runs -1, 0, 1, 2, filling slots 0, 1, 2, 3 before the array is published.
    String[] target = new String[4];
    String encoded = "";
    int step = -1;
    String[] result = target;
    int slot = 0;
    outer: while (true)
    {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos;
      int skipXor;
      // A one-char literal goes straight to the key loop, while longer ones pass the length check
      // first. Either way every char is converted exactly once, and a zero-length literal is
      // stored unchanged.
      if (length == 1)
      {
        pos = 0;
        skipXor = 0;
      }
      else
      {
        pos = 0;
        skipXor = 1;
      }
      while (true)
      {
        if (skipXor == 0)
        {
          int keyIndex = pos;
          char[] buffer = chars;
          while (true)
          {
            char ch = buffer[pos];
            int key;
            switch (keyIndex % 5)
            {
            case 0:
              key = 19;
              break;
            case 1:
              key = 43;
              break;
            case 2:
              key = 122;
              break;
            case 3:
              key = 18;
              break;
            default:
              key = 39;
              break;
            }
            buffer[pos] = (char) (key ^ ch);
            pos = keyIndex + 1;
            if (length != 0)
              break;
            buffer = chars;
            keyIndex = pos;
            pos = length;
          }
          skipXor = 1;
          continue;
        }
        if (length <= pos)
        {
          String value = new String(chars).intern();
          switch (step)
          {
          case 0:
            target[slot] = value;
            encoded = "";
            slot = 2;
            target = result;
            step = 1;
            continue outer;
          case 1:
            target[slot] = value;
            slot = 3;
            target = result;
            encoded = "";
            step = 2;
            continue outer;
          case 2:
            target[slot] = value;
            strings = result;
            break outer;
          default:
            target[slot] = value;
            encoded = "";
            slot = 1;
            target = result;
            step = 0;
            continue outer;
          }
        }
        skipXor = 0;
      }
    }
  }

  JAnalyticsActionImpl(h owner)
  {
    this.owner = owner;
  }

  public final void dispatchPause(Context context)
  {
    m.b().f();
    this.owner.b(context);
  }

  public final void dispatchResume(Context context)
  {
    // Calls m.b().e(), the same call that dispatchStatus makes for statuses other than entry 2.
    m.b().e();
    this.owner.a(context);
  }

  public final void dispatchStatus(Context context, String status)
  {
    h.access$1800(this.owner, true);
    // When c.a accepts status, entries 1 and 3 are passed. Otherwise entry 0 is prefixed to the
    // status text, and m.b().e() runs unless status equals entry 2.
    if (cn.jiguang.analytics.android.c.d.c.a(status))
    {
      cn.jiguang.analytics.android.c.a.b.a(strings[1], strings[3]);
    }
    else
    {
      cn.jiguang.analytics.android.c.a.b.a(strings[1], strings[0] + status);
      if (!status.equals(strings[2]))
        m.b().e();
    }
  }
}
