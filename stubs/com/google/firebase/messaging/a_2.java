// Stand-in for an R8-renamed ID3 frame predicate (com.google.firebase.messaging.a_2; no artifact holds it).
package com.google.firebase.messaging;

public class a_2 {
}
