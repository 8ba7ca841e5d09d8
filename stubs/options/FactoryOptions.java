// Stand-in for compose's saver options under a renamed package (options.FactoryOptions; no artifact holds it); callers only pass it on.
package options;

public class FactoryOptions {
}
