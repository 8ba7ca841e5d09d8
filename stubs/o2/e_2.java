// Stand-in for Kotlin's ResultKt under its R8-renamed name (o2.e_2; no artifact holds it): P throws the failure a coroutine was resumed with; also the merged holder a of the audio manager.
package o2;

public final class e_2 {
    public static android.media.AudioManager a;

    private e_2() {}

    public static void P(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
