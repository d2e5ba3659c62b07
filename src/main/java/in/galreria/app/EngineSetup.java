package in.galreria.app;

/** Process-wide engine setup state: set once the Flutter plugins are registered. */
public final class EngineSetup {
    public static boolean pluginsRegistered;

    private EngineSetup() {
    }
}
