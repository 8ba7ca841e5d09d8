// Stand-in for an R8-renamed receiver registration (registration.ReceiverRegistration; no artifact holds it): the context a receiver was registered with and the receiver.
package registration;

public final class ReceiverRegistration {
    public Object context;
    public Object receiver;
}
