// Stand-in for kotlinx.serialization's object serializer under its R8-renamed name (v_2; no artifact holds this name) whose descriptor a merged lambda builds.
package kotlinx.serialization.internal;

public class v_2 {
}
