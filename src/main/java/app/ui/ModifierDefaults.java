/*
 * Gives every implementer a defaultModifier that returns the shared ModifierValue.DEFAULT unless
 * it is overridden.
 */
package app.ui;

import androidx.compose.ui.node.j_2;

public interface ModifierDefaults extends j_2
{
   default ModifierValue defaultModifier()
   {
      return ModifierValue.DEFAULT;
   }
}
