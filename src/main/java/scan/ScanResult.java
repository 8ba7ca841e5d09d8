package scan;

import java.util.Map;

/** Data read from the chip and the security objects taken out of it. */
public class ScanResult {
    public Map data;
    public Map security;
}
