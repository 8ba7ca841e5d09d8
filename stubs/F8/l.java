// Stand-in for Kotlin's ArraysKt (R8-renamed F8.l): q0 is indexOf on an int array.
package F8;

public final class l {
    private l() {
    }

    public static int q0(int value, int[] array) {
        for (int i = 0; i < array.length; i++) if (array[i] == value) return i;
        return -1;
    }
}
