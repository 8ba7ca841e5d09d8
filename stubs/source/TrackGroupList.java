// Stand-in for media3's TrackGroupArray under a renamed name (source.TrackGroupList): length groups, get(i) the i-th.
package source;

import androidx.media3.common.U_2;

public class TrackGroupList {
    public final int length;
    private final U_2[] groups;

    public TrackGroupList(U_2[] groups) {
        this.groups = groups;
        this.length = groups.length;
    }

    public U_2 get(int index) {
        return groups[index];
    }
}
