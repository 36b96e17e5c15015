/*
 * Activity that accepts links shaped rpr-<suffix>://<nine digits>/set_user_profile/v1/<profile
 * key>. It checks that the nine-digit host equals calcHash of the scheme suffix, runs the
 * recognised command, then finishes and starts the app's launch activity. onCreate drives the
 * flow: it rejects missing parts, calls hasValidHash (which uses calcHash), then setUserProfile.
 */
package io.repro.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Date;
import java.util.List;

public class DeepLinkHandler extends Activity {
  /**
   * After each character the sum is reduced modulo 888888887 and then raised by 100000000, so any
   * non-empty input ends in 100000000..988888886, a nine-digit value. For "a" (97) the steps give
   * 97, 9409, 9409, then 100009409. Empty input returns 0.
   */
  private long calcHash(String str) {
    long sum = 0;
    for (char ch : str.toCharArray()) {
      sum += ch;
      sum *= ch;
      sum %= 888888887;
      sum += 100000000;
    }
    return sum;
  }

  private boolean hasValidHash(String scheme, String host) {
    if (scheme == null) {
      return false;
    }
    // onCreate has already rejected a null host. Nine characters are required because calcHash
    // gives nine digits for any non-empty input.
    if (host.length() != 9) {
      return false;
    }
    String[] schemeComponent = scheme.split("-");
    // split drops trailing empty strings, so "rpr-" yields one part and is rejected, as is any
    // suffix that contains another hyphen.
    if (schemeComponent.length != 2 || !"rpr".equals(schemeComponent[0])) {
      return false;
    }
    long calculatedValue = calcHash(schemeComponent[1]);
    if (calculatedValue == 0) {
      return false;
    }
    long specifiedValue;
    try {
      specifiedValue = Long.parseLong(host);
    } catch (NumberFormatException e) {
      Log.v("DeepLinkHandler: Invalid deeplink url; host: " + host);
      return false;
    }
    return (calculatedValue == specifiedValue);
  }

  private void setUserProfile(List<String> pathSegments) {
    // The caller ensures exactly three segments, so index 2 is the profile key.
    String key = pathSegments.get(2);
    switch (key) {
      case "___repro___tester_candidate_date":
        // Record the current timestamp.
        Date now = new Date();
        Session.getUser().setTesterCandidateDate(now);
        break;
      default:
        Log.e("DeepLinkHandler: invalid command. key: " + key);
    }
  }

  @Override
  public void onCreate(Bundle instanceState) {
    super.onCreate(instanceState);

    Intent intent = getIntent();
    if (intent == null) {
      Assert.assertFailed("intent should not be null");
      return;
    }

    Uri data = intent.getData();
    if (data == null) {
      Log.v("DeepLinkHandler: uri is null");
      return;
    }

    String scheme = data.getScheme();
    if (scheme == null) {
      Log.v("DeepLinkHandler: scheme is null. uri: " + data);
      return;
    }

    String host = data.getHost();
    if (host == null) {
      Log.v("DeepLinkHandler: host is null. uri: " + data);
      return;
    }

    if (!hasValidHash(scheme, host)) {
      Log.v("DeepLinkHandler: hash value is invalid. uri: " + data);
      return;
    }

    final List<String> pathSegments = data.getPathSegments();
    if (pathSegments.isEmpty()) {
      Log.v("DeepLinkHandler: path is null. uri: " + data);
      return;
    }

    // Unknown commands, and set_user_profile with the wrong version or segment count, do nothing
    // here, but the app is still relaunched below.
    switch (pathSegments.get(0)) {
      case "set_user_profile":
        if (pathSegments.size() == 3 &&
            ("v1".equals(pathSegments.get(1)))) {
          setUserProfile(pathSegments);
        }
        break;
      default:
        break;
    }

    Context context = getApplicationContext();
    if (context == null) {
      Assert.assertFailed("context should not be null");
      return;
    }

    // Finish the current activity then start the main activity again
    finish();
    // The launch intent for this package opens the app's normal entry activity once this activity
    // has been finished.
    Intent startMainActivityintent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    startActivity(startMainActivityintent);
  }
}
