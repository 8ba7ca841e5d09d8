package app.work;

import java.util.HashMap;

import app.resources.Subscriber;

/** The subscribers registered for work updates by key. */
public class SubscriberRegistry extends HashMap<Object, Subscriber> {
}
