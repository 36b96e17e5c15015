/*
 * Builds AWS Signature Version 4 Authorization header values, along with helpers that format the
 * X-Amz-Date value and hash a request body for X-Amz-Content-SHA256. An instance holds only the
 * access key pair. createAuthorizationHeader runs the steps in order: canonical request and
 * signed-header list, then the string to sign, then a signature made with a key derived by chained
 * HMACs, and finally the formatted header. Every other helper is static and keeps no state between
 * calls.
 */
package io.repro.android.util;

import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("SpellCheckingInspection")
public final class AWSSignatureVersion4 {
    /**
     * Separator between canonical request and string-to-sign lines; it is also appended after each
     * canonical header line.
     */
    private static final String SEP = "\n";
    private static final int BUFFER_SIZE = 8192; // 8 KB
    /**
     * Lower-case digits, so every hex digest and signature this class produces is lower case.
     */
    private static final char[] hexArray = "0123456789abcdef".toCharArray();

    private String mAwsAccessKeyId;
    private String mAwsSecretAccessKey;

    private AWSSignatureVersion4() {
    }

    /**
     * A new Mac is created for each call, so no Mac instance is shared between threads or calls.
     */
    private static byte[] calculateHMACSHA256(byte[] key, byte[] data)
            throws InvalidKeyException, NoSuchAlgorithmException {

        Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
        SecretKeySpec secretKey = new SecretKeySpec(key, "HmacSHA256");
        sha256_HMAC.init(secretKey);

        return sha256_HMAC.doFinal(data);
    }

    /**
     * Reads the stream to its end and leaves it unclosed, so the caller cannot reuse it for the
     * upload without reopening or resetting it. An empty stream yields the SHA-256 of empty input.
     */
    public static String calculateXAmzContentSHA256(InputStream body) throws IOException, NoSuchAlgorithmException {
        byte[] buffer = new byte[BUFFER_SIZE];
        MessageDigest digest = MessageDigest.getInstance("SHA-256");

        int readByte;
        // The loop also stops on a read that returns 0, not only on -1 at end of stream.
        while ((readByte = body.read(buffer)) > 0) {
            digest.update(buffer, 0, readByte);
        }

        return convertByteArrayToHexString(digest.digest());
    }

    /**
     * Each byte becomes two hex characters, high nibble first: for example -1 gives v=255, which
     * becomes "ff", and 0x3A becomes "3a".
     */
    private static String convertByteArrayToHexString(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * A new formatter is built on every call, so no SimpleDateFormat is shared between threads;
     * the output is the UTC time as yyyyMMdd'T'HHmmss'Z'.
     */
    public static String convertDateToXAmzDate(Date date) {
        SimpleDateFormat amzRequestDateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        amzRequestDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        return amzRequestDateFormat.format(date);
    }

    /**
     * sortedHeaderNames must be keys of headers in their original case, because values are looked
     * up with those exact keys. Only the names are lower-cased, and values are trimmed at both
     * ends only.
     */
    private static String createCanonicalHeaders(Map<String, String> headers, List<String> sortedHeaderNames) {
        StringBuilder result = new StringBuilder();
        for (String headerName : sortedHeaderNames) {
            result.append(headerName.toLowerCase());
            result.append(":");
            result.append(headers.get(headerName).trim());
            result.append(SEP);
        }

        return result.toString();
    }

    /**
     * Pairs whose split does not give exactly two parts are dropped, so "a=" and "a=b=c" are both
     * left out, as is any pair with an empty name. A string made only of '&' splits to an empty
     * array and returns "".
     */
    private static String createCanonicalQueryString(String queryString) {
        String[] params = queryString.split("&");
        if (params.length == 0) {
            return "";
        }

        ArrayList<Pair<String, String>> encodedParams = new ArrayList<>();
        for (String param : params) {
            if (param == null) {
                continue;
            }
            String[] parts = param.split("=");
            if (parts.length == 2 && !parts[0].equals("")) {
                encodedParams.add(new Pair<>(encodeURI(parts[0], true), encodeURI(parts[1], true)));
            }
        }
        // Sorting is done on the encoded names, then on the values, so "b=2&a=1" becomes
        // "a=1&b=2".
        Collections.sort(encodedParams, new Comparator<Pair<String, String>>() {
            @Override
            public int compare(Pair<String, String> a, Pair<String, String> b) {
                int compare = a.first.compareTo(b.first);
                if (compare != 0) {
                    return compare;
                }
                return a.second.compareTo(b.second);
            }
        });

        boolean first = true;
        StringBuilder result = new StringBuilder();
        for (Pair<String, String> param : encodedParams) {
            if (!first) {
                result.append("&");
            }
            first = false;
            result.append(param.first);
            result.append("=");
            result.append(param.second);
        }

        return result.toString();
    }

    private static Pair<String, String> createCanonicalRequestAndSignedHeaders(String httpMethod,
                                                                              String url,
                                                                              Map<String, String> headers,
                                                                              String xAmzContentSHA256) {
        // The path is everything before the first '?'. It is encoded with keepSlash false, so its
        // '/' characters stay literal.
        int uriStart = url.indexOf("?");
        if (uriStart < 0) {
            uriStart = url.length();
        }
        String uri = encodeURI(url.substring(0, uriStart), false);

        String queryString = "";
        // A trailing '?' with nothing after it leaves the query empty.
        if (uriStart + 1 < url.length()) {
            queryString = url.substring(uriStart + 1, url.length());
        }
        ArrayList<String> sortedHeaders = new ArrayList<>(headers.keySet());
        // Names are sorted by their lower-case form, and this one order feeds both the
        // signed-header list and the canonical headers, so the two always line up.
        Collections.sort(sortedHeaders, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return a.toLowerCase().compareTo(b.toLowerCase());
            }
        });
        String signedHeaders = createSignedHeaders(sortedHeaders);

        // The canonical header block already ends in a newline, so the extra SEP after it leaves
        // an empty line before the signed-header list.
        String canonicalRequest = httpMethod + SEP + uri + SEP + createCanonicalQueryString(queryString) + SEP
                + createCanonicalHeaders(headers, sortedHeaders) + SEP + signedHeaders + SEP + xAmzContentSHA256;

        return new Pair<>(canonicalRequest, signedHeaders);
    }

    private static String createSignature(String awsSecretAccessKey, String xAmzDate, String region, String service, String stringToSign)
            throws InvalidKeyException, NoSuchAlgorithmException {

        // The signing key is derived by chaining HMACs over the date's first eight characters
        // (yyyyMMdd), then the region, the service and "aws4_request". The final HMAC over the
        // string to sign gives the signature.
        byte[] kSigning = calculateHMACSHA256(("AWS4" + awsSecretAccessKey).getBytes(), xAmzDate.substring(0, 8).getBytes());
        kSigning = calculateHMACSHA256(kSigning, region.getBytes());
        kSigning = calculateHMACSHA256(kSigning, service.getBytes());
        kSigning = calculateHMACSHA256(kSigning, "aws4_request".getBytes());
        byte[] signatureBytes = calculateHMACSHA256(kSigning, stringToSign.getBytes());

        return convertByteArrayToHexString(signatureBytes);
    }

    private static String createSignedHeaders(List<String> sortedHeaderNames) {
        boolean first = true;
        StringBuilder result = new StringBuilder();
        for (String headerName : sortedHeaderNames) {
            if (!first) {
                result.append(";");
            }
            first = false;
            result.append(headerName.toLowerCase());
        }
        return result.toString();
    }

    /**
     * The argument is hashed here with SHA-256, so callers pass the canonical request text itself.
     */
    private static String createStringToSign(String xAmzDate,
                                             String region,
                                             String service,
                                             String hashedCanonicalRequest) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(hashedCanonicalRequest.getBytes());

        String digestHexStr = convertByteArrayToHexString(digest.digest());
        // The credential scope uses the date's first eight characters, the same ones
        // createSignature uses, so the scope and the signing key match.
        return "AWS4-HMAC-SHA256" + SEP + xAmzDate + SEP
                + xAmzDate.substring(0, 8)
                + "/" + region
                + "/" + service
                + "/aws4_request\n" + digestHexStr;
    }

    /**
     * Letters, digits and "_-~." are kept as they are. When keepSlash is true, '/' is written as
     * "%2F"; when it is false, '/' is kept. Every other char is written as '%' plus two upper-case
     * hex digits for each byte of its platform-default encoding.
     */
    private static String encodeURI(CharSequence decodedText, boolean keepSlash) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < decodedText.length(); i++) {
            char c = decodedText.charAt(i);

            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
                    || c == '_' || c == '-' || c == '~' || c == '.') {
                result.append(c);
            } else if (c == '/') {
                result.append(keepSlash ? "%2F" : c);
            } else {
                for (byte b : String.valueOf(c).getBytes()) {
                    // For a Byte argument, %X prints the unsigned value, so a negative byte such
                    // as -61 becomes "C3".
                    result.append(String.format(Locale.US, "%%%2X", b));
                }
            }

        }
        return result.toString();
    }

    /**
     * Wraps the algorithm or key exceptions thrown during signing, so callers handle a single
     * checked type.
     */
    public static final class SigningException extends Exception {
        public SigningException(Throwable throwable) {
            super(throwable);
        }
    }

    public AWSSignatureVersion4(String awsAccessKeyId, String awsSecretAccessKey) {
        mAwsAccessKeyId = awsAccessKeyId;
        mAwsSecretAccessKey = awsSecretAccessKey;
    }

    /**
     * xAmzDate should be the value from convertDateToXAmzDate, and headers must be the same set
     * that is sent with the request, because every key becomes a signed header.
     */
    public final String createAuthorizationHeader(String region,
                                                  String service,
                                                  String httpMethod,
                                                  String url,
                                                  Map<String, String> headers,
                                                  String xAmzDate,
                                                  String xAmzContentSHA256) throws SigningException {
        try {
            Pair<String, String> canonicalRequestAndSignedHeaders =
                    createCanonicalRequestAndSignedHeaders(httpMethod, url, headers, xAmzContentSHA256);
            String canonicalRequest = canonicalRequestAndSignedHeaders.first;
            String signedHeaders = canonicalRequestAndSignedHeaders.second;

            String stringToSign = createStringToSign(xAmzDate, region, service, canonicalRequest);
            String signature = createSignature(mAwsSecretAccessKey, xAmzDate, region, service, stringToSign);

            // The scope date here is cut from xAmzDate the same way as in the string to sign and
            // the signing key.
            return String.format(Locale.US, "AWS4-HMAC-SHA256 Credential=%s/%s/%s/%s/aws4_request, SignedHeaders=%s, Signature=%s",
                    mAwsAccessKeyId, xAmzDate.substring(0, 8), region, service, signedHeaders, signature);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new SigningException(e);
        }
    }
}
