/*
 * Holds a paused flag, a started flag and a buffer size on top of a wrapped value, plus one shared
 * table of four sample rates.
 */
package app.audio;

import app.player.BaseWrapper;

public final class AudioStreamState extends BaseWrapper
{
   public static final int[] SAMPLE_RATES;  // Sample rates in Hz
   static {
      SAMPLE_RATES = new int[] {5512, 11025, 22050, 44100};
   }

   public boolean paused;
   public boolean started;
   public int bufferSize;

    public AudioStreamState(Object value) {
        super(value);
    }
}
