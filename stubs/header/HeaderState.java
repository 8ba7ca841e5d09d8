// Stand-in for a compose pager state under a renamed package (header.HeaderState; no artifact holds it): current page, page offset fraction and the state holding its page-count provider.
package header;

public final class HeaderState {
    public final float offsetFraction;
    public final int currentPage;
    public Object valueState;

    public HeaderState(float offsetFraction, int currentPage) {
        this.offsetFraction = offsetFraction;
        this.currentPage = currentPage;
    }
}
