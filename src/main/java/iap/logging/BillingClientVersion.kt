package iap.logging

/**
 * Generation of the Google Play Billing client whose purchases are logged automatically
 * (as the Facebook SDK tells them apart: no client, v2-v4, v5 and later).
 */
enum class BillingClientVersion {
    NONE,
    V2_V4,
    V5_PLUS
}
