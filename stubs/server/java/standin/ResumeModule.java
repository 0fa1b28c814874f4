package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the resume and application API of the recruitment server. Resumes, with their
 * single-valued parts under "Basic" and their five section lists, are seeded from
 * data/resume_resumes.json; the user's applications are the list recruit_deliveries (seeded from
 * data/recruit_deliveries.json and added to by the job delivery of RecruitModule). An
 * application's state follows its Steps (the company's decisions, in order); SeenSteps counts the
 * steps the user has seen. Written interview evaluations go to recruit_evaluations, where the
 * company page lists them.
 */
public final class ResumeModule implements ApiServer.Module {
    /** Field lists of the resume parts: "*" marks a required field, ":i" an int, ":d" a number. */
    private static final String[] BASIC = {"*UserName", "*UserSex:i", "*Birthday", "*EducationShow", "*WorkYear", "NationID:i",
            "PoliticsStatus:i", "MarriageState:i", "NowDwellAddress", "RegisteredPlaceAddress"};
    private static final String[] SELF = {"*SelfAssessment"};
    private static final String[] SKILL = {"*SkillDescribe"};
    private static final String[] INTENTION = {"*BegPosition_IndustryShowName", "*BegPosition_Post",
            "*BegPosition_Region_ProvinceShowName", "BegPosition_Pay:d", "ApplyJobState:i", "BegPosition_InPlaceDate:i"};
    private static final String[] WORK = {"*CompanyName", "CompanyIndustryName", "DepartmentName", "*OfficeholdingName",
            "*PracticeStartDate", "*PracticeEndDate", "Work_NowPay", "*WorkResponsibility"};
    private static final String[] EDU = {"*GraduateInstitutionsName", "*MajorName", "*DegreeType:i", "*EducationStartDate",
            "*EducationEndDate", "MajorDescribe"};
    private static final String[] TRAIN = {"*TrainCourse", "*TrainOrganization", "TrainAddress", "GetCertificate",
            "*TrainStartDate", "*TrainEndDate", "TrainDescirbe"};
    private static final String[] LANGUAGE = {"*Language_WorkID:i", "*Language_ProficiencyGrade:i", "Language_ExaminationGrade:i",
            "Language_Performance:i"};
    private static final String[] CER = {"*CertificateName", "IssueUnit", "*GetDate", "CertificateDescribe"};
    private static final String[] STEP_TEXT = {"投递成功", "待沟通", "面试通知", "不合适", "", "", "简历被查看"};

    private Store store;
    private ApiServer server;

    @Override
    public void register(ApiServer server) {
        this.server = server;
        store = server.store;
        server.route("/api/ResumeGetResumeList", this::resumes);
        server.route("/api/ResumeGetMyData", req -> {
            JsonObject r = resume(req);
            return r == null ? fail("该简历不存在") : ok(cv(r));
        });
        server.route("/ResumeManage/ResumePreview", this::preview);
        server.route("/api/User_RefreshResume", req -> edit(req, r -> ok(now())));
        server.route("/api/ResumeSetDefaultResume", req -> withResume(req, r -> {
            for (JsonObject other : resumesOf(r.get("UserID").getAsString())) other.addProperty("IsDefault", other == r);
            return ok("");
        }));
        server.route("/api/ResumeTransmitResume", req -> withResume(req, r -> {
            String email = req.param("Email", "");
            if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) return fail("请输入正确的邮箱");
            store.list("resume_transmits").add(obj("ResumeID", r.get("ResumeID"), "Email", email, "Date", now()));
            return ok("简历已发送至" + email);
        }));
        server.route("/api/User_UpdateResumeBasic", req -> edit(req, r -> {
            JsonObject refused = update(r.getAsJsonObject("Basic"), BASIC, req);
            if (refused == null && req.param("ResumeOpenTyple") != null) {
                r.addProperty("ResumeOpenTyple", req.intParam("ResumeOpenTyple", 0));
            }
            return refused != null ? refused : ok("");
        }));
        basicPart("/api/ResumeUpdateSelfAssessment", SELF);
        basicPart("/api/ResumeUpdateSkillDescribe", SKILL);
        basicPart("/api/ResumeUpdateBegPosition", INTENTION);
        section("/api/ResumeDeailExperience/UpdateExperience", "/api/ResumeDeailExperience/DeleteExperience", "WorkExps", WORK);
        section("/api/ResumeEducation/UpdateEducation", "/api/ResumeEducation/DeleteEducation", "EduExps", EDU);
        section("/api/ResumeDeailTrain/UserTrainUpdate", "/api/ResumeDeailTrain/DeleteTrain", "TraExps", TRAIN);
        section("/api/ResumeDeailLanguage/UpdateLanguage", "/api/ResumeDeailLanguage/DeleteLanguage", "Languages", LANGUAGE);
        section("/api/ResumeDeailCertificate/UpdateCertificate", "/api/ResumeDeailCertificate/DeleteCertificate", "Cers", CER);

        server.route("/api/DeliverRecord", this::applications);
        server.route("/api/DeliverDeail", req -> {
            JsonObject a = application(req);
            if (a == null) return fail("该投递记录不存在");
            JsonObject row = row(a);
            JsonArray shaft = new JsonArray();
            JsonArray steps = a.getAsJsonArray("Steps");
            for (int i = steps.size() - 1; i >= 0; i--) shaft.add(steps.get(i));
            row.add("TimeShaft", shaft);
            return ok(row);
        });
        server.route("/api/UserReadMessage", req -> {
            JsonObject a = application(req);
            if (a == null) return fail("该投递记录不存在");
            a.addProperty("SeenSteps", a.getAsJsonArray("Steps").size());
            return ok("");
        });
        server.route("/api/DeliverAffirmOffer", req -> {
            JsonObject a = application(req);
            if (a == null) return fail("该投递记录不存在");
            if (!interviewed(a)) return fail("面试后才能确认OFFER");
            if (!a.get("IsUserAffirmOffice").getAsString().isEmpty()) return fail("您已答复过该OFFER");
            a.addProperty("IsUserAffirmOffice", "true".equals(req.param("IsAffirm")) ? "true" : "false");
            return ok("");
        });
        server.route("/api/DeliverSubmitEvaluate", this::evaluate);
    }

    // ---- resumes

    private Object resumes(ApiServer.Req req) {
        JsonObject u = store.user(req);
        if (u == null) return fail("请先登录");
        JsonArray rows = new JsonArray();
        for (JsonObject r : resumesOf(u.get("id").getAsString())) {
            rows.add(obj("ResumeID", r.get("ResumeID"), "ResumeTitle", r.get("ResumeTitle"), "ResumeUpdateDate", r.get("ResumeUpdateDate"),
                    "ResumeOpenTyple", r.get("ResumeOpenTyple"), "IsDefault", r.get("IsDefault"), "IntegrityValue", integrity(r)));
        }
        return ok(rows);
    }

    /** Percent of the resume filled in: each part weighs as much as it tells an employer. */
    private static int integrity(JsonObject r) {
        JsonObject b = r.getAsJsonObject("Basic");
        int sum = 0;
        sum += filled(b, "UserName") ? 25 : 0;
        sum += filled(b, "SelfAssessment") ? 10 : 0;
        sum += filled(b, "BegPosition_Post") ? 15 : 0;
        sum += r.getAsJsonArray("WorkExps").size() > 0 ? 15 : 0;
        sum += r.getAsJsonArray("EduExps").size() > 0 ? 15 : 0;
        sum += r.getAsJsonArray("TraExps").size() > 0 ? 5 : 0;
        sum += r.getAsJsonArray("Languages").size() > 0 ? 5 : 0;
        sum += r.getAsJsonArray("Cers").size() > 0 ? 5 : 0;
        sum += filled(b, "SkillDescribe") ? 5 : 0;
        return sum;
    }

    private JsonObject cv(JsonObject r) {
        JsonObject basic = r.getAsJsonObject("Basic").deepCopy();
        basic.add("ResumeOpenTyple", r.get("ResumeOpenTyple"));
        if (filled(basic, "Birthday")) {
            Calendar now = Calendar.getInstance();
            String birthday = basic.get("Birthday").getAsString();
            int age = now.get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
            if (now.get(Calendar.MONTH) + 1 < Integer.parseInt(birthday.substring(5, 7))) age--;
            basic.addProperty("UserAge", age);
        }
        JsonObject d = obj("Basic", basic);
        for (String list : new String[] {"WorkExps", "EduExps", "TraExps", "Languages", "Cers"}) {
            d.add(list, r.get(list));
        }
        return d;
    }

    private Object preview(ApiServer.Req req) {
        JsonObject r = resume(req);
        if (r == null) return "<html><body>该简历不存在</body></html>";
        JsonObject b = r.getAsJsonObject("Basic");
        StringBuilder html = new StringBuilder("<html><body><h2>").append(text(b, "UserName")).append("</h2><p>")
                .append(text(b, "EducationShow")).append(" | ").append(text(b, "NowDwellAddress")).append("</p><h3>求职意向</h3><p>")
                .append(text(b, "BegPosition_Post")).append("</p><h3>自我评价</h3><p>").append(text(b, "SelfAssessment")).append("</p>");
        html.append("<h3>工作经历</h3>");
        for (JsonElement e : r.getAsJsonArray("WorkExps")) {
            html.append("<p>").append(text(e.getAsJsonObject(), "CompanyName")).append(" ")
                    .append(text(e.getAsJsonObject(), "OfficeholdingName")).append("</p>");
        }
        html.append("<h3>教育经历</h3>");
        for (JsonElement e : r.getAsJsonArray("EduExps")) {
            html.append("<p>").append(text(e.getAsJsonObject(), "GraduateInstitutionsName")).append(" ")
                    .append(text(e.getAsJsonObject(), "MajorName")).append("</p>");
        }
        return html.append("<h3>专业技能</h3><p>").append(text(b, "SkillDescribe")).append("</p></body></html>").toString();
    }

    private interface Change {
        JsonObject apply(JsonObject resume);
    }

    /** An action on one of the request user's resumes (ResumeID). */
    private Object withResume(ApiServer.Req req, Change change) {
        JsonObject r = resume(req);
        return r == null ? fail(store.user(req) == null ? "请先登录" : "该简历不存在") : change.apply(r);
    }

    /** A change to a resume: once taken, the resume's update date is now. */
    private Object edit(ApiServer.Req req, Change change) {
        return withResume(req, r -> {
            JsonObject answer = change.apply(r);
            if (answer.get("State").getAsInt() == 1) r.addProperty("ResumeUpdateDate", now());
            return answer;
        });
    }

    private void basicPart(String path, String[] fields) {
        server.route(path, req -> edit(req, r -> {
            JsonObject refused = update(r.getAsJsonObject("Basic"), fields, req);
            return refused != null ? refused : ok("");
        }));
    }

    /** One list of a resume: ID 0 (or none) adds an entry, another ID changes that entry; delete removes it. */
    private void section(String updatePath, String deletePath, String list, String[] fields) {
        server.route(updatePath, req -> edit(req, r -> {
            JsonArray entries = r.getAsJsonArray(list);
            int id = req.intParam("ID", 0);
            JsonObject entry = id == 0 ? obj("ID", store.newId()) : find(entries, id);
            if (entry == null) return fail("该条目不存在");
            JsonObject refused = update(entry, fields, req);
            if (refused != null) return refused;
            if (id == 0) entries.add(entry);
            sort(entries, fields);
            return ok(entry.get("ID").getAsString());
        }));
        server.route(deletePath, req -> edit(req, r -> {
            JsonObject entry = find(r.getAsJsonArray(list), req.intParam("ID", 0));
            if (entry == null) return fail("该条目不存在");
            r.getAsJsonArray(list).remove(entry);
            return ok("");
        }));
    }

    /**
     * Takes the listed fields from the request into the object, after checking that every required
     * one is there and that a start date is not after its end date; returns the refusal, or null.
     */
    private static JsonObject update(JsonObject into, String[] fields, ApiServer.Req req) {
        String start = null;
        for (String f : fields) {
            String name = name(f);
            String value = req.param(name, "").trim();
            if (f.startsWith("*") && value.isEmpty()) return fail("请填写完整的信息（" + name + "）");
            if (name.endsWith("StartDate")) start = value;
            if (name.endsWith("EndDate") && start != null && start.compareTo(value) > 0) return fail("开始时间不能晚于结束时间");
        }
        for (String f : fields) {
            String name = name(f);
            String value = req.param(name, "").trim();
            if (f.endsWith(":i")) {
                into.addProperty(name, value.isEmpty() ? 0 : Integer.parseInt(value));
            } else if (f.endsWith(":d")) {
                into.addProperty(name, value.isEmpty() ? 0 : Double.parseDouble(value));
            } else {
                into.addProperty(name, value);
            }
        }
        return null;
    }

    /** Newest first, by the start (or obtained) date where the list has one. */
    private static void sort(JsonArray entries, String[] fields) {
        String key = null;
        for (String f : fields) {
            if (name(f).endsWith("StartDate") || name(f).equals("GetDate")) key = name(f);
        }
        if (key == null) return;
        final String by = key;
        List<JsonElement> rows = new ArrayList<>();
        entries.forEach(rows::add);
        rows.sort(Comparator.comparing((JsonElement e) -> e.getAsJsonObject().get(by).getAsString()).reversed());
        while (entries.size() > 0) entries.remove(0);
        rows.forEach(entries::add);
    }

    private JsonObject resume(ApiServer.Req req) {
        JsonObject u = store.user(req);
        if (u == null) return null;
        for (JsonObject r : resumesOf(u.get("id").getAsString())) {
            if (r.get("ResumeID").getAsString().equals(req.param("ResumeID"))) return r;
        }
        return null;
    }

    private List<JsonObject> resumesOf(String user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list("resume_resumes")) {
            if (e.getAsJsonObject().get("UserID").getAsString().equals(user)) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    // ---- applications

    /** The user's applications, latest change first; DisposeState 2 gives the interview invitations only. */
    private Object applications(ApiServer.Req req) {
        JsonObject u = store.user(req);
        if (u == null) return fail("请先登录");
        int state = req.intParam("DisposeState", -1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : applicationsOf(u.get("id").getAsString())) {
            JsonObject row = row(a);
            if (state == -1 || row.get("DisposeState").getAsInt() == state) rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("DisposeDate").getAsString()).reversed());
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return ok(out);
    }

    private List<JsonObject> applicationsOf(String user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list("recruit_deliveries")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("UserID").getAsString().equals(user)) {
                if (!a.has("Steps")) {
                    JsonArray steps = new JsonArray();
                    steps.add(step(0, a.get("DisposeDate").getAsString()));
                    a.add("Steps", steps);
                    a.addProperty("DeliverID", store.newId());
                    a.addProperty("SeenSteps", 1);
                    a.addProperty("AppleDate", "");
                    a.addProperty("IsUserEvaluate", false);
                    a.addProperty("IsUserAffirmOffice", "");
                }
                rows.add(a);
            }
        }
        return rows;
    }

    /** The application of the request's DeliverID, or of its JobID (one application a job). */
    private JsonObject application(ApiServer.Req req) {
        JsonObject u = store.user(req);
        if (u == null) return null;
        for (JsonObject a : applicationsOf(u.get("id").getAsString())) {
            if (a.get("DeliverID").getAsString().equals(req.param("DeliverID"))
                    || a.get("JobID").getAsString().equals(req.param("JobID"))) return a;
        }
        return null;
    }

    /**
     * An application as both lists read it: the job and company, the state of its last step
     * (a "viewed" step marks it read and keeps the state before it), and the time of that step.
     */
    private JsonObject row(JsonObject a) {
        JsonObject j = store.find("recruit_jobs", "JobID", a.get("JobID").getAsString());
        JsonObject c = store.find("recruit_companies", "ID", a.get("CompanyID").getAsString());
        JsonArray steps = a.getAsJsonArray("Steps");
        int state = 0;
        boolean read = false;
        for (JsonElement e : steps) {
            int s = e.getAsJsonObject().get("DisposeState").getAsInt();
            read |= s != 0;
            if (s != 6) state = s;
        }
        String last = steps.get(steps.size() - 1).getAsJsonObject().get("DisposeDate").getAsString();
        return obj("DeliverID", a.get("DeliverID"), "JobID", j.get("JobID"), "JobName", j.get("JobName"),
                "CompanyID", c.get("ID"), "CompanyName", c.get("CompanyName"), "CompanyLogoPath", c.get("CompanyLogoPath"),
                "WorkAddressShowName", j.get("WorkAddressShowName"), "JobEducationName", j.get("JobEducationName"),
                "WorkYear", j.get("WorkYear"), "WorkYearName", j.get("WorkYearName"), "PayValue", j.get("PayValue"),
                "DisposeState", state, "IsRead", read, "DisposeDate", last, "NewestRefreshDate", last,
                "JobhunterIsRead", a.get("SeenSteps").getAsInt() >= steps.size(), "AppleDate", a.get("AppleDate"),
                "IsUserEvaluate", a.get("IsUserEvaluate"), "IsUserAffirmOffice", a.get("IsUserAffirmOffice"));
    }

    /** Invited to an interview whose time has passed. */
    private boolean interviewed(JsonObject a) {
        String at = a.get("AppleDate").getAsString();
        return row(a).get("DisposeState").getAsInt() == 2 && !at.isEmpty() && at.compareTo(now()) < 0;
    }

    private Object evaluate(ApiServer.Req req) {
        JsonObject a = application(req);
        if (a == null) return fail("该投递记录不存在");
        if (!interviewed(a)) return fail("面试后才能评价");
        if (a.get("IsUserEvaluate").getAsBoolean()) return fail("您已评价过该面试");
        if (req.param("DescInfo", "").trim().isEmpty()) return fail("请填写评价内容");
        JsonObject u = store.user(req);
        JsonObject job = store.find("recruit_jobs", "JobID", a.get("JobID").getAsString());
        int sex = 1;
        for (JsonObject r : resumesOf(u.get("id").getAsString())) {
            if (r.get("IsDefault").getAsBoolean() && r.getAsJsonObject("Basic").get("UserSex").getAsInt() == 0) sex = 2;
        }
        JsonObject e = obj("EvaluteID", store.newId(), "CompanyID", a.get("CompanyID"), "UserName", u.get("nickname"),
                "UserSex", sex, "IsAnonymity", "true".equals(req.param("IsAnonymity")), "HeadPicPath", u.get("headImg"),
                "EvaluateJob", job.get("JobName"), "EvironmentalTime", now().substring(0, 10), "DescInfo", req.param("DescInfo").trim(),
                "JobDescScore", score(req, "JobDescScore"), "InterviewerScore", score(req, "InterviewerScore"),
                "EvironmentalScore", score(req, "EvironmentalScore"), "Tags", new JsonArray(), "LikeCount", 0);
        store.list("recruit_evaluations").add(e);
        a.addProperty("IsUserEvaluate", true);
        return ok("");
    }

    // ---- helpers

    private static JsonObject step(int state, String date) {
        return obj("DisposeState", state, "TextDescribe", STEP_TEXT[state], "DisposeDate", date);
    }

    private static String score(ApiServer.Req req, String name) {
        return String.valueOf(Math.max(1, Math.min(5, req.intParam(name, 5))));
    }

    private static JsonObject find(JsonArray entries, int id) {
        for (JsonElement e : entries) {
            if (e.getAsJsonObject().get("ID").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static String name(String field) {
        return field.replace("*", "").replaceAll(":.$", "");
    }

    private static boolean filled(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && !o.get(key).getAsString().isEmpty();
    }

    private static String text(JsonObject o, String key) {
        return filled(o, key) ? o.get(key).getAsString().replace("<", "&lt;") : "";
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
