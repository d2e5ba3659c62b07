package legacy;

/** The older name of the input reader; one role with extractor.InputReader. */
public interface StreamReader extends extractor.InputReader {
}
