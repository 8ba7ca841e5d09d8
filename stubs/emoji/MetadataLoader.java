// Stand-in for EmojiCompat's MetadataRepoLoader under a renamed name (emoji.MetadataLoader; no artifact holds this name): loads the emoji metadata for a listener.
package emoji;

public interface MetadataLoader {
    void load(LoadListener listener);
}
