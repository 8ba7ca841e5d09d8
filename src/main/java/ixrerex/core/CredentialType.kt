package ixrerex.core

/** Capability kinds a credential can have. */
enum class CredentialType { AUTHENTICATION, EXTRACTION, FRAUD_LOOKUPS, LIVENESS, STORAGE, SIMILARITY, UNKNOWN }
