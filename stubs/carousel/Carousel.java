// Stand-in for constraintlayout's Carousel internals under a renamed class (carousel.Carousel): the served class keeps its motion layout, index and update steps private.
package carousel;

public class Carousel {
    public static class Motion {
        public void setProgress(float progress) {
        }
    }

    public final Motion d = new Motion();
    public int c;

    public static void access$100(Carousel carousel) {
    }

    public static void access$300(Carousel carousel) {
    }
}
