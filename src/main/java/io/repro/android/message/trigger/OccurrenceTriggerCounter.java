package io.repro.android.message.trigger;

import io.repro.android.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide tally of tracked events per name, kept in memory until reset. Every method locks on
 * the class.
 */
public class OccurrenceTriggerCounter {
  private static final Map<String, Integer> mOccurrenceTriggerCounter = new HashMap<>();

  /**
   * Returns how many times the given event has been counted.
   * @param occurrenceTriggerName the event name
   * @return Returns zero if occurrenceTriggerName isn't in mOccurrenceTriggerCounter.
   *         Returns how many times occurrenceTriggerName has occurred.
   */
  public synchronized static int getCount(String occurrenceTriggerName) {
    Integer counter = mOccurrenceTriggerCounter.get(occurrenceTriggerName);
    if (counter == null) {
      return 0;
    } else {
      return counter.intValue();
    }
  }

  /**
   * The first call for a name stores 1. Returns the count after incrementing, so the nth call
   * returns n.
   */
  public synchronized static int increment(String occurrenceTriggerName) {
    Integer counter = mOccurrenceTriggerCounter.get(occurrenceTriggerName);
    if (counter == null) {
      mOccurrenceTriggerCounter.put(occurrenceTriggerName, 1);
      Log.d(occurrenceTriggerName + " event has been tracked for the first time.");
      return 1;
    } else {
      int now = counter.intValue() + 1;
      mOccurrenceTriggerCounter.put(occurrenceTriggerName, now);
      Log.d(occurrenceTriggerName + " event has been tracked " + now + " times.");
      return now;
    }
  }

  /**
   * All names start again from zero.
   */
  public synchronized static void reset() {
    mOccurrenceTriggerCounter.clear();
  }
}
