package media;

/** Where video is drawn; a null target means no output. */
public final class Output {
    public final Object target;

    private Output(Object target) {
        this.target = target;
    }

    public static Output from(Object target) {
        return new Output(target);
    }
}
