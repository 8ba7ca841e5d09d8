// Stand-in for a renamed result source of an ML Kit task chain (results.ResultSource; no artifact holds it).
package results;

public class ResultSource {
}
