package com.tridium.testng;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.testng.Assert;

public final class TestUtil
{
  private static final long WAIT_MS = 10000L;
  private static final long POLL_MS = 100L;

  /**
   * Polls the condition until it holds or the timeout runs out.
   * @return whether the condition held
   */
  public static boolean waitFor(BooleanSupplier condition, long timeoutMs, long pollMs)
  {
    long end = System.currentTimeMillis() + timeoutMs;
    while (!condition.getAsBoolean())
    {
      if (System.currentTimeMillis() >= end)
      {
        return false;
      }
      try
      {
        Thread.sleep(pollMs);
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        return false;
      }
    }
    return true;
  }

  /**
   * Fails with the message when the condition does not hold within a fixed wait.
   */
  public static void assertWillBeTrue(BooleanSupplier condition, Supplier<String> message)
  {
    if (!waitFor(condition, WAIT_MS, POLL_MS))
    {
      Assert.fail(message.get());
    }
  }
}
