// Stand-in for EmojiCompat's MetadataRepoLoaderCallback under a renamed name (loading.LoadCallback; no artifact holds this name): told of a load failure.
package loading;

public interface LoadCallback {
    void onFailed(Throwable throwable);
}
