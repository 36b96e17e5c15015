/*
 * Keeps one user's profile, a JSON object of typed values keyed by name, and persists it in
 * SharedPreferences. The constructor loads stored values from three file-name schemes, older
 * first, and can merge in a previous anonymous user's profile. Setters validate a typed Value on
 * the caller's thread, then post a task to ReproThread that updates the in-memory profile under
 * profileLock, reports the change to Tracker and writes that one key to the hashed-id file. Each
 * Value subclass carries a type tag and its own validation, and converts between the JSON form
 * held in memory, the two-string Set form stored on disk, and the map sent to Tracker. Readers
 * either flatten the profile or wait for a deep copy made on ReproThread.
 */
package io.repro.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Patterns;

import io.repro.android.user.UserProfileGender;
import io.repro.android.user.UserProfilePrefecture;
import io.repro.android.util.JSONUtils;
import io.repro.android.util.WhitespaceRemover;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mUID never changes after construction, while profile does; every access to profile here happens
 * while holding profileLock, either directly or because the caller already holds it.
 */
final class User {
    /**
     * V1 and V2 file names append the raw user id, while V3 appends getHashedUserID(uid), so a V3
     * name is always this prefix plus 40 uppercase hex characters.
     */
    static final String SHARED_PREFERENCE_NAME_PREFIX_V1 = "io.repro.user.";
    static final String SHARED_PREFERENCE_NAME_PREFIX_V2 = "io.repro.user.v2.";
    static final String SHARED_PREFERENCE_NAME_PREFIX_V3 = "io.repro.user.v3."; // Since v3, SHA-1 Hashed user id is used for the file name

    /**
     * Reserved keys are set only through the dedicated setters, which pass isInternalKey true;
     * validate refuses any public key starting with ___repro___, so setProfile(String, ...) cannot
     * overwrite these.
     */
    static final String PROFILE_NAME_AGE = "___repro___age";
    static final String PROFILE_NAME_DATE_OF_BIRTH = "___repro___date_of_birth";
    static final String PROFILE_NAME_EMAIL_ADDRESS = "___repro___email_address";
    static final String PROFILE_NAME_GENDER = "___repro___gender";
    static final String PROFILE_NAME_LAST_SESSION_DATE = "___repro___last_session_date";
    static final String PROFILE_NAME_LOCALE = "___repro___locale";
    static final String PROFILE_NAME_RESIDENCE_PREFECTURE = "___repro___residence_prefecture";
    static final String PROFILE_NAME_TESTER_CANDIDATE_DATE = "___repro___tester_candidate_date";
    static final String PROFILE_NAME_TIME_ZONE = "___repro___time_zone";

    /**
     * Stored id for a null or empty uid; the constructor also compares a previous user's id with
     * it to decide whether to merge that user's profile.
     */
    private static final String ANONYMOUS_UID = "anonymous";

    /**
     * Both limits count chars, not bytes: a 256-char key fails validate, and a 200-char uid is cut
     * by trimUid to its first 191 chars.
     */
    private static final int PROFILE_KEY_LENGTH_MAX = 255;

    private static final int USER_ID_LENGTH_MAX = 191;

    private final String mUID;

    /**
     * Cache from raw uid to its hex digest so repeated file lookups skip rehashing; entries are
     * never removed.
     */
    private final Map<String, String> mHashedUIDs = new HashMap<>();

    /**
     * Emits two uppercase hex digits per byte with no separator, e.g. bytes {10, -1} become
     * "0AFF"; a 20-byte SHA-1 digest gives 40 characters.
     */
    private String byteToHexString(byte[] messageDigest){
        StringBuilder hexString = new StringBuilder();
        for (byte aMessageDigest : messageDigest) {
            hexString.append(String.format(Locale.US, "%02X", aMessageDigest));
        }
        return hexString.toString();
    }

    /**
     * Returns the cached digest when present, otherwise hashes the uid's bytes with SHA-1 and
     * caches the hex form. NoSuchAlgorithmException is thrown on to the callers, which catch it.
     */
    private String getHashedUserID(String uid) throws NoSuchAlgorithmException {
        String hashedString = mHashedUIDs.get(uid);
        if(hashedString != null) {
            return hashedString;
        }

        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        byte[] hash = digest.digest(uid.getBytes());

        hashedString = byteToHexString(hash);
        mHashedUIDs.put(uid, hashedString);

        return hashedString;
    }

    /**
     * Each key maps to {"type": ..., "value": ...} as built by Value.toJSONObject, e.g. "height"
     * maps to {"type":"decimal","value":179.5}.
     */
    private JSONObject profile = new JSONObject();

    /**
     * Written by the task posted in getClonedProfile and read by its caller once the latch opens.
     */
    private JSONObject clonedProfile = null;
    private final Object profileLock = new Object();

    /**
     * Same as passing no previous user, so no anonymous profile is merged.
     */
    public User(String uid) {
        this(uid, null);
    }

    /**
     * mUID is fixed here, while profile is filled by a task posted to ReproThread. A null or empty
     * id becomes ANONYMOUS_UID before trimming, so a long id is never treated as anonymous.
     */
    public User(String uid, User oldUser) {
        final boolean isAnonymous = uid == null || uid.isEmpty();
        if (isAnonymous) {
            uid = ANONYMOUS_UID;
        }
        mUID = trimUid(uid);


        // Only a named user merges the profile of a previous anonymous user
        final String oldUserIdForMerge = isAnonymous || oldUser == null || !oldUser.mUID.equals(ANONYMOUS_UID) ? null : ANONYMOUS_UID;

        // Loads run oldest scheme first and each put overwrites an equal key, so V3 beats V2 beats
        // V1, and the user's own values beat merged anonymous ones: anonymous age 20 and own age
        // 30 leave 30.
        ReproThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                synchronized (profileLock) {
                    if (oldUserIdForMerge != null) {
                        loadProfileV1(oldUserIdForMerge);
                        loadProfileV2(oldUserIdForMerge);
                        loadProfileV3(oldUserIdForMerge);
                        Log.d("Merge user profile(id=" + oldUserIdForMerge + ")");
                    }
                    loadProfileV1(mUID);
                    loadProfileV2(mUID);
                    loadProfileV3(mUID);
                    Log.d("Load user profile(id=" + mUID + "): " + profile);
                    // Only after a merge is the combined profile written back, to this user's V3
                    // file, so the anonymous values persist under the named user; the anonymous
                    // files are left as they are.
                    if (oldUserIdForMerge != null) {
                        saveToFile();
                    }
                }
            }
        });
    }

    /**
     * Checks run in order: empty key, reserved prefix for public keys, key length, then the
     * value's own validate, which appends its reason to buffer. The first failure is logged with
     * that reason and returns false.
     */
    private boolean validate(String key, Value<?> value, boolean isInternalKey) {
        if (key == null || key.isEmpty()) {
            Log.e("Validation failed for User Profile: key = " + key + ", value = " + value + ": The key of User Profile can't be empty");
            return false;
        }
        // Internal keys skip only this check; they still face the length and value checks.
        if (!isInternalKey && key.startsWith("___repro___")) {
            Log.e("Validation failed for User Profile: key = " + key + ", value = " + value + ": The key of User Profile can't start with \"___repro___\"");
            return false;
        }
        if (key.length() > PROFILE_KEY_LENGTH_MAX) {
            Log.e("Validation failed for User Profile: key = " + key + ", value = " + value + ": The length of the key of User Profile must be lower than or equals to " + PROFILE_KEY_LENGTH_MAX);
            return false;
        }

        StringBuffer buffer = new StringBuffer();
        if (!value.validate(buffer)) {
            Log.e("Validation failed for User Profile: key = " + key + ", value = " + value + ": " + buffer.toString());
            return false;
        }

        return true;
    }

    /**
     * Must be called under profileLock before the new value is put. Returns false when the key is
     * absent or its stored JSON can't be rebuilt, so the first set of a key counts as a change.
     */
    private boolean valueIsTheSameAsBefore(String key, Value<?> targetValue) {
        final JSONObject jo = profile.optJSONObject(key);
        if (jo == null) {
            return false;
        }

        final Value<?> existing = Value.fromJSONObject(jo);

        return existing != null && existing.equals(targetValue);
    }

    //region Profile value types and generation
    public static abstract class Value<T> {

        /**
         * A Set has no order, so these prefixes are what tell the type string from the value
         * string when a stored Set is read back.
         */
        private static final String TYPE_PREFIX = "type:";
        private static final String VALUE_PREFIX = "value:";

        /**
         * type is one of the subclasses' TYPE_NAME strings; fromJSONObject and load choose the
         * subclass by it.
         */
        protected final String type;
        protected final T value;

        public Value(String type, T value) {
            this.type = type;
            this.value = value;
        }

        public abstract boolean validate(StringBuffer buffer);

        /**
         * Inverse of toJSONObject. An unknown type tag yields null without asserting; a missing
         * field asserts and also yields null.
         */
        public static Value<?> fromJSONObject(JSONObject jo) {
            Value<?> newValue = null;
            try {
                final String type = (String) jo.get("type");
                switch (type) {
                    case StringValue.TYPE_NAME:
                        newValue = new StringValue(jo.getString("value"));
                        break;

                    case IntegerValue.TYPE_NAME:
                        newValue = new IntegerValue(jo.getInt("value"));
                        break;

                    case DecimalValue.TYPE_NAME:
                        newValue = new DecimalValue(jo.getDouble("value"));
                        break;

                    case DateValue.TYPE_NAME:
                        newValue = new DateValue(jo.getString("value"));
                        break;
                }
            } catch (JSONException e) {
                Assert.assertFailed("unknown format of Value", e);
            }
            return newValue;
        }

        /**
         * Rebuilds Values from a V2 or V3 file. Entries that aren't Sets, lack a type: or value:
         * string, or name an unknown type are skipped. E.g. {"type:int","value:29"} gives
         * IntegerValue(29). A malformed number throws NumberFormatException out of this method.
         */
        public static Map<String, Value<?>> load(SharedPreferences sharedPrefs) {
            Map<String, Value<?>> newData = new HashMap<>();
            final Map<String, ?> allEntries = sharedPrefs.getAll();
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                final Object value = entry.getValue();
                if (value == null || !(value instanceof Set)) {
                    continue;
                }
                String typeValue = null;
                String valueValue = null;
                for (Object rawString : (Set<?>) value) {
                    if (rawString == null || !(rawString instanceof String)) {
                        continue;
                    }
                    String s = (String) rawString;
                    if (s.startsWith(Value.TYPE_PREFIX)) {
                        // If a Set held several strings with the same prefix, the last one
                        // iterated wins.
                        typeValue = s.substring(Value.TYPE_PREFIX.length());
                    } else if (s.startsWith(Value.VALUE_PREFIX)) {
                        valueValue = s.substring(Value.VALUE_PREFIX.length());
                    }
                }
                if (typeValue == null || valueValue == null) {
                    continue;
                }

                switch (typeValue) {
                    case StringValue.TYPE_NAME:
                        newData.put(entry.getKey(), new StringValue(valueValue));
                        break;
                    case IntegerValue.TYPE_NAME:
                        newData.put(entry.getKey(), new IntegerValue(Integer.parseInt(valueValue)));
                        break;
                    case DecimalValue.TYPE_NAME:
                        newData.put(entry.getKey(), new DecimalValue(Double.parseDouble(valueValue)));
                        break;
                    case DateValue.TYPE_NAME:
                        newData.put(entry.getKey(), new DateValue(valueValue));
                        break;
                }
            }
            return newData;
        }

        /**
         * Values of different type are never equal even with the same number, e.g. IntegerValue(1)
         * and DecimalValue(1.0); same-typed values are compared with Utils.equals.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Value)) {
                return false;
            }

            @SuppressWarnings("unchecked") // check performed in check above
            final Value<T> rhs = (Value<T>) o;
            // A null type asserts and compares unequal instead of throwing.
            if (type == null || rhs.type == null) {
                Assert.assertFailed("User Profile type was null.");
                return false;
            }
            if (!type.equals(rhs.type)) {
                return false;
            }
            return Utils.equals(value, rhs.value);
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        public boolean isNull() {
            return value == null;
        }

        /**
         * Returns null for a null value; callers put the result straight into profile.
         */
        public JSONObject toJSONObject() throws JSONException {
            if (this.isNull()) {
                return null;
            }
            return new JSONObject()
                    .put("type", type)
                    .put("value", value);
        }

        /**
         * Disk form: StringValue("Jack") becomes {"type:string", "value:Jack"}, which load parses
         * back. Returns null for a null value.
         */
        public Set<String> toSet() {
            if (this.isNull()) {
                return null;
            }
            Set<String> typedValueSet = new HashSet<String>() {{
                add(TYPE_PREFIX + type);
                // value.toString() keeps numbers in their Java text form, e.g. 1.95 stays "1.95",
                // which Double.parseDouble reads back.
                add(VALUE_PREFIX + value.toString());
            }};
            return typedValueSet;
        }

        /**
         * Map handed to Tracker for a set event; null when the key, type or value is missing,
         * which setProfile logs as an error.
         */
        public Map<String, Object> toTrackMap(final String key) {
            return isNull() || key == null || type == null || value == null ? null : new HashMap<String, Object>() {{
                put("key", key);
                put("type", type);
                put("value", value);
            }};
        }

        @Override
        public String toString() {
            return value + "(" + type + ")";
        }
    }

    /**
     * User profile value of type string. The max length allowed is 255 characters. This type is
     * appropriate for strings (Japanese can be used as well). Examples: "Jack", "Engineer" etc.
     */
    public static class StringValue extends Value<String> {
        /**
         * Counts chars; a 256-char value fails validate.
         */
        private final static int PROFILE_VALUE_LENGTH_MAX = 255;
        static final String TYPE_NAME = "string";

        public StringValue(String value) {
            super(TYPE_NAME, value);
        }

        @Override
        public boolean validate(StringBuffer buffer) {
            if (value == null) {
                buffer.append("The value of User Profile can't be null");
                return false;
            }
            if (value.length() > PROFILE_VALUE_LENGTH_MAX) {
                buffer.append("The length of the value of User Profile must be lower than or equals to ");
                buffer.append(PROFILE_VALUE_LENGTH_MAX);
                return false;
            }
            return true;
        }
    }

    /**
     * User profile value of type integer (32-bit signed integer). This type is appropriate for
     * integers between -2,147,483,648 and 2,147,483,647. Examples: 29, 37 etc.
     */
    public static class IntegerValue extends Value<Integer> {
        static final String TYPE_NAME = "int";

        public IntegerValue(Integer value) {
            super(TYPE_NAME, value);
        }

        @Override
        public boolean validate(StringBuffer buffer) {
            // Only null is rejected, since any Integer already lies in the 32-bit range.
            if (value == null) {
                buffer.append("The value of User Profile can't be null");
                return false;
            }
            return true;
        }
    }

    /**
     * User profile value of type double. This type is appropriate for
     * floating-point numbers. Examples: 1.95, 179.5 etc.
     */
    public static class DecimalValue extends Value<Double> {
        static final String TYPE_NAME = "decimal";

        public DecimalValue(Double value) {
            super(TYPE_NAME, value);
        }

        @Override
        public boolean validate(StringBuffer buffer) {
            // NaN and both infinities are rejected, so only finite doubles are stored.
            if (value == null) {
                buffer.append("The value of User Profile can't be null");
                return false;
            }
            if (value.isNaN()) {
                buffer.append("The value of Double User Profile can't be NaN");
                return false;
            }
            if (value.isInfinite()) {
                buffer.append("The value of Double User Profile can't be Inf");
                return false;
            }
            return true;
        }
    }

    /**
     * User profile value of type datetime. This is appropriate for dates and times. Examples:
     * "1970-01-01 00:00:00.000", "2016-04-01 12:34:56.789" etc.
     */
    public static class DateValue extends Value<String> {
        static final String TYPE_NAME = "datetime";

        public DateValue(String value) {
            super(TYPE_NAME, value);
        }

        public DateValue(Date value) {
            // A Date is formatted at once in GMT, so the stored text doesn't depend on the device
            // time zone: new Date(0) gives "1970-01-01 00:00:00.000". A null Date leaves value
            // null, which validate rejects.
            super(TYPE_NAME, value == null ? null : getDataFormat().format(value));
        }

        /**
         * A new SimpleDateFormat per call, since instances of that class are not safe to share
         * across threads.
         */
        private static SimpleDateFormat getDataFormat() {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            return sdf;
        }

        @Override
        public boolean validate(StringBuffer buffer) {
            // Text passed to the String constructor is not parsed or checked against the format;
            // only null is rejected.
            if (value == null) {
                buffer.append("The value of User Profile can't be null");
                return false;
            }
            return true;
        }
    }

    /**
     * A special type of StringValue. For "Residence Prefecture" User Profile.
     * Validation is not necessary because the Repro SDK's API argument type
     * is enum and its value is restricted to that enum.
     */
    public static class PrefectureValue extends StringValue {
        public PrefectureValue(UserProfilePrefecture residencePrefecture) {
            // Stores the enum constant's toString() text.
            super(residencePrefecture.toString());
        }
    }

    /**
     * A special type of StringValue. For "Gender" User Profile.
     * Validation is not necessary because the Repro SDK's API argument type
     * is enum and its value is restricted to that enum.
     */
    public static class GenderValue extends StringValue {
        public GenderValue(UserProfileGender gender) {
            super(genderToString(gender));
        }

        /**
         * Maps the three shown constants to lowercase strings; any other value returns null, which
         * StringValue.validate then rejects.
         */
        public static String genderToString(UserProfileGender gender) {
            switch (gender) {
                case MALE:
                    return "male";
                case FEMALE:
                    return "female";
                case OTHER:
                    return "other";
            }
            return null;
        }

    }

    /**
     * A special type of StringValue. For "Email Address" User Profile.
     * Validation is necessary because the Repro SDK's API argument type is String
     * and SDK should check if it is valid as an email address or not.
     */
    public static class EmailAddressValue extends StringValue {
        public EmailAddressValue(String email) {
            super(email);
        }

        @Override
        public boolean validate(StringBuffer buffer) {
            // The base checks run first, so the pattern never sees a null or over-long string.
            // find() accepts a match anywhere in the text, not only a whole-string match.
            if (!super.validate(buffer)) {
                return false;
            }
            Matcher emailAddressMatcher = Patterns.EMAIL_ADDRESS.matcher(value);
            if (!emailAddressMatcher.find()) {
                buffer.append("The value of Email Address is invalid");
                return false;
            }
            return true;
        }
    }

    /**
     * A special type of StringValue. For "Locale" User Profile.
     * Validation is necessary because the format of the string is strict:
     * language, an optional script and an optional region, joined by '-'.
     */
    public static class LocaleValue extends StringValue {
        public LocaleValue(String s) {
            super(s);
        }

        @Override
        public boolean validate(StringBuffer buffer) {
            if (!super.validate(buffer)) {
                return false;
            }

            if (!localePattern.matcher(value).find()) {
                buffer.append("The value of Locale is invalid");
                return false;
            }

            return true;
        }

        /**
         * Language of 2 to 8 letters, an optional 4-letter script and an optional 2-letter or
         * 3-digit region: "ja-JP", "zh-Hant-TW" and "es-419" pass, while "j" and "ja_JP" fail.
         */
        static Pattern localePattern = Pattern.compile("^[a-zA-Z]{2,8}(-[a-zA-Z]{4})?(-[a-zA-Z]{2}|-[0-9]{3})?$");
    }

    //endregion


    //region user profile manipulation -- internal
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setProfile(final String key_, final Value<?> value, final boolean isInternalKey) {
        // Public keys are whitespace-stripped by WhitespaceRemover before validation, while
        // internal keys are used as given. Validation runs on the caller's thread, so an invalid
        // value is dropped before anything is posted.
        final String key;
        if (isInternalKey) {
            key = key_;
        } else {
            key = WhitespaceRemover.remove(key_, WhitespaceRemover.TargetType.UserProfileKey);
        }

        if (!validate(key, value, isInternalKey)) {
            return;
        }

        Log.d("Set user profile: " + key + " = " + value);

        final String removedWhitespaceKey = key;

        // The compare and the put happen together under profileLock, so sameValue reflects the
        // value just replaced; tracking and the disk write run outside the lock.
        ReproThread.getInstance().post(new Runnable() {
            @Override
            @SuppressLint("CommitPrefEdits")
            public void run() {
                try {
                    boolean sameValue;
                    synchronized (profileLock) {
                        sameValue = valueIsTheSameAsBefore(removedWhitespaceKey, value);
                        profile.put(removedWhitespaceKey, value.toJSONObject());
                    }

                    // Locale, Time Zone, Last Session Date are not tracked
                    if (!removedWhitespaceKey.equals(PROFILE_NAME_LOCALE)
                            && !removedWhitespaceKey.equals(PROFILE_NAME_TIME_ZONE)
                            && !removedWhitespaceKey.equals(PROFILE_NAME_LAST_SESSION_DATE)) {
                        Map<String, Object> trackMap = value.toTrackMap(removedWhitespaceKey);
                        if (trackMap != null) {
                            Tracker.trackInternalEventSetUserProfile(trackMap, sameValue);
                        } else {
                            Log.e("Failed to create user profile track event.");
                        }
                    }

                    // Only this key is written, to the V3 file for mUID, and commit() finishes the
                    // write before run() continues. Any exception in this task is logged with no
                    // retry, and an in-memory change made before it stays.
                    final SharedPreferences sharedPrefs = Utils.getApplication().getSharedPreferences(SHARED_PREFERENCE_NAME_PREFIX_V3 + getHashedUserID(mUID), Context.MODE_PRIVATE);
                    sharedPrefs.edit()
                            .putStringSet(removedWhitespaceKey, value.toSet())
                            .commit();
                }catch (Exception e){
                    Log.e("Failed to set profile");
                }
            }
        });
    }
    //endregion



    public JSONObject dumpKeyValueStyleUserProfile() {
        // Flattens each entry to its bare value, e.g. {"age":{"type":"int","value":29}} becomes
        // {"age":29}; type tags are dropped, and a malformed entry is logged and left out.
        JSONObject ret = new JSONObject();
        synchronized (profileLock) {
            final Iterator<?> iterator = profile.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                try {
                    ret.put(key, profile.getJSONObject(key).get("value"));
                } catch (JSONException e) {
                    Log.e("Failed to parse user profiles.", e);
                }
            }
        }
        return ret;
    }

    /**
     * Blocks the calling thread until a ReproThread task has deep-copied profile under
     * profileLock. If the wait is interrupted, returns whatever clonedProfile holds, which may be
     * null or an earlier copy.
     */
    public JSONObject getClonedProfile() {
        final CountDownLatch cloneCompleteLatch = new CountDownLatch(1);
        ReproThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                synchronized (profileLock) {
                    clonedProfile = JSONUtils.cloneDeeply(profile);
                    cloneCompleteLatch.countDown();
                }
            }
        });

        try {
            cloneCompleteLatch.await();
        } catch (InterruptedException e) {
            Log.e("Synchronization for profile cloning failed.");
        }

        return clonedProfile;
    }


    //region user profile manipulation -- public

    public void setAge(int age) {
        // Each reserved setter passes isInternalKey true, so its ___repro___ key passes validate
        // and whitespace removal is skipped.
        setProfile(PROFILE_NAME_AGE, new IntegerValue(age), true);
    }

    public void setDateOfBirth(Date date) {
        setProfile(PROFILE_NAME_DATE_OF_BIRTH, new DateValue(date), true);
    }

    public void setEmailAddress(String email) {
        setProfile(PROFILE_NAME_EMAIL_ADDRESS, new EmailAddressValue(email), true);
    }

    public void setGender(UserProfileGender gender) {
        setProfile(PROFILE_NAME_GENDER, new GenderValue(gender), true);
    }

    public void setLastSessionDate(Date date) {
        setProfile(PROFILE_NAME_LAST_SESSION_DATE, new DateValue(date), true);
    }

    /**
     * Builds a tag of language, then script, then country, joined by '-': language "ja", no script
     * and country "JP" give "ja-JP". Nothing is set when all three are empty, while an empty
     * language with a country yields "-JP", which LocaleValue.validate rejects.
     */
    public void setLocale() {
        Locale locale = Locale.getDefault();

        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (language == null || language.isEmpty()) {
            language = "";
        }
        final String script = locale.getScript();
        if (script != null && !script.isEmpty()) {
            language = language + '-' + script;
        }
        if (country != null && !country.isEmpty()) {
            language = language + '-' + country;
        }

        if (!language.isEmpty()) {
            setProfile(PROFILE_NAME_LOCALE, new LocaleValue(language), true);
        }
    }

    /**
     * Public overloads with isInternalKey false: key whitespace is stripped and reserved keys are
     * refused.
     */
    public void setProfile(String key, String value) {
        setProfile(key, new StringValue(value), false);
    }

    public void setProfile(String key, Integer value) {
        setProfile(key, new IntegerValue(value), false);
    }

    public void setProfile(String key, Double value) {
        setProfile(key, new DecimalValue(value), false);
    }

    public void setProfile(String key, Date value) {
        setProfile(key, new DateValue(value), false);
    }

    public void setResidencePrefecture(UserProfilePrefecture prefecture) {
        setProfile(PROFILE_NAME_RESIDENCE_PREFECTURE, new PrefectureValue(prefecture), true);
    }

    public void setTesterCandidateDate(Date date) {
        setProfile(PROFILE_NAME_TESTER_CANDIDATE_DATE, new DateValue(date), true);
    }

    /**
     * Stores the default zone's ID, such as "Asia/Tokyo"; like locale and last session date it is
     * saved but not tracked.
     */
    public void setTimeZone() {
        final TimeZone tz = TimeZone.getDefault();
        String timeZone = tz == null ? "" : tz.getID();

        if (!timeZone.isEmpty()) {
            setProfile(PROFILE_NAME_TIME_ZONE, new StringValue(timeZone), true);
        }
    }

    //endregion

    private void loadProfileV1(String uid) {
        // Oldest scheme: plain String entries under the raw uid, each read as a string type, with
        // other entry kinds ignored. An IllegalArgumentException from getSharedPreferences, which
        // Android raises for a name holding a path separator, skips this scheme quietly.
        try {
            final SharedPreferences prefs;
            try {
                prefs = Utils.getApplication()
                        .getSharedPreferences(SHARED_PREFERENCE_NAME_PREFIX_V1 + uid, Context.MODE_PRIVATE);
            } catch (IllegalArgumentException e) {
                Log.v("Failed to get shared preference", e);
                return;
            }
            Map<String, ?> all = prefs.getAll();
            for (Map.Entry<String, ?> e : all.entrySet()) {
                if (e.getValue() instanceof String) {
                    profile.put(e.getKey(), new StringValue((String) e.getValue()).toJSONObject());
                }
            }
        } catch (Exception e) {
            Assert.assertFailed("Failed to load profile");
        }
    }

    /**
     * Same Set form as V3 but under the raw uid. An exception from Value.load abandons the rest of
     * this file and raises an assertion.
     */
    private void loadProfileV2(String uid) {
        try {
            final SharedPreferences prefs;
            try {
                prefs = Utils.getApplication()
                        .getSharedPreferences(SHARED_PREFERENCE_NAME_PREFIX_V2 + uid, Context.MODE_PRIVATE);
            } catch (IllegalArgumentException e) {
                Log.v("Failed to get shared preference", e);
                return;
            }

            for (Map.Entry<String, Value<?>> entry : Value.load(prefs).entrySet()) {
                final String key = entry.getKey();
                final Value<?> value = entry.getValue();
                this.profile.put(key, value.toJSONObject());
            }
        } catch (Exception e) {
            Assert.assertFailed("Failed to load profile");
        }
    }

    /**
     * Newest scheme, named by the SHA-1 hex of uid, so any id forms a valid file name. It runs
     * last, so its values override V1 and V2.
     */
    private void loadProfileV3(String uid) {
        try {
            final SharedPreferences prefs = Utils.getApplication()
                    .getSharedPreferences(SHARED_PREFERENCE_NAME_PREFIX_V3 + getHashedUserID(uid), Context.MODE_PRIVATE);

            for (Map.Entry<String, Value<?>> entry : Value.load(prefs).entrySet()) {
                final String key = entry.getKey();
                final Value<?> value = entry.getValue();
                this.profile.put(key, value.toJSONObject());
            }
        } catch (Exception e) {
            Assert.assertFailed("Failed to load profile");
        }
    }

    /**
     * Writes every profile entry, rebuilt through Value.fromJSONObject, to this user's V3 file in
     * one commit; keys already in the file but absent from profile are not removed. Called from
     * the constructor's task while it holds profileLock.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void saveToFile() {
        final Context app = Utils.getApplication();
        final SharedPreferences.Editor editor;

        try {
            editor = app.getSharedPreferences(SHARED_PREFERENCE_NAME_PREFIX_V3 + getHashedUserID(mUID), Context.MODE_PRIVATE).edit();
        } catch (NoSuchAlgorithmException e) {
            Assert.assertFailed("Failed to save user profile to sharedprefrences", e);
            return;
        }

        if (editor == null) {
            return;
        }
        for (Iterator it = profile.keys(); it.hasNext(); ) {
            final String key = (String) it.next();
            Value<?> value = null;
            try {
                value = Value.fromJSONObject(profile.getJSONObject(key));
            } catch (JSONException e) {
                Assert.assertFailed("invalid json object", e);
            }
            if (value != null) {
                editor.putStringSet(key, value.toSet());
            } else {
                Assert.assertFailed("value is null for key: " + key);
            }
        }
        editor.commit();
    }

    /**
     * Ids over 191 chars keep their first 191 and both forms are logged; null, empty and shorter
     * ids come back unchanged.
     */
    public static String trimUid(String uidCandidate) {
        if (uidCandidate != null && !uidCandidate.isEmpty() && uidCandidate.length() > USER_ID_LENGTH_MAX) {
            String trimmed = uidCandidate.substring(0, USER_ID_LENGTH_MAX);
            Log.e("Too long user id : The user id must be shorter than 191 characters. It is trimmed to fit within 191 characters.\n" +
                    "original: '" + uidCandidate + "'\n" +
                    "trimmed:  '" + trimmed + "'");
            return trimmed;
        }
        return uidCandidate;
    }
}
