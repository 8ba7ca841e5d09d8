/*
 * Base class whose protected constructor passes 0 to the ReflectUtil constructor for every
 * subclass.
 */
package app.sequence;

import app.reflect.ReflectUtil;

public abstract class DefaultSequenceBase
        extends ReflectUtil
{
    protected DefaultSequenceBase() {
        super(0);
    }
}
