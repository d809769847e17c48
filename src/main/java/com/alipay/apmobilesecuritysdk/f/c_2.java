/*
 * Drains the list reached through a.c from the front on the calling thread, skipping null entries,
 * and calls b.access$6200 however the loop ends.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.os.Process;

/**
 * Runs the owner's queued tasks one after another.
 */
final class c_2 implements Runnable {

  final b   a;

  c_2(b owner) {
    this.a = owner;
  }

  @Override
  public final void run() {
      try {
          Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
          while (!this.a.c.isEmpty()) {
              final Runnable runnable = (Runnable) this.a.c.get(0);
              this.a.c.remove(0);
              if (runnable != null) {
                  runnable.run();
              }
          }
          return;
      } catch (Exception e) {
          return;
      } finally {
          b.access$6200(this.a);
      }
  }
}
