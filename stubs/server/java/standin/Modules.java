package standin;

import java.util.ArrayList;
import java.util.List;

/** Every area's endpoints: the class standin.<Area>Module of each area that has one. */
final class Modules {
    private static final String[] AREAS = {"Start", "News", "Detail", "Gfq", "Recruit", "Resume", "Mine"};

    static List<ApiServer.Module> all() {
        List<ApiServer.Module> all = new ArrayList<>();
        for (String area : AREAS) {
            try {
                all.add((ApiServer.Module) Class.forName("standin." + area + "Module").getDeclaredConstructor().newInstance());
            } catch (ClassNotFoundException e) {
                // that area has no endpoints yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return all;
    }

    private Modules() {
    }
}
