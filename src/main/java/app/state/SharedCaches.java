/*
 * Creates a single L_2 instance when the class is first initialized and keeps it in CACHE for all
 * callers to share.
 */
package app.state;

import androidx.collection.L_2;
import androidx.compose.animation.core.q_2;
import androidx.compose.ui.geometry.Rect;

import app.geometry.Rects;

public abstract class SharedCaches
{
   public static final L_2 CACHE;

    static
    {
      Rect.Companion companion = Rects.COMPANION;
      int animationConstant = q_2.a;
      CACHE = new L_2();
    }
}
