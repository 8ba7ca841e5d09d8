package video;

import java.io.File;

import app.frame.VideoFrame;

/** One request to the video writer's thread: start a movie in file, add frame, or close the movie. */
public class VideoRequest {
    public enum Type { rStartNewMovie, rAddMovieFrame, rCloseMoveFile }

    public final Type type;
    public File file;
    public VideoFrame frame;
    public String label;

    public VideoRequest(Type type) {
        this.type = type;
    }
}
