package standin;

import java.util.Arrays;
import java.util.List;

/** Every area's endpoints, one module an area. */
final class Modules {
    static List<ApiServer.Module> all() {
        return Arrays.asList(new StartModule(), new NewsModule(), new DetailModule(), new GfqModule(),
                new RecruitModule(), new ResumeModule(), new MineModule());
    }

    private Modules() {
    }
}
