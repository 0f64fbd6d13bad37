// Part of the API replacement for the app's server: area D, jobs and CVs.
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CvApi {

    /** Form field of addCV/updateCV -> column of "cvs" (CVModel key); an absent field stores "". */
    private static final String[][] FIELDS = {
        {"memberId", "cv_member_id"}, {"memberName", "cv_member_name"}, {"memberEmail", "cv_member_email"},
        {"memberPhone", "cv_member_phone"}, {"nationalId", "cv_national_id"}, {"maritalStatus", "cv_marital_status"},
        {"cv_about", "cv_about"}, {"memberJob", "cv_member_job"}, {"currentWorkPlace", "cv_current_work_place"},
        {"govId", "cv_gov_id"}, {"cityId", "cv_city_id"}, {"birthYear", "cv_member_birth_year"},
        {"gradYear", "cv_member_grad_year"}, {"regNum", "cv_reg_num"}, {"memberBc", "cv_bc"},
        {"yearsOfExperience", "cv_years_of_experience"}, {"workType", "cv_work_type"},
        {"deliveryBy", "cv_delivery"}, {"favContact", "cv_fav_communications"}, {"memberStatus", "cv_member_status"},
    };

    private CvApi() {
    }

    static void register(ApiServer s) {
        Store st = s.store();
        s.on("EmployRequests", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            List<Map<String, Object>> cvs = st.table("cvs");
            for (int i = cvs.size() - 1; i >= 0; i--) {
                Map<String, Object> cv = cvs.get(i);
                String workType = r.get("workType");
                String docs = String.valueOf(cv.get("cv_docs_num"));
                if (cv.get("cv_member_job").equals(r.get("jobType"))
                        && matches(cv, "cv_gov_id", r.get("govId"))
                        && matches(cv, "cv_city_id", r.get("cityId"))
                        && matches(cv, "cv_years_of_experience", r.get("yearsOfExp"))
                        && (workType.equals("all") || matches(cv, "cv_work_type", workType))
                        // the screen sends "2"/"1" for available/not; the CV stores "1"/"0"
                        && (!r.get("available").equals("2") || cv.get("cv_member_status").equals("1"))
                        && (!r.get("available").equals("1") || cv.get("cv_member_status").equals("0"))
                        && (!r.get("support").equals("2") || !docs.equals("0"))
                        && (!r.get("support").equals("1") || docs.equals("0"))) {
                    found.add(reply(st, cv));
                }
            }
            Map<String, Object> e = Envelope.page(found, r.get("page"), r.get("perPage"));
            return ((List<?>) e.get("return")).isEmpty() ? Envelope.fail(404, "no CVs") : e;
        });
        s.on("getCV", r -> {
            Map<String, Object> cv = find(st, r.get("memberId"), r.get("jobType"));
            // no "return": getUserCV() is null and the form stays in add mode
            return cv == null ? Envelope.of(404, "no CV", null) : Envelope.ok(reply(st, cv));
        });
        s.on("addCV", r -> {
            if (r.get("memberId").isEmpty() || r.get("memberJob").isEmpty()) {
                return Envelope.fail(400, "missing member or job");
            }
            if (find(st, r.get("memberId"), r.get("memberJob")) != null) {
                return Envelope.fail(402, "a CV for this job exists");
            }
            Map<String, Object> cv = new LinkedHashMap<>();
            cv.put("cv_id", st.nextId("cvs"));
            fill(cv, r);
            st.table("cvs").add(cv);
            return Envelope.ok(cv.get("cv_id"));
        });
        s.on("updateCV", r -> {
            Map<String, Object> cv = find(st, r.get("memberId"), r.get("memberJob"));
            if (cv == null) {
                return Envelope.fail(400, "no CV");
            }
            fill(cv, r);
            return Envelope.ok(cv.get("cv_id"));
        });
        s.on("deleteCV", r -> {
            Map<String, Object> cv = st.find("cvs", "cv_id", r.get("cvId"));
            if (cv == null || !cv.get("cv_member_id").equals(r.get("memberId"))) {
                // the screen reads only the HTTP status
                throw new Envelope.Refused(403, "CV " + r.get("cvId") + " is not member " + r.get("memberId") + "'s");
            }
            st.table("cvs").remove(cv);
            return Envelope.ok(r.get("cvId"));
        });
    }

    /** "", " " or absent: no filter. */
    private static boolean matches(Map<String, Object> cv, String column, String value) {
        return value.trim().isEmpty() || value.equals(cv.get(column));
    }

    private static Map<String, Object> find(Store st, String memberId, String job) {
        for (Map<String, Object> cv : st.table("cvs")) {
            if (cv.get("cv_member_id").equals(memberId) && cv.get("cv_member_job").equals(job)) {
                return cv;
            }
        }
        return null;
    }

    /** Stores every field; places "N_place_job_phone_time" and supporters "N_name_job_whats", comma-joined. */
    @SuppressWarnings("unchecked")
    private static void fill(Map<String, Object> cv, Request r) {
        for (String[] f : FIELDS) {
            cv.put(f[1], r.get(f[0]));
        }
        List<Map<String, Object>> places = new ArrayList<>();
        for (String p : r.get("prevWorkPlaces").split(",")) {
            String[] v = p.split("_", 5);
            if (v.length == 5) {
                Map<String, Object> place = new LinkedHashMap<>();
                place.put("place", v[1]);
                place.put("job", v[2]);
                place.put("phone_num", v[3]);
                place.put("time_period", v[4]);
                place.put("verf", new ArrayList<Map<String, Object>>());
                places.add(place);
            }
        }
        int docs = 0;
        for (String p : r.get("verification").split(",")) {
            String[] v = p.split("_", 4);
            int n = v.length == 4 ? Integer.parseInt(v[0]) : 0;
            if (n >= 1 && n <= places.size()) {
                Map<String, Object> supporter = new LinkedHashMap<>();
                supporter.put("supporter_name", v[1]);
                supporter.put("supporter_job", v[2]);
                supporter.put("supporter_whats", v[3]);
                ((List<Object>) places.get(n - 1).get("verf")).add(supporter);
                docs++;
            }
        }
        cv.put("cv_prev_work_places", places);
        cv.put("cv_docs_num", String.valueOf(docs));
    }

    /** The CV with the member's photo, tier and gender and the location names joined in. */
    private static Map<String, Object> reply(Store st, Map<String, Object> cv) {
        Map<String, Object> out = new LinkedHashMap<>(cv);
        Map<String, Object> member = st.find("members", "member_id", (String) cv.get("cv_member_id"));
        out.put("image_url", text(member, "imageUrl"));
        out.put("account_type", text(member, "account_type"));
        out.put("member_gender", text(member, "member_gender"));
        out.put("gov_name", text(st.find("governorates", "gov_id", (String) cv.get("cv_gov_id")), "gov_name"));
        out.put("city_name", text(st.find("cities", "city_id", (String) cv.get("cv_city_id")), "city_name"));
        return out;
    }

    private static String text(Map<String, Object> row, String key) {
        return row == null || row.get(key) == null ? "" : String.valueOf(row.get(key));
    }
}
