package app.resources;

import java.util.HashMap;

/** The subscribers of a source by key. */
public class SubscriberMap extends HashMap<Object, Subscriber> {
}
