// Stand-in for compose ui-text LocaleList under its R8-renamed name (locale.LocaleListSpec).
package locale;

import java.util.List;

public final class LocaleListSpec {
    public final List<?> locales;

    public LocaleListSpec(List<?> locales) {
        this.locales = locales;
    }
}
