package standin;

/** Every area's endpoints; each area adds its module here. */
final class Modules {
    static final ApiServer.Module[] ALL = {
    };

    private Modules() {
    }
}
