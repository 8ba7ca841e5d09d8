// Stand-in for an R8-renamed navigation builder (androidx.navigation.b_2; navigation is not served) that IxrerexActivity's navigation lambdas take; callers only cast to it.
package androidx.navigation;

public class b_2 {
}
