package com.syrono.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import static com.syrono.stub.BackendServer.fail;
import static com.syrono.stub.BackendServer.obj;
import static com.syrono.stub.BackendServer.ok;
import static com.syrono.stub.BackendServer.str;

/**
 * The content paths: courses and chapters, lives and replays, news, topics, the home page, the
 * search dictionary and the "mine" lists, with what a user stores (favourites, sign-ups, comments,
 * study logs, likes). Every answer is built from the data file plus what was stored since.
 */
class ContentApi {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String V1 = "learn_api/v1/";
    private static final String V2 = "learn_api/v2/";

    private final BackendServer s;

    ContentApi(BackendServer s) {
        this.s = s;
    }

    void register() {
        Map<String, BackendServer.Route> r = s.routes;
        // ---- courses
        r.put(V1 + "course/getCoursePage", q -> ok(page(courses(c -> q.get("type").isEmpty() || str(c, "mode").equals(q.get("type")))
                .stream().map(c -> view(c, null)).toList(), q.num("pageNumber", 1), q.num("pageSize", 10))));
        r.put(V2 + "course/getCoursePage", q -> {
            JsonObject u = s.user(q);
            String sort = q.get("type");
            List<JsonObject> found = courses(c -> matches(q.get("mode"), c, "mode") && (sort.matches("\\d") || matches(sort, c, "type"))
                    && matches(q.get("courseType"), c, "coursetype") && matches(q.get("classify"), c, "classify")
                    && str(c, "title").contains(q.get("title")));
            if (sort.equals("1")) found.sort(Comparator.comparing(c -> !c.get("recommend").getAsBoolean()));
            if (sort.equals("2")) found.sort(Comparator.comparing((JsonObject c) -> str(c, "createTime")).reversed());
            if (sort.equals("3")) found.sort(Comparator.comparing((JsonObject c) -> students(c)).reversed());
            return ok(page(found.stream().map(c -> view(c, u)).toList(), q.num("pageNumber", 1), 10));
        });
        r.put(V1 + "course/getCourseDetail", q -> courseInfo(q.get("id"), "", s.user(q)));
        r.put(V1 + "course/info", q -> courseInfo(q.get("courseId"), q.get("chapterId"), s.user(q)));
        r.put(V1 + "live/getLiveInfo", q -> courseInfo(q.get("courseId"), q.get("chapterId"), s.user(q)));
        r.put(V2 + "course/getChapters", q -> {
            JsonObject c = s.byId("courses", "id", q.get("id"));
            if (c == null) return fail("课程不存在");
            JsonObject u = s.person(q);
            JsonArray out = new JsonArray();
            for (JsonObject ch : chapters(c)) out.add(chapterView(c, ch, u));
            return ok(out);
        });
        r.put(V2 + "course/getCourseSimilar", q -> {
            JsonObject c = s.byId("courses", "id", q.get("id"));
            if (c == null) return fail("课程不存在");
            Predicate<JsonObject> alike = o -> !o.equals(c)
                    && (str(o, "classify").equals(str(c, "classify")) || str(o, "coursetype").equals(str(c, "coursetype")));
            return ok(page(courses(alike).stream().map(o -> view(o, null)).toList(), q.num("pageNumber", 1), 10));
        });
        r.put(V2 + "course/getInnerTrainCourse", q -> {
            JsonObject u = s.person(q);
            if (u == null) return fail("用户不存在");
            return ok(page(courses(c -> c.get("inner").getAsBoolean() && str(c, "orgId").equals(str(u, "orgId")))
                    .stream().map(c -> view(c, u)).toList(), q.num("pageNumber", 1), q.num("pageSize", 10)));
        });
        r.put(V1 + "course/getCourseComments", q -> {
            List<JsonObject> list = rows("comments", o -> str(o, "courseId").equals(q.get("id")));
            list.sort(Comparator.comparing((JsonObject o) -> str(o, "updateTime")).reversed());
            return ok(page(list, q.num("pageNumber", 1), q.num("pageSize", 10)));
        });
        r.put(V1 + "course/doComment", q -> {
            JsonObject u = s.person(q);
            JsonObject c = s.byId("courses", "id", q.get("id"));
            if (u == null || c == null) return fail("课程或用户不存在");
            if (q.get("commentText").isBlank()) return fail("请输入评价内容");
            double score = Double.parseDouble(q.get("commentScore").isEmpty() ? "0" : q.get("commentScore"));
            if (score <= 0 || score > 10) return fail("请为课程打分");
            s.list("comments").add(obj("courseId", str(c, "id"), "personId", str(u, "personId"), "personName", str(u, "realName"),
                    "commentScore", score, "commentText", q.get("commentText"), "updateTime", now()));
            return ok(null);
        });
        r.put(V1 + "personal/addFavorite", q -> {
            JsonObject u = s.person(q);
            JsonObject c = s.byId("courses", "id", q.get("id"));
            if (u == null || c == null) return fail("课程或用户不存在");
            if (mine("favorites", c, u) == null)
                s.list("favorites").add(obj("courseId", str(c, "id"), "personId", str(u, "personId"), "createTime", now()));
            return ok(null);
        });
        r.put(V1 + "personal/deleteFavorite", q -> {
            JsonObject u = s.person(q);
            JsonObject c = s.byId("courses", "id", q.get("courseId"));
            JsonObject fav = u == null || c == null ? null : mine("favorites", c, u);
            if (fav == null) return fail("未收藏该课程");
            s.list("favorites").remove(fav);
            return ok(null);
        });
        r.put(V1 + "personal/addStudy", q -> {
            JsonObject u = s.person(q);
            JsonObject c = s.byId("courses", "id", q.get("courseId"));
            if (u == null || c == null) return fail("课程或用户不存在");
            int canJoin = canJoin(c, u);
            String[] refusals = {"未在报名时间", "", "报名已满", "已过报名时间", "您已报名该课程"};
            if (canJoin != 1) return fail(refusals[canJoin]);
            s.list("signups").add(obj("courseId", str(c, "id"), "personId", str(u, "personId"), "createTime", now(),
                    "orgName", q.get("orgName"), "deptName", q.get("deptName"), "mobile", q.get("mobile")));
            s.list("messages").add(obj("id", "m" + System.nanoTime(), "personId", str(u, "personId"), "msgType", "notice",
                    "eventText", "报名成功", "contentText", "您已成功报名《" + str(c, "title") + "》。", "createTime", now()));
            return ok(null);
        });
        // ---- study progress, likes
        r.put(V2 + "log/studyLogging", q -> {
            JsonObject u = s.person(q);
            if (u == null || s.byId("courses", "id", q.get("courseId")) == null) return fail("课程或用户不存在");
            JsonObject log = obj("studentId", str(u, "personId"), "createTime", now());
            for (String k : new String[]{"courseId", "chapterId", "studyType", "beginTime", "endTime", "videoId", "duration", "studyState", "terminal"})
                log.addProperty(k, q.get(k));
            s.list("studyLogs").add(log);
            return ok(null);
        });
        r.put("learn_api/course/saveProgress", q -> { // the older OkHttp stack (ApiClass.saveVideoProgress)
            JsonObject u = s.person(q);
            if (u == null) return fail("登录已过期，请重新登录");
            int sec = q.num("progress", 0);
            s.list("studyLogs").add(obj("courseId", q.get("courseId"), "chapterId", q.get("chapterId"), "studentId", str(u, "personId"),
                    "studyType", "2", "beginTime", "00:00:00", "endTime", LocalTime.ofSecondOfDay(sec % 86400).format(DateTimeFormatter.ISO_LOCAL_TIME), "videoId", "",
                    "duration", "" + sec, "studyState", "1", "terminal", "android", "createTime", now()));
            return ok(null);
        });
        r.put("learn_api/v1/log/playRateOfChapter", q -> {
            JsonObject u = s.person(q);
            JsonObject file = attachment(q.get("videoId"));
            if (u == null || file == null) return fail("视频不存在");
            return ok(obj("coordinate", coordinate(u, q.get("videoId")), "studyType", q.num("studyType", 2), "studyRate", rate(u, file)));
        });
        r.put(V2 + "log/submitGood", q -> {
            JsonObject like = s.byId("likes", "chapterId", q.get("chapterId"));
            if (like == null) s.list("likes").add(like = obj("chapterId", q.get("chapterId"), "count", 0));
            like.addProperty("count", like.get("count").getAsInt() + Math.max(0, q.num("goodNum", 0)));
            return ok(like.get("count").getAsString());
        });
        // ---- lives
        r.put(V1 + "live/getLivingLatest", q -> {
            JsonObject u = s.user(q);
            List<JsonObject[]> lives = lives(ch -> state(ch) != 3 && state(ch) != 1);
            lives.sort(Comparator.comparing((JsonObject[] l) -> state(l[1]) == 0).thenComparing(l -> str(l[1], "startTime")));
            return ok(arr(lives, l -> living(l[0], l[1], u)));
        });
        r.put(V1 + "live/getLivingByDate", q -> {
            JsonObject u = s.user(q);
            List<JsonObject[]> lives = lives(ch -> str(ch, "startTime").startsWith(q.get("date")) && state(ch) != 1);
            lives.sort(Comparator.comparing(l -> str(l[1], "startTime")));
            return ok(arr(lives, l -> living(l[0], l[1], u)));
        });
        r.put(V1 + "live/getLiveVideo", q -> {
            JsonObject u = s.user(q);
            List<JsonObject[]> lives = lives(ch -> state(ch) == 3 && ch.has("replays"));
            lives.sort(Comparator.comparing((JsonObject[] l) -> str(l[1], "startTime")).reversed());
            return ok(page(lives.stream().map(l -> living(l[0], l[1], u)).toList(), q.num("pageNumber", 1), q.num("pageSize", 10)));
        });
        r.put(V1 + "live/getLiveVideoDetail", q -> {
            JsonObject[] l = live(q.get("liveId"));
            if (l == null || !l[1].has("replays")) return ok(new JsonArray());
            JsonArray out = new JsonArray();
            for (JsonElement e : l[1].getAsJsonArray("replays")) {
                JsonObject v = e.getAsJsonObject().deepCopy();
                v.addProperty("liveId", str(l[1], "liveId"));
                v.addProperty("confNo", str(l[1], "confNo"));
                v.addProperty("modifyTime", str(l[1], "endTime"));
                out.add(v);
            }
            return ok(out);
        });
        r.put(V1 + "live/getLiveNo", q -> {
            JsonObject[] l = live(q.get("liveId"));
            if (l == null || str(l[1], "confNo").isEmpty()) return fail("未找到会议信息");
            return ok(obj("confNo", str(l[1], "confNo"), "confPwd", str(l[1], "confPwd")));
        });
        BackendServer.Route startOrPause = q -> {
            JsonObject u = s.user(q);
            JsonObject[] l = live(q.get("liveId"));
            if (u == null) return fail("登录已过期，请重新登录");
            if (l == null || !str(l[1], "hostId").equals(str(u, "personId"))) return fail("您不是该直播的主持人");
            if (state(l[1]) == 3) return fail("直播已结束");
            l[1].addProperty("liveState", q.path.endsWith("doStartLive") ? 2 : 4);
            return ok(null);
        };
        r.put("learn_api/v1/win/api/doStartLive", startOrPause);
        r.put("learn_api/v1/win/api/doPauseLive", startOrPause);
        r.put(V2 + "course/getImWs", q -> ok(s.live.address()));
        // ---- home
        r.put("cms_api/home/getSwiper", q -> ok(arr(rows("banners", b -> str(b, "website").equals(q.get("website"))), b -> b)));
        r.put("cms_api/home/getNews", q -> ok(arr(news(q.get("website")).stream().limit(4).toList(), n -> newsItem(n))));
        r.put("cms_api/home/getNewsPage", q -> ok(page(news(q.get("website")).stream().map(this::newsItem).toList(), q.num("pageNumber", 1), 10)));
        r.put("cms_api/home/getDetail", q -> {
            JsonObject n = s.byId("news", "id", q.get("id"));
            return n == null ? fail("资讯不存在") : ok(obj("id", str(n, "id"), "title", str(n, "title"), "author", str(n, "author"),
                    "releaseTime", str(n, "createTime"), "content", str(n, "content")));
        });
        r.put("openapi/fun/getAppFun", q -> ok(s.db.get("modules")));
        r.put(V2 + "home/getSpecialSample", q -> ok(arr(s.all("topics"), t -> {
            JsonObject v = t.deepCopy();
            v.remove("courses");
            return v;
        })));
        r.put(V2 + "sp/getSpecialCategories", q -> ok(s.db.get("topicCategories")));
        r.put(V2 + "sp/getCoursePage", q -> {
            JsonObject topic = s.byId("topics", "id", q.get("specialId"));
            if (topic == null) return fail("专题不存在");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : topic.getAsJsonArray("courses")) {
                JsonObject link = e.getAsJsonObject();
                if (!matches(q.get("category"), link, "category")) continue;
                JsonObject v = view(s.byId("courses", "id", str(link, "courseId")), s.user(q));
                v.addProperty("specialId", str(topic, "id"));
                v.addProperty("categoryId", str(link, "category"));
                list.add(v);
            }
            return ok(page(list, q.num("pageNumber", 1), 10));
        });
        r.put(V2 + "home/getLiveToday", q -> {
            List<JsonObject[]> lives = lives(ch -> str(ch, "startTime").startsWith(LocalDate.now().toString()) && state(ch) != 1);
            lives.sort(Comparator.comparing(l -> str(l[1], "startTime")));
            return ok(arr(lives, l -> obj("id", str(l[0], "id"), "chapterId", str(l[1], "id"), "title", str(l[1], "title"),
                    "teacherName", str(l[1], "teacherName"), "orgName", str(l[0], "orgName"), "startTimeStr", hm(str(l[1], "startTime")),
                    "endTimeStr", hm(str(l[1], "endTime")), "liveState", state(l[1]), "studentCount", students(l[0]))));
        });
        r.put(V2 + "home/getHotCourse", q -> ok(arr(hot(), c -> view(c, s.user(q)))));
        r.put(V1 + "home/getHotCourse", q -> ok(arr(hot(), c -> obj("id", str(c, "id"), "title", str(c, "title"),
                "teacherNames", str(c, "teacherNames"), "frontCove", str(c, "frontCove"), "studentCount", students(c)))));
        r.put(V1 + "home/getLivingRank", q -> {
            List<JsonObject[]> lives = lives(ch -> state(ch) != 1);
            lives.sort(Comparator.comparing((JsonObject[] l) -> l[1].get("liveCount").getAsInt()).reversed());
            return ok(ranked(lives.stream().map(l -> obj("id", str(l[0], "id"), "chapterId", str(l[1], "id"),
                    "title", str(l[1], "title"), "count", l[1].get("liveCount").getAsInt())).toList()));
        });
        r.put(V1 + "home/getViewRank", q -> ok(courseRank(c -> c.get("viewCount").getAsInt())));
        r.put(V1 + "home/getStuRank", q -> ok(courseRank(this::students)));
        r.put(V1 + "home/getSearchDict", q -> ok(s.db.get("searchDict")));
        // ---- mine
        r.put(V1 + "personal/getCount", q -> {
            JsonObject u = s.person(q);
            if (u == null) return fail("用户不存在");
            String p = str(u, "personId");
            return ok(obj("courseCount", myCourses(u, 1).size() + myCourses(u, 3).size(),
                    "liveCount", lives(ch -> str(ch, "hostId").equals(p)).size(),
                    "credit", creditSum(p, "" + LocalDate.now().getYear())));
        });
        r.put(V1 + "personal/getMyCourse", q -> {
            JsonObject u = s.person(q);
            if (u == null) return fail("用户不存在");
            return ok(page(myCourses(u, q.num("state", 1)).stream().map(c -> view(c, u)).toList(), q.num("pageNumber", 1), 10));
        });
        r.put(V1 + "personal/getMyStudy", q -> {
            JsonObject u = s.person(q);
            if (u == null) return fail("用户不存在");
            return ok(arr(myCourses(u, q.num("state", 1)), c -> {
                JsonObject v = view(c, u);
                v.addProperty("progress", progress(c, u) / 100.0);
                v.addProperty("scope", progress(c, u) >= 100 ? "已完成" : "学习中");
                return v;
            }));
        });
        r.put(V1 + "personal/getMyFavorite", q -> {
            JsonObject u = s.person(q);
            if (u == null) return fail("用户不存在");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : rows("favorites", o -> str(o, "personId").equals(str(u, "personId")))) {
                JsonObject c = s.byId("courses", "id", str(f, "courseId"));
                if (matches(q.get("mode"), c, "mode")) list.add(0, view(c, u));
            }
            return ok(page(list, q.num("pageNumber", 1), 10));
        });
        r.put(V1 + "personal/getMyLive", q -> {
            JsonObject u = s.person(q);
            if (u == null) return fail("用户不存在");
            boolean ended = q.num("liveState", 1) == 3;
            List<JsonObject[]> lives = lives(ch -> str(ch, "hostId").equals(str(u, "personId")) && (state(ch) == 3) == ended);
            lives.sort(Comparator.comparing(l -> str(l[1], "startTime")));
            return ok(page(lives.stream().map(l -> {
                JsonObject v = living(l[0], l[1], u);
                v.addProperty("id", str(l[1], "id"));
                v.addProperty("otherId", str(l[1], "liveId"));
                return v;
            }).toList(), q.num("pageNumber", 1), 10));
        });
        r.put(V1 + "personal/getMyCredits", q -> {
            JsonObject u = s.person(q);
            if (u == null) return fail("用户不存在");
            String year = q.get("year").isEmpty() ? "" + LocalDate.now().getYear() : q.get("year");
            double sum = creditSum(str(u, "personId"), year);
            List<JsonObject> users = s.all("users");
            long below = users.stream().filter(o -> creditSum(str(o, "personId"), year) < sum).count();
            return ok(obj("list", credits(str(u, "personId"), year), "sum", sum,
                    "wp", "" + (users.size() < 2 ? 100 : below * 100 / (users.size() - 1))));
        });
        r.put(V2 + "course/getMyHistory", q -> {
            JsonObject u = s.person(q);
            if (u == null) return fail("用户不存在");
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            for (JsonObject log : rows("studyLogs", o -> str(o, "studentId").equals(str(u, "personId")))) {
                latest.remove(str(log, "courseId") + "/" + str(log, "chapterId"));
                latest.put(str(log, "courseId") + "/" + str(log, "chapterId"), log);
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject log : latest.values()) {
                JsonObject c = s.byId("courses", "id", str(log, "courseId"));
                JsonObject ch = c == null ? null : chapter(c, str(log, "chapterId"));
                if (ch == null) continue;
                JsonObject file = attachment(str(log, "videoId"));
                list.add(0, obj("id", str(c, "id"), "chapterId", str(ch, "id"), "mode", str(c, "mode"), "courseTitle", str(c, "title"),
                        "orderNum", ch.get("orderNum").getAsInt(), "frontCove", str(c, "frontCove"),
                        "videoName", file == null ? str(ch, "title") : str(file, "title"), "createTime", str(log, "createTime")));
            }
            return ok(page(list, q.num("pageNumber", 1), q.num("pageSize", 10)));
        });
        r.put("openapi/msg/getMsg", q -> {
            JsonObject u = s.person(q);
            if (u == null) return fail("用户不存在");
            List<JsonObject> list = rows("messages", m -> (str(m, "personId").isEmpty() || str(m, "personId").equals(str(u, "personId")))
                    && matches(q.get("msgType"), m, "msgType"));
            Collections.reverse(list); // of two in the same second, the later one first
            list.sort(Comparator.comparing((JsonObject m) -> str(m, "createTime")).reversed());
            return ok(page(list, q.num("pageNumber", 1), 10));
        });
        r.put("im_api/v1/question/getMyQuestion", q -> {
            List<JsonObject> list = rows("questions", o -> str(o, "from").equals(q.get("userId")) && str(o, "groupId").equals(q.get("groupId")));
            list.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
            return ok(arr(list, this::question));
        });
        r.put("im_api/v1/question/getQuestionPage", q -> {
            List<JsonObject> list = rows("questions", o -> str(o, "from").equals(q.get("userId")));
            list.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
            return ok(page(list.stream().map(this::question).toList(), q.num("pageNumber", 1), q.num("pageSize", 10)));
        });
    }

    // ---------------------------------------------------------------- views

    /** A course as the list beans and TBCourseInfo read it, with the user's own flags when known. */
    JsonObject view(JsonObject c, JsonObject u) {
        JsonObject v = c.deepCopy();
        v.remove("chapters");
        JsonObject cur = current(c);
        List<JsonObject> comments = rows("comments", o -> str(o, "courseId").equals(str(c, "id")));
        List<JsonObject> chapters = chapters(c);
        v.addProperty("courseId", str(c, "id"));
        v.addProperty("chapterId", str(cur, "id"));
        v.addProperty("liveId", str(cur, "liveId"));
        v.addProperty("liveType", str(cur, "liveType"));
        v.addProperty("hls", str(cur, "flv"));
        v.addProperty("liveTimeStr", liveTime(cur));
        v.addProperty("liveState", courseState(c));
        v.addProperty("startTime", chapters.isEmpty() || str(chapters.get(0), "startTime").isEmpty() ? str(c, "createTime") : str(chapters.get(0), "startTime"));
        v.addProperty("endTime", chapters.isEmpty() ? "" : str(chapters.get(chapters.size() - 1), "endTime"));
        v.addProperty("chapterCount", chapters.size());
        v.addProperty("studentCount", students(c));
        v.addProperty("liveCount", chapters.stream().mapToInt(ch -> ch.get("liveCount").getAsInt()).sum());
        v.addProperty("commentCount", comments.size());
        double score = comments.stream().mapToDouble(o -> o.get("commentScore").getAsDouble()).average().orElse(0);
        v.addProperty("commentScore", Math.round(score * 10) / 10.0);
        v.addProperty("isFavorite", u != null && mine("favorites", c, u) != null);
        v.addProperty("canJoin", canJoin(c, u));
        v.addProperty("state", u != null && progress(c, u) >= 100 ? 3 : 1);
        v.addProperty("rate", u == null ? 0 : progress(c, u));
        return v;
    }

    private JsonObject courseInfo(String courseId, String chapterId, JsonObject u) {
        JsonObject c = s.byId("courses", "id", courseId);
        if (c == null) return fail("课程不存在");
        JsonObject v = view(c, u);
        JsonObject ch = chapterId.isEmpty() ? null : chapter(c, chapterId);
        if (ch != null) {
            v.addProperty("chapterId", str(ch, "id"));
            v.addProperty("liveId", str(ch, "liveId"));
            v.addProperty("liveType", str(ch, "liveType"));
            v.addProperty("hls", str(ch, "flv"));
            v.addProperty("liveTimeStr", liveTime(ch));
            v.addProperty("liveState", state(ch));
        }
        JsonObject live = ch != null ? ch : current(c);
        long started = state(live) == 2 ? Duration.between(time(str(live, "startTime")), LocalDateTime.now()).getSeconds() : 0;
        v.addProperty("startTime", "" + Math.max(0, started));
        c.addProperty("viewCount", c.get("viewCount").getAsInt() + 1);
        return ok(v);
    }

    /** A chapter with the user's progress on it and its files. */
    private JsonObject chapterView(JsonObject c, JsonObject ch, JsonObject u) {
        JsonObject v = ch.deepCopy();
        v.remove("replays");
        v.remove("confPwd");
        v.addProperty("courseId", str(c, "id"));
        v.addProperty("mode", str(c, "mode"));
        v.addProperty("thumbnail", str(c, "frontCove"));
        v.addProperty("startTimeStr", hm(str(ch, "startTime")));
        v.addProperty("endTimeStr", hm(str(ch, "endTime")));
        v.addProperty("minuteTime", ch.get("minute").getAsInt() + "分钟");
        double sum = 0;
        int videos = 0;
        for (JsonElement e : v.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            f.addProperty("rate", u == null ? 0 : rate(u, f));
            f.remove("seconds");
            if (isVideo(f)) {
                sum += f.get("rate").getAsDouble();
                videos++;
            }
        }
        boolean watchedLive = u != null && !rows("studyLogs", o -> str(o, "studentId").equals(str(u, "personId"))
                && str(o, "chapterId").equals(str(ch, "id")) && str(o, "studyType").equals("1")).isEmpty();
        double chapterRate = videos > 0 ? sum / videos : watchedLive ? 1 : 0;
        v.addProperty("chapterRate", chapterRate);
        v.addProperty("watched", chapterRate);
        return v;
    }

    /** One live (a chapter of a live course) as TBLiving, TBLiveVideo.ListBean and TBMineLivePageChapter.ListBean read it. */
    private JsonObject living(JsonObject c, JsonObject ch, JsonObject u) {
        return obj("id", str(ch, "liveId"), "courseId", str(c, "id"), "chapterId", str(ch, "id"), "liveId", str(ch, "liveId"),
                "title", str(ch, "title"), "content", str(ch, "content"), "frontCove", str(c, "frontCove"), "orgName", str(c, "orgName"),
                "teacherNames", str(ch, "teacherName"), "teacherName", str(ch, "teacherName"), "liveType", str(ch, "liveType"),
                "startTime", str(ch, "startTime"), "endTime", str(ch, "endTime"), "liveTimeStr", liveTime(ch), "liveState", state(ch),
                "liveCount", ch.get("liveCount").getAsInt(), "studentCount", students(c), "allowCount", c.get("allowCount").getAsInt(),
                "credits", str(c, "credits"), "signup", c.get("signup").getAsBoolean(), "canJoin", canJoin(c, u),
                "confNo", str(ch, "confNo"), "confPwd", str(ch, "confPwd"));
    }

    private JsonObject newsItem(JsonObject n) {
        JsonObject v = n.deepCopy();
        v.remove("content");
        return v;
    }

    /** A question as TBQuestion reads it over REST. */
    JsonObject question(JsonObject q) {
        JsonObject v = q.deepCopy();
        JsonObject[] l = live(str(q, "groupId"));
        v.addProperty("groupName", l == null ? "" : str(l[0], "title") + " " + str(l[1], "title"));
        v.addProperty("liveTimeStr", l == null ? "" : liveTime(l[1]));
        return v;
    }

    // ---------------------------------------------------------------- rules

    /** 0 not in the sign-up period, 1 open, 2 full, 3 closed, 4 signed up (the values the screens switch on). */
    int canJoin(JsonObject c, JsonObject u) {
        if (u != null && mine("signups", c, u) != null) return 4;
        if (!c.get("signup").getAsBoolean()) return 1;
        LocalDateTime now = LocalDateTime.now();
        if (!str(c, "regStartTime").isEmpty() && now.isBefore(time(str(c, "regStartTime")))) return 0;
        if (!str(c, "regEndTime").isEmpty() && now.isAfter(time(str(c, "regEndTime")))) return 3;
        int allow = c.get("allowCount").getAsInt();
        return allow > 0 && students(c) >= allow ? 2 : 1;
    }

    int students(JsonObject c) {
        return c.get("studentCount").getAsInt() + rows("signups", o -> str(o, "courseId").equals(str(c, "id"))).size();
    }

    /** A course's state from its chapters: live (2) before paused (4) before coming (0); 3 when all ended. */
    private int courseState(JsonObject c) {
        for (int st : new int[]{2, 4, 0}) for (JsonObject ch : chapters(c)) if (state(ch) == st) return st;
        return 3;
    }

    /** The chapter a course points at: the one live, else paused, else the next, else the last. */
    private JsonObject current(JsonObject c) {
        List<JsonObject> chapters = chapters(c);
        int st = courseState(c);
        for (JsonObject ch : chapters) if (state(ch) == st) return ch;
        return chapters.isEmpty() ? new JsonObject() : chapters.get(chapters.size() - 1);
    }

    /** The user's courses: signed up or studied, in progress (1) or finished (3). */
    private List<JsonObject> myCourses(JsonObject u, int state) {
        String p = str(u, "personId");
        Predicate<JsonObject> studied = c -> !rows("studyLogs", o -> str(o, "studentId").equals(p) && str(o, "courseId").equals(str(c, "id"))).isEmpty();
        return courses(c -> (mine("signups", c, u) != null || studied.test(c)) && (progress(c, u) >= 100) == (state == 3));
    }

    /** Percent done: self-study by its videos, a live course by its ended chapters. */
    private int progress(JsonObject c, JsonObject u) {
        double sum = 0;
        int n = 0;
        for (JsonObject ch : chapters(c)) {
            if (!str(c, "mode").equals("3")) {
                sum += state(ch) == 3 ? 1 : 0;
                n++;
                continue;
            }
            for (JsonElement e : ch.getAsJsonArray("files")) {
                if (!isVideo(e.getAsJsonObject())) continue;
                sum += rate(u, e.getAsJsonObject());
                n++;
            }
        }
        return n == 0 ? 0 : (int) Math.floor(sum * 100 / n);
    }

    /** How much of a video the user has seen (0..1); 1 once a log marked it finished. */
    private double rate(JsonObject u, JsonObject file) {
        List<JsonObject> logs = logs(u, str(file, "id"));
        if (logs.stream().anyMatch(o -> str(o, "studyState").equals("2"))) return 1;
        if (!file.has("seconds") || logs.isEmpty()) return 0;
        return Math.min(0.99, LocalTime.parse(coordinate(u, str(file, "id"))).toSecondOfDay() / file.get("seconds").getAsDouble());
    }

    /** The furthest position the user reached in a video, "HH:mm:ss". */
    private String coordinate(JsonObject u, String videoId) {
        String best = "00:00:00";
        for (JsonObject log : logs(u, videoId)) {
            String end = str(log, "endTime");
            if (end.matches("\\d\\d:\\d\\d:\\d\\d") && end.compareTo(best) > 0) best = end;
        }
        return best;
    }

    private List<JsonObject> logs(JsonObject u, String videoId) {
        return rows("studyLogs", o -> str(o, "studentId").equals(str(u, "personId")) && str(o, "videoId").equals(videoId));
    }

    private List<JsonObject> credits(String personId, String year) {
        return rows("credits", o -> str(o, "personId").equals(personId) && str(o, "createTime").startsWith(year));
    }

    private double creditSum(String personId, String year) {
        return credits(personId, year).stream().mapToDouble(o -> o.get("credits").getAsDouble()).sum();
    }

    /** The top courses by a count, as TBHomeTab reads them. */
    private JsonArray courseRank(ToIntFunction<JsonObject> count) {
        return ranked(courses(c -> true).stream().sorted(Comparator.comparingInt(count).reversed())
                .map(c -> obj("id", str(c, "id"), "chapterId", str(current(c), "id"), "title", str(c, "title"), "count", count.applyAsInt(c))).toList());
    }

    private List<JsonObject> hot() {
        List<JsonObject> list = courses(c -> c.get("recommend").getAsBoolean());
        list.sort(Comparator.comparing(this::students).reversed());
        return list;
    }

    private List<JsonObject> news(String website) {
        List<JsonObject> list = rows("news", n -> str(n, "website").equals(website));
        list.sort(Comparator.comparing((JsonObject n) -> str(n, "createTime")).reversed());
        return list;
    }

    private static JsonArray ranked(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < items.size() && i < 10; i++) {
            items.get(i).addProperty("index", i + 1);
            out.add(items.get(i));
        }
        return out;
    }

    // ---------------------------------------------------------------- lookups

    private List<JsonObject> courses(Predicate<JsonObject> filter) {
        return rows("courses", filter);
    }

    private List<JsonObject> rows(String list, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.all(list)) if (filter.test(o)) out.add(o);
        return out;
    }

    private static List<JsonObject> chapters(JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("chapters")) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject chapter(JsonObject c, String id) {
        for (JsonObject ch : chapters(c)) if (str(ch, "id").equals(id)) return ch;
        return null;
    }

    /** The live chapters of the live courses that pass the filter, as {course, chapter}. */
    private List<JsonObject[]> lives(Predicate<JsonObject> filter) {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonObject c : courses(c -> !str(c, "mode").equals("3")))
            for (JsonObject ch : chapters(c)) if (filter.test(ch)) out.add(new JsonObject[]{c, ch});
        return out;
    }

    /** A live by its live id or chapter id, or a course's current live by the course id. */
    JsonObject[] live(String id) {
        for (JsonObject[] l : lives(ch -> true)) if (str(l[1], "liveId").equals(id) || str(l[1], "id").equals(id)) return l;
        JsonObject c = s.byId("courses", "id", id);
        return c == null || str(c, "mode").equals("3") ? null : new JsonObject[]{c, current(c)};
    }

    private JsonObject attachment(String id) {
        for (JsonObject c : s.all("courses"))
            for (JsonObject ch : chapters(c))
                for (JsonElement e : ch.getAsJsonArray("files")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject mine(String list, JsonObject c, JsonObject u) {
        for (JsonObject o : s.all(list))
            if (str(o, "courseId").equals(str(c, "id")) && str(o, "personId").equals(str(u, "personId"))) return o;
        return null;
    }

    // ---------------------------------------------------------------- small helpers

    /** A filter value matches when it is empty or "-1" (the search screen's "any"), or equals the field. */
    private static boolean matches(String wanted, JsonObject o, String key) {
        return wanted.isEmpty() || wanted.equals("-1") || wanted.equals(str(o, key));
    }

    private static boolean isVideo(JsonObject file) {
        return str(file, "fileType").equals("mp4") || str(file, "fileType").equals("m3u8");
    }

    private static int state(JsonObject ch) {
        return ch.has("liveState") ? ch.get("liveState").getAsInt() : 3;
    }

    /** "yyyy-MM-dd HH:mm-HH:mm", the form the screens cut with substring(10) / substring(11). */
    private static String liveTime(JsonObject ch) {
        String start = str(ch, "startTime");
        return start.length() < 16 ? "" : start.substring(0, 16) + "-" + hm(str(ch, "endTime"));
    }

    private static String hm(String time) {
        return time.length() < 16 ? "" : time.substring(11, 16);
    }

    static LocalDateTime time(String text) {
        return LocalDateTime.parse(text, TIME);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static <T> JsonArray arr(List<T> items, Function<T, JsonObject> map) {
        JsonArray out = new JsonArray();
        for (T t : items) out.add(map.apply(t));
        return out;
    }

    /** A page as TBInfoPagination and the *Page beans read it. */
    static JsonObject page(List<JsonObject> rows, int pageNumber, int pageSize) {
        int size = Math.max(1, pageSize);
        int number = Math.max(1, pageNumber);
        int totalPage = (rows.size() + size - 1) / size;
        List<JsonObject> list = rows.subList(Math.min(rows.size(), (number - 1) * size), Math.min(rows.size(), number * size));
        return obj("list", list, "pageNumber", number, "pageSize", size, "totalPage", totalPage, "totalRow", rows.size(),
                "firstPage", number == 1, "lastPage", number >= totalPage);
    }
}
