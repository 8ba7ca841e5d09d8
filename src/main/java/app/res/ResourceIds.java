/*
 * Holds a single-element int array, ATTRS, for code that needs the value in array form.
 */
package app.res;

public abstract class ResourceIds
{
   public static final int[] ATTRS = {2130969073};
}
