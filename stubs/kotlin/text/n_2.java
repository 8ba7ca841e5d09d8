// Stand-in for the Kotlin standard library's MatcherMatchResult (R8-renamed kotlin.text.n_2; no artifact holds this name): a holds the matcher.
package kotlin.text;

import java.util.regex.Matcher;

public final class n_2 {
    public final Matcher a;

    public n_2(Matcher matcher) {
        this.a = matcher;
    }
}
