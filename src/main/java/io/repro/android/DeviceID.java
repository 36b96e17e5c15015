/*
 * Produces the device identifier placed in reports, chosen by AndroidManifest meta-data: the raw
 * ANDROID_ID, a salted MD5 of it, or a value from UUID. Mode resolves and caches the choice, Salt
 * derives a per-app salt, and Hash computes a hex-encoded digest. get dispatches on the mode and
 * falls back to UUID when ANDROID_ID is empty or hashing yields nothing.
 */
package io.repro.android;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class DeviceID {

  public static class Mode {
    static final String METADATA_KEY = "io.repro.android.DeviceID.Mode";
    static final String METADATA_KEY_OLD = "io.repro.android.CollectAndroidId";

    public enum Value {
      ANDROID_ID,
      ANDROID_ID_MD5,
      UUID
    }

    private static final Value DEFAULT_VALUE = Value.ANDROID_ID;
    /**
     * Resolved on the first get and then cached in this static field, so later reads of meta-data
     * are skipped.
     */
    private static Value sValue;

    public static synchronized Value get() {
      if (sValue == null) {
        sValue = DEFAULT_VALUE;
        try {
          Bundle meta = Utils.getMetaData();
          if (meta != null) {
            if (meta.containsKey(METADATA_KEY)) {
              // valueOf needs an exact constant name. An unknown name throws
              // IllegalArgumentException and a missing string throws NullPointerException; both
              // are caught below, so sValue keeps the default set above.
              sValue = Value.valueOf(meta.getString(METADATA_KEY));
            } else if (meta.containsKey(METADATA_KEY_OLD)) {
              Log.w("Found deprecated metadata '" + METADATA_KEY_OLD + "' in AndroidManifest.xml: use '" + METADATA_KEY + "' instead.");
              // The deprecated key is read only when the new key is absent. true maps to
              // ANDROID_ID and false to UUID, and DEFAULT_VALUE_OLD (true) applies when the value
              // isn't a boolean.
              if (meta.getBoolean(METADATA_KEY_OLD, DEFAULT_VALUE_OLD)) {
                sValue = Value.ANDROID_ID;
              } else {
                sValue = Value.UUID;
              }
            }
          }
        } catch (IllegalArgumentException | NullPointerException e) {
          Log.e("Failed to get DeviceID mode: fallback to " + DEFAULT_VALUE, e);
        }
      }
      return sValue;
    }

    private static final boolean DEFAULT_VALUE_OLD = true;
  }

  public static class Salt {
    static final String METADATA_KEY = "io.repro.android.DeviceID.Salt";

    // Prefix prepended to the raw salt before hashing.
    private static final String RAW_SALT_PREFIX = "repro:";

    public static String get() {
      // The prefix keeps the hashed input non-empty whatever getRawSalt returns. The salt is the
      // 32-character MD5 hex of "repro:" followed by the raw salt.
      final String input = RAW_SALT_PREFIX + getRawSalt();
      return Hash.compute(input, "", "MD5");
    }

    private static String getRawSalt() {
      // Get salt string from meta-data. If no meta-data is set, use applicationInfo.packageName instead.
      final Bundle meta = Utils.getMetaData();
      if (meta != null) {
        if (meta.containsKey(METADATA_KEY)) {
          final String rawSalt = meta.getString(METADATA_KEY);
          if (rawSalt != null) {
            return rawSalt; // Use manually-set meta-data if it's available
          } else {
            Log.w("Failed to get raw salt for hash: invalid meta-data '" + METADATA_KEY + "'");
          }
        }
      }
      // Without a usable meta-data string the package name becomes the raw salt, so apps with
      // different package names get different hashed IDs on the same device.
      final ApplicationInfo applicationInfo = Utils.getApplicationInfo();
      if (applicationInfo != null) {
        if (applicationInfo.packageName != null) {
          return applicationInfo.packageName; // Use packageName as default
        }
      }
      Assert.assertFailed("Failed to get raw salt for hash.");
      return "";
    }
  }

  public static class Hash {
    private static String byteToHexString(byte[] bytes) {
      StringBuilder result = new StringBuilder();
      for (byte b : bytes) {
        // Masking with 0xFF stops negative bytes from sign-extending, and padding keeps two digits
        // per byte: 0x0A becomes "a" and then "0a", while 0xF0 becomes "f0".
        String s = Integer.toHexString(b & 0xFF);
        while (s.length() < 2) {
          s = "0" + s;
        }
        result.append(s);
      }
      return result.toString();
    }

    public static String compute(String input, String salt, String algorithm) {
      if (input == null || input.isEmpty()) {
        Assert.assertFailed("Invalid input to hash computation");
        return "";
      }
      String text = input;
      // A null salt hashes the input alone; otherwise the salt is placed before the input.
      // getBytes uses the platform default charset.
      if (salt != null) {
        text = salt + input;
      }
      try {
        MessageDigest md = MessageDigest.getInstance(algorithm);
        md.update(text.getBytes());
        return byteToHexString(md.digest());
      } catch (NoSuchAlgorithmException e) {
        Assert.assertFailed("Failed to compute hash:", e);
        return "";
      }
    }
  }

  public static String get() {
    Mode.Value mode = Mode.get();
    Log.v("Device ID mode: " + mode);
    switch (mode) {
      case ANDROID_ID:
        return getAndroidID();
      case ANDROID_ID_MD5:
        return getMD5AndroidID();
      case UUID:
        return UUID.get();
      // Reached only for a mode not matched above, and it falls back to UUID like the other
      // failure paths.
      default:
        Assert.assertFailed("Invalid Device ID mode: fallback to UUID");
        return UUID.get();
    }
  }

  private static String getAndroidID() {
    String androidID = AndroidID.get();
    // An empty value means ANDROID_ID was unavailable, so the UUID value is returned in its place.
    if (androidID.isEmpty()) {
      Assert.assertFailed("Failed to get valid ANDROID_ID: fallback to UUID");
      androidID = UUID.get();
    }
    return androidID;
  }

  private static String getMD5AndroidID() {
    String androidID = AndroidID.get();
    if (androidID.isEmpty()) {
      Assert.assertFailed("Failed to get valid ANDROID_ID: fallback to UUID");
      return UUID.get();
    }

    // The result is the MD5 of the Salt hex string followed by the ANDROID_ID, which is 32
    // lowercase hex characters.
    String hashedAndroidID = Hash.compute(androidID, Salt.get(), "MD5");
    if (hashedAndroidID.isEmpty()) {
      Assert.assertFailed("Failed to compute hashed ANDROID_ID: fallback to UUID");
      hashedAndroidID = UUID.get();
    }
    return hashedAndroidID;
  }

  public DeviceID() {}
}
