@file:OptIn(kotlinx.serialization.SealedSerializationApi::class)
package app.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor

/** A serial descriptor as the project's serializers hand it out. */
interface SerialElementDescriptor : SerialDescriptor

/** Wraps a descriptor built by kotlinx.serialization. */
class WrappedElementDescriptor(original: SerialDescriptor) : SerialElementDescriptor, SerialDescriptor by original
