/*
 * Abstract base that adds no members to kotlinx.serialization.internal.b_2.
 */
package app.serialization;

public abstract class AbstractSerializer extends kotlinx.serialization.internal.b_2 {
}
