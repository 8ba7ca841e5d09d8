// Stand-in for compose ui's PositionCalculator under its R8-renamed name (pointer.z_2; compose ui is not served): screen to local position (packed offsets).
package androidx.compose.ui.input.pointer;

public interface z_2 {
    long screenToLocal_MK_Hz9U(long positionOnScreen);
}
