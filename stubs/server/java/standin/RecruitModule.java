package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the recruitment API (jobs, companies, evaluations, follows, subscriptions,
 * deliveries and the job search of the talents pages). Seeded from data/recruit_*.json; what users
 * do is kept in the lists recruit_deliveries, recruit_collects, recruit_follows and
 * recruit_evaluation_likes, keyed by the user id of Store.user.
 */
public final class RecruitModule implements ApiServer.Module {
    private static final int PAGE = 10;
    private Store store;

    @Override
    public void register(ApiServer server) {
        store = server.store;
        server.route("/api/JobSearchManage/GetJobs", this::jobs);
        server.route("/api/GetCompanyJobList", this::companyJobs);
        server.route("/api/JobEvaluateV3_0", this::evaluations);
        server.route("/api/DeliverEvaluateLike", this::likeEvaluation);
        server.route("/api/GetNewCompanyBaseData", this::company);
        server.route("/api/JobGetNewBaseData", this::job);
        server.route("/api/JobGetUertRelevant", this::relevantJobs);
        server.route("/api/JobDeliver", this::deliver);
        server.route("/api/JobCollectJob", this::collect);
        server.route("/api/JobBathDeleteCollect", this::deleteCollects);
        server.route("/api/UserGetMyCollectJob", this::collects);
        server.route("/api/JobAttentionCompany", this::follow);
        server.route("/api/UserGetOllowConverCompany", this::follows);
        server.route("/api/GetHotCompany", req -> ok(map(companies(), c -> c.get("Hot").getAsBoolean()
                ? obj("CompanyID", c.get("ID"), "CompanyLogoPath", c.get("CompanyLogoPath")) : null)));
        server.route("/Home/APP_GetCarouselJob", req -> ok(map(companies(), c -> {
            JsonArray names = new JsonArray();
            for (JsonObject j : openJobs(c.get("ID").getAsInt())) {
                if (!names.contains(j.get("JobName"))) names.add(j.get("JobName"));
            }
            return names.size() == 0 ? null
                    : obj("CompanyID", c.get("ID"), "Title", "<b>" + c.get("CompanyName").getAsString() + "</b> 正在招聘", "JobName", names);
        })));
        server.route("/api/GetClass", req -> ok(store.list("recruit_classes")));
        server.route("/JobManage/APP_GetWhereIndustry", req -> ok(map(store.list("recruit_classes"),
                c -> c.get("ClassID").getAsInt() == 0 ? null : obj("ID", c.get("ClassID"), "ChineseName", c.get("ClassName")))));
        server.route("/JobManage/APP_GetHotCity", req -> ok(store.list("recruit_hot_cities")));
        server.route("/JobManage/APP_GetHotKeyWord", req -> ok(store.list("recruit_hot_keywords")));
        server.route("/JobManage/APP_SearchKeyWord", this::searchKeyWord);
        server.route("/JobManage/APP_SearchList", this::searchList);
    }

    // ---- answers

    /** A channel's open jobs: one industry class (0 is all), and one province or city (0 is all). */
    private Object jobs(ApiServer.Req req) {
        int industry = req.intParam("Common_IndustryType", 0);
        int province = req.intParam("ProvinceID", 0);
        String user = userId(req);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject j : allOpenJobs()) {
            if ((industry == 0 || industry == j.get("IndustryType").getAsInt())
                    && (province == 0 || province == j.get("ProvinceID").getAsInt() || province == j.get("CityID").getAsInt())) {
                rows.add(itemJob(j, user));
            }
        }
        return ok(page(rows, req.intParam("NowShowRowCount", 0), PAGE));
    }

    private Object companyJobs(ApiServer.Req req) {
        int type = req.intParam("TypeID", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject j : openJobs(req.intParam("CompanyID", 0))) {
            if (type == 0 || type == j.get("TypeID").getAsInt()) rows.add(companyJob(j));
        }
        int size = req.intParam("PageSize", PAGE);
        return ok(obj("Data", page(rows, (req.intParam("PageIndex", 1) - 1) * size, size)));
    }

    private Object evaluations(ApiServer.Req req) {
        int size = req.intParam("PageSize", 15);
        List<JsonObject> rows = evaluationsOf(req.intParam("CompanyID", 0), userId(req));
        return ok(page(rows, (req.intParam("PageIndex", 1) - 1) * size, size));
    }

    private Object likeEvaluation(ApiServer.Req req) {
        String user = userId(req);
        if (user == null) return fail("请先登录");
        JsonObject e = store.find("recruit_evaluations", "EvaluteID", req.param("EvaluteID"));
        if (e == null) return fail("该评价不存在");
        if (findMine("recruit_evaluation_likes", user, "EvaluteID", e.get("EvaluteID").getAsString()) != null) {
            return fail("您已经点过赞了");
        }
        store.list("recruit_evaluation_likes").add(obj("UserID", user, "EvaluteID", e.get("EvaluteID")));
        e.addProperty("LikeCount", e.get("LikeCount").getAsInt() + 1);
        return ok("");
    }

    private Object company(ApiServer.Req req) {
        JsonObject c = store.find("recruit_companies", "ID", req.param("CompanyID"));
        if (c == null) return fail("该公司不存在");
        String user = userId(req);
        int id = c.get("ID").getAsInt();
        JsonObject d = copy(c, "ID", "CompanyName", "CompanyLogoPath", "CompanyNatureName", "CompanyScale",
                "CompanyIndustry", "CompanyAddress", "CompanyIntroduce");
        d.addProperty("IsAttention", user != null && findMine("recruit_follows", user, "CompanyID", "" + id) != null);
        Map<Integer, String> types = new LinkedHashMap<>();
        Map<String, JsonArray> departments = new LinkedHashMap<>();
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonObject j : openJobs(id)) {
            types.put(j.get("TypeID").getAsInt(), j.get("TypeName").getAsString());
            JsonObject row = companyJob(j);
            jobs.add(row);
            JsonObject inDepartment = row.deepCopy();
            inDepartment.add("DeparmentName", j.get("DeparmentName"));
            departments.computeIfAbsent(j.get("DeparmentName").getAsString(), k -> new JsonArray()).add(inDepartment);
        }
        JsonArray typeRows = new JsonArray();
        types.forEach((typeId, name) -> typeRows.add(obj("TypeID", typeId, "TypeName", name, "Select", false)));
        d.add("JobClassTypeCount", typeRows);
        d.add("CompanyJobList", page(jobs, 0, PAGE));
        JsonArray groups = new JsonArray();
        departments.values().forEach(groups::add);
        d.add("DepartmentJobList", groups);
        d.add("CompanyManagerList", c.get("Managers"));
        List<JsonObject> evaluations = evaluationsOf(id, user);
        d.add("EvaluateInfoList", page(evaluations, 0, 15));
        d.add("IndexEvaluate", indexEvaluate(evaluations));
        return ok(d);
    }

    private Object job(ApiServer.Req req) {
        JsonObject j = store.find("recruit_jobs", "JobID", req.param("JobID"));
        if (j == null) return fail("该职位不存在");
        String user = userId(req);
        JsonObject item = itemJob(j, user);
        item.add("JobDescribe", j.get("JobDescribe"));
        item.addProperty("IsCollect", user != null && findMine("recruit_collects", user, "JobID", j.get("JobID").getAsString()) != null);
        item.addProperty("IsAttention", user != null && findMine("recruit_follows", user, "CompanyID", j.get("CompanyID").getAsString()) != null);
        return ok(item);
    }

    private Object relevantJobs(ApiServer.Req req) {
        JsonObject j = store.find("recruit_jobs", "JobID", req.param("JobID"));
        List<JsonObject> rows = new ArrayList<>();
        if (j != null) {
            for (JsonObject other : allOpenJobs()) {
                if (other != j && other.get("IndustryType").equals(j.get("IndustryType"))) rows.add(itemJob(other, userId(req)));
            }
        }
        return ok(page(rows, 0, 5));
    }

    /** One delivery of a user who has a resume to a job; a second one is refused. */
    private Object deliver(ApiServer.Req req) {
        String user = userId(req);
        if (user == null) return fail("请先登录");
        if (mine("resume_resumes", user).isEmpty()) return fail("请先创建简历");
        JsonObject j = store.find("recruit_jobs", "JobID", req.param("JobID"));
        if (j == null || j.get("JobState").getAsInt() != 0) return fail("该职位已失效");
        if (findMine("recruit_deliveries", user, "JobID", j.get("JobID").getAsString()) != null) return fail("您已投递过该职位");
        store.list("recruit_deliveries").add(obj("UserID", user, "JobID", j.get("JobID"), "CompanyID", j.get("CompanyID"),
                "DisposeState", 0, "DisposeDate", now()));
        return ok("投递成功");
    }

    private Object collect(ApiServer.Req req) {
        String user = userId(req);
        if (user == null) return fail("请先登录");
        JsonObject j = store.find("recruit_jobs", "JobID", req.param("JobID"));
        if (j == null) return fail("该职位不存在");
        if (findMine("recruit_collects", user, "JobID", j.get("JobID").getAsString()) == null) {
            store.list("recruit_collects").add(obj("UserID", user, "JobID", j.get("JobID"), "LocalDate", now()));
        }
        return ok("");
    }

    private Object deleteCollects(ApiServer.Req req) {
        String user = userId(req);
        if (user == null) return fail("请先登录");
        List<String> ids = Arrays.asList(req.param("JobIDs", "").split(","));
        JsonArray collects = store.list("recruit_collects");
        for (int i = collects.size() - 1; i >= 0; i--) {
            JsonObject c = collects.get(i).getAsJsonObject();
            if (c.get("UserID").getAsString().equals(user) && ids.contains(c.get("JobID").getAsString())) collects.remove(i);
        }
        return ok("");
    }

    /** The user's subscribed jobs, newest first. */
    private Object collects(ApiServer.Req req) {
        String user = userId(req);
        if (user == null) return fail("请先登录");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : mine("recruit_collects", user)) {
            JsonObject j = store.find("recruit_jobs", "JobID", c.get("JobID").getAsString());
            JsonObject company = store.find("recruit_companies", "ID", j.get("CompanyID").getAsString());
            rows.add(obj("Jobid", j.get("JobID"), "Companyid", j.get("CompanyID"), "Jobname", j.get("JobName"),
                    "CompanyName", company.get("CompanyName"), "Pre_taxMonthlyPay", j.get("PayValue"),
                    "WorkAddressShowName", j.get("WorkAddressShowName"), "WorkYearName", j.get("WorkYearName"),
                    "JobEducationName", j.get("JobEducationName"), "JobState", j.get("JobState"),
                    "LocalDate", c.get("LocalDate").getAsString().substring(0, 10), "Time", c.get("LocalDate")));
        }
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("Time").getAsString()).reversed());
        return ok(rows);
    }

    /** IsAttention 1 follows the company, 0 stops following it. */
    private Object follow(ApiServer.Req req) {
        String user = userId(req);
        if (user == null) return fail("请先登录");
        JsonObject c = store.find("recruit_companies", "ID", req.param("CompanyID"));
        if (c == null) return fail("该公司不存在");
        String id = c.get("ID").getAsString();
        JsonObject existing = findMine("recruit_follows", user, "CompanyID", id);
        if ("0".equals(req.param("IsAttention"))) {
            store.list("recruit_follows").remove(existing);
        } else if (existing == null) {
            store.list("recruit_follows").add(obj("UserID", user, "CompanyID", c.get("ID"), "LockDate", now()));
        }
        return ok("");
    }

    private Object follows(ApiServer.Req req) {
        String user = userId(req);
        if (user == null) return fail("请先登录");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : mine("recruit_follows", user)) {
            JsonObject c = store.find("recruit_companies", "ID", f.get("CompanyID").getAsString());
            rows.add(obj("CompanyID", c.get("ID"), "CompanyName", c.get("CompanyName"), "CompanyLogoPath", c.get("CompanyLogoPath"),
                    "RecruitJobCount", openJobs(c.get("ID").getAsInt()).size(), "LockDate", f.get("LockDate")));
        }
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("LockDate").getAsString()).reversed());
        return ok(rows);
    }

    /** Suggestions for typed text: job names containing it, and the companies whose name does. */
    private Object searchKeyWord(ApiServer.Req req) {
        String input = req.param("InputKey", "");
        JsonArray keys = new JsonArray();
        for (JsonObject j : allOpenJobs()) {
            if (j.get("JobName").getAsString().contains(input) && !keys.contains(j.get("JobName"))) keys.add(j.get("JobName"));
        }
        JsonArray comps = new JsonArray();
        for (JsonObject c : companies()) {
            if (c.get("CompanyName").getAsString().contains(input)) {
                comps.add(obj("CompanyID", c.get("ID"), "CompanyName", c.get("CompanyName"), "CompanyLogoPath", c.get("CompanyLogoPath"),
                        "CityName", c.get("CityName"), "IndustryTypeName", c.get("CompanyIndustry"),
                        "CompanyJobCount", openJobs(c.get("ID").getAsInt()).size()));
            }
        }
        return ok(obj("CompanyMatchCount", comps.size(), "ListKeyWord", keys, "CompanyList", comps));
    }

    /**
     * The job search: PostData holds the keyword (matched against job names for KeyWordType 1,
     * company names for 2, either otherwise), a company, the cities or provinces, the yearly pay
     * range in 10000 yuan (0 to 100 is no limit), work-year and education codes, industries and
     * company natures (an empty list is no limit), and the row offset.
     */
    private Object searchList(ApiServer.Req req) {
        JsonObject p = new JsonParser().parse(req.param("PostData", "{}")).getAsJsonObject();
        String keyword = p.has("KeyWord") ? p.get("KeyWord").getAsString().trim() : "";
        int keyType = p.has("KeyWordType") ? p.get("KeyWordType").getAsInt() : 0;
        String companyId = p.has("CompanyID") ? p.get("CompanyID").getAsString() : "0";
        int min = p.has("Pre_taxMonthlyPayMin") ? p.get("Pre_taxMonthlyPayMin").getAsInt() : 0;
        int max = p.has("Pre_taxMonthlyPayMax") ? p.get("Pre_taxMonthlyPayMax").getAsInt() : 100;
        JsonObject u = p.has("UserID") ? store.find("users", "id", p.get("UserID").getAsString()) : null;
        String user = u == null ? null : u.get("id").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject j : allOpenJobs()) {
            JsonObject c = store.find("recruit_companies", "ID", j.get("CompanyID").getAsString());
            boolean inJob = j.get("JobName").getAsString().contains(keyword);
            boolean inCompany = c.get("CompanyName").getAsString().contains(keyword);
            int pay = j.get("YearPay").getAsInt();
            if ((keyType == 1 ? inJob : keyType == 2 ? inCompany : inJob || inCompany)
                    && ("0".equals(companyId) || "".equals(companyId) || companyId.equals(j.get("CompanyID").getAsString()))
                    && (min <= 1 && max >= 100 || pay >= min && pay <= max)
                    && (anyOf(p, "CityID", j.get("CityID")) || anyOf(p, "CityID", j.get("ProvinceID")) || empty(p, "CityID"))
                    && (empty(p, "WorkYear") || anyOf(p, "WorkYear", j.get("WorkYearCode")))
                    && (empty(p, "JobEducationID") || anyOf(p, "JobEducationID", j.get("JobEducationID")))
                    && (empty(p, "CompanyType") || anyOf(p, "CompanyType", j.get("IndustryType")))
                    && (empty(p, "CompanyNatureID") || anyOf(p, "CompanyNatureID", c.get("CompanyNatureID")))) {
                rows.add(itemJob(j, user));
            }
        }
        return ok(page(rows, p.has("NowShowRowCount") ? p.get("NowShowRowCount").getAsInt() : 0, PAGE));
    }

    // ---- rows

    private JsonObject itemJob(JsonObject j, String user) {
        JsonObject c = store.find("recruit_companies", "ID", j.get("CompanyID").getAsString());
        JsonObject o = copy(j, "JobID", "JobName", "CompanyID", "PayValue", "WorkAddressShowName", "JobEducationName",
                "WorkYearName", "WorkYear", "Correlationlable", "RealHeadPath", "LinkUserName", "LockRate", "Isshipping",
                "NewestRefreshDate");
        o.add("CompanyName", c.get("CompanyName"));
        o.add("CompanyLogoPath", c.get("CompanyLogoPath"));
        o.add("CompanyNatureName", c.get("CompanyNatureName"));
        o.add("CompanyScale", c.get("CompanyScale"));
        o.add("CompanyIndustry", c.get("CompanyIndustry"));
        o.addProperty("EvaluateCount", evaluationsOf(c.get("ID").getAsInt(), null).size());
        o.addProperty("IsDeliver", user != null && findMine("recruit_deliveries", user, "JobID", j.get("JobID").getAsString()) != null);
        return o;
    }

    private static JsonObject companyJob(JsonObject j) {
        return obj("JobID", j.get("JobID"), "Isshipping", j.get("Isshipping"), "JobTitle", j.get("JobName"),
                "Salary", j.get("PayValue"), "RefreshTime", j.get("NewestRefreshDate"), "WorkCity", j.get("WorkAddressShowName"),
                "WorkYear", j.get("WorkYearName"), "Education", j.get("JobEducationName"));
    }

    private List<JsonObject> evaluationsOf(int companyId, String user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list("recruit_evaluations")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("CompanyID").getAsInt() == companyId) {
                JsonObject row = o.deepCopy();
                row.addProperty("IsUserPraise", user != null
                        && findMine("recruit_evaluation_likes", user, "EvaluteID", o.get("EvaluteID").getAsString()) != null);
                rows.add(row);
            }
        }
        return rows;
    }

    /** Average scores, one decimal; the comprehensive score is the mean of the three. */
    private static JsonElement indexEvaluate(List<JsonObject> evaluations) {
        if (evaluations.isEmpty()) return JsonNull.INSTANCE;
        double desc = 0, interviewer = 0, environment = 0;
        for (JsonObject e : evaluations) {
            desc += e.get("JobDescScore").getAsDouble();
            interviewer += e.get("InterviewerScore").getAsDouble();
            environment += e.get("EvironmentalScore").getAsDouble();
        }
        int n = evaluations.size();
        return obj("JobDescScore", one(desc / n), "InterviewerScore", one(interviewer / n),
                "EnvironmentalScore", one(environment / n), "ComprehensiveScore", one((desc + interviewer + environment) / 3 / n));
    }

    // ---- helpers

    private List<JsonObject> companies() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list("recruit_companies")) rows.add(e.getAsJsonObject());
        return rows;
    }

    /** Open jobs (JobState 0), newest refresh first. */
    private List<JsonObject> allOpenJobs() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list("recruit_jobs")) {
            if (e.getAsJsonObject().get("JobState").getAsInt() == 0) rows.add(e.getAsJsonObject());
        }
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("NewestRefreshDate").getAsString()).reversed());
        return rows;
    }

    private List<JsonObject> openJobs(int companyId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject j : allOpenJobs()) {
            if (j.get("CompanyID").getAsInt() == companyId) rows.add(j);
        }
        return rows;
    }

    private String userId(ApiServer.Req req) {
        JsonObject u = store.user(req);
        return u == null ? null : u.get("id").getAsString();
    }

    private List<JsonObject> mine(String list, String user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            if (e.getAsJsonObject().get("UserID").getAsString().equals(user)) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    private JsonObject findMine(String list, String user, String key, String value) {
        for (JsonObject o : mine(list, user)) {
            if (o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    private static boolean empty(JsonObject p, String key) {
        return !p.has(key) || p.get(key).getAsJsonArray().size() == 0;
    }

    private static boolean anyOf(JsonObject p, String key, JsonElement value) {
        if (!p.has(key) || value == null) return false;
        for (JsonElement e : p.get(key).getAsJsonArray()) {
            if (e.getAsString().equals(value.getAsString())) return true;
        }
        return false;
    }

    private static JsonArray page(List<JsonObject> rows, int from, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, from); i < rows.size() && i < from + size; i++) out.add(rows.get(i));
        return out;
    }

    private interface Row {
        JsonObject of(JsonObject o);
    }

    private static JsonArray map(Iterable<?> rows, Row f) {
        JsonArray out = new JsonArray();
        for (Object o : rows) {
            JsonObject r = f.of(o instanceof JsonObject ? (JsonObject) o : ((JsonElement) o).getAsJsonObject());
            if (r != null) out.add(r);
        }
        return out;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) o.add(k, from.get(k));
        }
        return o;
    }

    private static String one(double v) {
        return String.format(java.util.Locale.ROOT, "%.1f", v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    private static JsonObject obj(Object... kv) {
        return ApiServer.obj(kv);
    }

    private static JsonObject ok(Object data) {
        return obj("State", 1, "PromptMessage", "", "DataUpdataState", 1, "ResultData", data);
    }

    private static JsonObject fail(String message) {
        return obj("State", 0, "PromptMessage", message, "DataUpdataState", 0, "ResultData", null);
    }
}
