// Stand-in for an R8-renamed media3 player listener (V_2; package-private in the served media3-exoplayer): c the analytics collector, whose
// queueTracker follows the media period queue of its player.
package androidx.media3.exoplayer;

import androidx.media3.common.Timeline;

import com.google.common.collect.O0_2;

import java.util.Collections;

import media.PeriodId;

public class V_2 {
    /** The period queue tracker: a the period scratch, b the queue, d the current, e the playing and f the reading period; w(timeline) is told of a new timeline. */
    public static class QueueTracker {
        public final Timeline.Period a = new Timeline.Period();
        public O0_2 b = O0_2.copyOf(Collections.emptyList());
        public PeriodId d;
        public PeriodId e;
        public PeriodId f;

        public void w(Timeline timeline) {
        }
    }

    public static class Collector {
        public final QueueTracker queueTracker = new QueueTracker();
        public Object player;
    }

    public final Collector c = new Collector();
}
