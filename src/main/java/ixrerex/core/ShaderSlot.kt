package ixrerex.core

/** Slots a shader can be set for in the GL renderer. */
enum class ShaderSlot {
    DEFAULT
}
