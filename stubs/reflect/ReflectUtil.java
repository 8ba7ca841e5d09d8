// Stand-in for an R8-renamed compose element type (reflect.ReflectUtil; no artifact holds it) that a vector of 16 is made for.
package reflect;

public class ReflectUtil {
}
