/*
 * Three-value gender code with constants M, F and X.
 */
package com.ixrerex.core.enums

enum class IxrerexGender {
    M,
    F,
    X
}
